/*
 * Feeds a photo grid from a list of paths and, when showAdd holds, appends one add cell after the
 * photos. The path list is the caller's own reference, so after changing it the caller must
 * notify. setRole notifies by itself, since it can add or remove the add cell.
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

import java.util.ArrayList;

/**
 * 已选照片网格。角色为1且不足MAX张时，最后多一格“添加照片”（view type 1）。
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * 最多可选的照片数，与选择器的数量一致
     */
    public static final int MAX = 5;

    private Context context;
    private ArrayList<String> photoPaths;
    private int role;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    public void setRole(int role) {
        this.role = role;
        notifyDataSetChanged();
    }

    /**
     * With role 1, 3 photos give 4 items, the last one the add cell, while 5 photos give 5 items
     * and no add cell. Any other role never shows it.
     */
    private boolean showAdd() {
        return role == 1 && photoPaths.size() < MAX;
    }

    @Override
    public int getItemViewType(int position) {
        return position == photoPaths.size() && showAdd() ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return photoPaths.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(context).inflate(R.layout.photo_add_item, parent, false);
            return new AddHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add cell binds nothing. Photo positions equal list indexes because the add cell,
        // when present, is always last.
        if (holder instanceof PhotoHolder) {
            ImageLoader.load(context, photoPaths.get(position), ((PhotoHolder) holder).photo);
        }
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);
        }
    }
}
