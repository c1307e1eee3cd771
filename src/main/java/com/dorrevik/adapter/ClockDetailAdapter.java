/*
 * Shows a list of DrugBean items, each as a picture, a name and an amount, in one of two item
 * layouts chosen at construction. onCreate records the parent Context, which onBind and the
 * picture click handler then use for image loading, file paths and starting the preview. Tapping a
 * row calls the listener given to setClickListener. Tapping a picture builds one image path per
 * item and opens a photo preview at that item's position.
 */
package com.dorrevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.widget.XCRoundRectImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ClockDetailAdapter extends BaseRecyclerAdapter<DrugBean> {
    /**
     * A layoutType of 1 selects clock_detail_item_1; every other value, including 0, selects
     * clock_detail_item_2.
     */
    private int              layoutType;
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Rebuilt on each picture click with one entry per item, so its indexes line up with adapter
     * positions.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    public ClockDetailAdapter(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Kept for onBind. It must be an Activity, because the picture click casts it to one to
        // start the preview.
        context = parent.getContext();
        View view = null;
        if (layoutType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_detail_item_1, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_detail_item_2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, DrugBean itemData) {
        if (holder instanceof ViewHolder) {
            ViewHolder realHolder = (ViewHolder) holder;
            realHolder.drugName.setText(itemData.getDrug_name());
            // The amount gets an X prefix, so an amount of 2 reads X2.
            realHolder.drugAmount.setText("X" + itemData.getDrug_amount());
            // A non-empty URL goes to ImageLoader with padding off. An empty or null one shows the
            // bundled ic_drug icon with padding on, so a recycled holder does not keep the other
            // state.
            if (!TextUtils.isEmpty(itemData.getDrug_imgurl())) {
                realHolder.drugPicture.setHasPadding(false);
                ImageLoader.load(context, itemData.getDrug_imgurl(), realHolder.drugPicture);
            } else {
                realHolder.drugPicture.setHasPadding(true);
                realHolder.drugPicture.setImageResource(R.mipmap.ic_drug);
            }
            realHolder.root.setOnClickListener(clickListener);
            realHolder.drugPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items without an image fall back to a copy of the default drug icon on disk
                    try {
                        BitmapUtil.saveBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_drug),
                                context.getFilesDir().toString(), "ic_drug.jpg", 100,
                                Bitmap.CompressFormat.JPEG);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Clearing first stops entries from earlier clicks piling up. For three items
                    // where only the second has a URL, the list becomes icon path, URL, icon path.
                    imageUrls.clear();
                    for (int i=0; i<items.size(); i++) {
                        if (!TextUtils.isEmpty(items.get(i).getDrug_imgurl())) {
                            imageUrls.add(items.get(i).getDrug_imgurl());
                        } else {
                            imageUrls.add(new File(context.getFilesDir().toString(), "ic_drug.jpg").toString());
                        }
                    }
                    me.iwf.photopicker.PhotoPreview.PhotoPreviewBuilder builder = me.iwf.photopicker.PhotoPreview.builder();
                    builder.setPhotos(imageUrls);
                    // position is the value captured at bind time, which matches an index in
                    // imageUrls because both count items in the same order.
                    builder.setCurrentItem(position);
                    builder.setShowDeleteButton(false);
                    builder.start((Activity) context);
                }
            });
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {
        View root;

        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.drug_amount)
        TextView drugAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
