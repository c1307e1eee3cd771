/*
 * Shows one report's records, each with an edit button, a delete button and a nested three-column
 * grid of its images, and reports taps through ItemListener. Whether the edit and delete controls
 * show depends on isEditable, which reads mode and role, so setMode and setRole notify to redraw
 * every row. Each bind builds a fresh ImageAdapter for the record. That inner adapter reads the
 * outer context, listener and editability, so image rows follow the same rules.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.util.ImageLoader;

import java.util.ArrayList;

/**
 * 病历/体检报告记录：每行一条记录，内含图片网格。可编辑时（非预览模式且角色为1）显示编辑、删除
 * 按钮和每张图片的删除图标。
 */
public class ReportDetailAdapter2 extends BaseRecyclerAdapter<ReportBean.RecordsBean> {
    private Context context;
    /**
     * 0 预览（只读），其他为完整列表
     */
    private int mode = 1;
    /**
     * Starts at 0, so no row is editable until setRole(1) is called; with mode at its default of
     * 1, role alone decides.
     */
    private int role;
    private ItemListener<ReportBean.RecordsBean> listener;

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setRole(int role) {
        this.role = role;
        notifyDataSetChanged();
    }

    public void setListener(ItemListener<ReportBean.RecordsBean> listener) {
        this.listener = listener;
    }

    private boolean isEditable() {
        return mode != 0 && role == 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_detail_item, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final ReportBean.RecordsBean data) {
        if (holder instanceof RecordHolder) {
            RecordHolder h = (RecordHolder) holder;
            h.edit.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
            h.delete.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
            // Listeners are reattached on each bind with this row's data index and bean, since
            // holders are reused; the edit click sends 0 as the image position.
            h.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1：点的是记录本身
                    if (listener != null) {
                        listener.onChildClick(v, 1, position, 0);
                    }
                }
            });
            h.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v, position, data);
                    }
                }
            });
            // A new adapter and layout manager on each bind keep a reused holder from showing a
            // previous record's images; the record's data index travels in recordPosition.
            ImageAdapter imageAdapter = new ImageAdapter(position);
            h.images.setLayoutManager(new GridLayoutManager(context, 3));
            h.images.setAdapter(imageAdapter);
            // A null image list gives an empty grid.
            imageAdapter.setData(data.getImg() != null ? data.getImg() : new ArrayList<ReportBean.RecordsBean.ImgBean>());
        }
    }

    class RecordHolder extends Holder {
        TextView edit;
        TextView delete;
        RecyclerView images;

        public RecordHolder(View itemView) {
            super(itemView);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
            images = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * 一条记录的图片；点图片或其删除图标时通知 onChildClick(view, 2, 记录位置, 图片位置)
     */
    class ImageAdapter extends BaseRecyclerAdapter<ReportBean.RecordsBean.ImgBean> {
        /**
         * Data index of the record this grid belongs to, passed back as the position argument of
         * onChildClick.
         */
        private int recordPosition;

        ImageAdapter(int recordPosition) {
            this.recordPosition = recordPosition;
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_image_item, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int position, ReportBean.RecordsBean.ImgBean data) {
            if (holder instanceof ImageHolder) {
                ImageHolder h = (ImageHolder) holder;
                // Uses the outer adapter's context, set when the outer row was created, so this
                // grid needs no context of its own.
                ImageLoader.load(context, data.getImgurl(), h.image);
                h.delete.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
                // One listener serves both the image and its delete icon, and both report from 2
                // with the same positions, so the receiver tells them apart only by the view
                // passed in. The image position is the index in this grid, which has no header.
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChildClick(v, 2, recordPosition, position);
                        }
                    }
                };
                h.image.setOnClickListener(click);
                h.delete.setOnClickListener(click);
            }
        }

        class ImageHolder extends Holder {
            ImageView image;
            ImageView delete;

            public ImageHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    public interface ItemListener<T> {
        /**
         * @param from        1 记录本身（编辑），2 记录中的图片
         * @param position    记录位置
         * @param currentItem 图片位置
         */
        void onChildClick(View view, int from, int position, int currentItem);

        void onDeleteClick(View view, int position, T data);
    }
}
