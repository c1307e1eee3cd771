// Stand-in for the banner library com.lany.banner (BannerAdapter), which no registry here serves.
// Holds the banner items; BannerView asks it to fill each page's title and image and reports clicks.
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {

    private final List<T> mDataList;

    public BannerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    public abstract void bindTitle(TextView titleView, T item);

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void onItemClicked(int position, T item);

    int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    T getItem(int position) {
        return mDataList.get(position);
    }
}
