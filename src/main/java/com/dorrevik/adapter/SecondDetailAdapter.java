/*
 * Lists one alarm's drugs with their name, amount and picture, using a row layout chosen by the
 * mode given to the constructor. onCreate inflates the row and stores the parent's context. onBind
 * fills the row and attaches a click listener to the picture, which opens a full-screen preview of
 * every drug's picture, starting at the tapped one.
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

import me.iwf.photopicker.PhotoPreview;

public class SecondDetailAdapter extends BaseRecyclerAdapter<DrugBean> {
    private int mode;//1使用alarm_detail_item_1布局，其他使用alarm_detail_item_2布局
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Rebuilt on each picture tap with one path per item, in list order.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    public SecondDetailAdapter(int mode) {
        this.mode = mode;
    }

    //    设置item点击事件
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view;
        if (mode == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_detail_item_1, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_detail_item_2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final DrugBean bean) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).drugName.setText(bean.getDrug_name());
            ((ViewHolder) holder).drugAmount.setText("X" + bean.getDrug_amount());
            // With an image URL, the picture loads from that URL without padding; otherwise the
            // bundled drug icon is shown with padding. Both branches set the padding, so a
            // recycled row never keeps the other case's setting.
            if (!TextUtils.isEmpty(bean.getDrug_imgurl())) {
                ((ViewHolder) holder).drugPicture.setHasPadding(false);
                ImageLoader.load(context, bean.getDrug_imgurl(), ((ViewHolder) holder).drugPicture);
            } else {
                ((ViewHolder) holder).drugPicture.setHasPadding(true);
                ((ViewHolder) holder).drugPicture.setImageResource(R.mipmap.ic_drug);
            }
            ((ViewHolder) holder).itemView.setOnClickListener(clickListener);
            ((ViewHolder) holder).drugPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the bundled drug icon to the app's files directory as ic_drug.jpg at
                    // quality 100, so items with no image URL still have a file path to preview. A
                    // failed write is only printed, and the preview still opens.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_drug);
                    try {
                        BitmapUtil.saveBitmap(bitmap, context.getFilesDir().toString(), "ic_drug.jpg", 100, Bitmap.CompressFormat.JPEG);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imagePaths.clear();
                    // One entry per item keeps the indexes aligned with adapter positions, so
                    // setCurrentItem(position) opens at the tapped drug. For example, with three
                    // items and the second one tapped, the preview starts at index 1.
                    for (int j = 0; j < items.size(); j++) {
                        if (!TextUtils.isEmpty(items.get(j).getDrug_imgurl())) {
                            imagePaths.add(items.get(j).getDrug_imgurl());
                        } else {
                            imagePaths.add(new File(context.getFilesDir().toString(), "ic_drug.jpg").toString());
                        }
                    }
                    PhotoPreview.PhotoPreviewBuilder picker = PhotoPreview.builder();
                    picker.setPhotos(imagePaths);
                    picker.setCurrentItem(position);
                    picker.setShowDeleteButton(false);
                    // The context from onCreate is cast to Activity, so the list's context must be
                    // an Activity.
                    picker.start((Activity) context);
                }
            });

        }
    }

    class ViewHolder extends Holder {
        View itemView;
        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.drug_amount)
        TextView drugAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @Bind fields from itemView through the generated binder.
            ButterKnife.bind(this, itemView);
        }
    }

}
