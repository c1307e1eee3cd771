/*
 * Feeds a grid of feedback photos built on BaseRecyclerAdapter, with one layout for every row.
 * Each item is either the add cell or shows its image with a delete icon. Removal is left to the
 * listener set by setOnRemoveClickListener, which reads the row's data index from the delete
 * icon's tag.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrevik.R;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.bean.FeedBackBean;

/**
 * 意见反馈的图片：已选图片带删除图标（tag为该行位置），最后一格为“添加”。
 */
public class FeedBackAdapter extends BaseRecyclerAdapter<FeedBackBean> {
    private Context context;
    private View.OnClickListener removeClickListener;

    public void setOnRemoveClickListener(View.OnClickListener listener) {
        this.removeClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Kept for image loading in onBind; onCreate always runs for a holder before that holder
        // is bound, so context is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_back_item, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, FeedBackBean data) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder h = (PhotoHolder) holder;
            // Both branches set all three views, because a recycled holder may last have shown the
            // other kind of item.
            if (data.isAdd()) {
                h.image.setVisibility(View.GONE);
                h.add.setVisibility(View.VISIBLE);
                h.delete.setVisibility(View.GONE);
            } else {
                h.add.setVisibility(View.GONE);
                h.image.setVisibility(View.VISIBLE);
                ImageLoader.load(context, data.getImgUrl(), h.image);
                h.delete.setVisibility(View.VISIBLE);
                // The position is boxed as an Integer; the listener removes by that index.
                h.delete.setTag(position);
                h.delete.setOnClickListener(removeClickListener);
            }
        }
    }

    class PhotoHolder extends Holder {
        ImageView image;
        ImageView add;
        ImageView delete;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            add = (ImageView) itemView.findViewById(R.id.iv_add);
            delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
