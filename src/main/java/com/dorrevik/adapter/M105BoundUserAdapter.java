/*
 * Lists the users bound to a device, each with an avatar, a nickname marked by a role icon, a
 * contact line, and unbind and administrator actions. The role given to the constructor decides
 * which rows offer the administrator action, and onCreate stores the context used by onBind. Both
 * actions go to one ItemClickListener, which tells them apart by the view passed. While no
 * listener is set, onBind binds nothing.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.BoundUserBean;
import com.dorrevik.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class M105BoundUserAdapter extends BaseRecyclerAdapter<BoundUserBean> {
    private Context context;
    private int role;

    /**
     * @param role the viewer's role on the device; 1 (administrator) may hand over the
     *             administrator role
     */
    public M105BoundUserAdapter(int role) {
        this.role = role;
    }

    /**
     * onItemClick gets the tapped view, the adapter position and the row's bean; the view is how
     * the caller knows which action was chosen.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, T bean);
    }

    private ItemClickListener<BoundUserBean> listener;

    public void setListener(ItemClickListener<BoundUserBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m105_bound_user_item, parent, false);
        return new BoundUserViewHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, final BoundUserBean bean) {
        // Without a listener the row keeps its layout defaults or recycled contents, so
        // setListener must come before binding.
        if (listener != null) {
            if (!TextUtils.isEmpty(bean.getHeadimgurl())) {
                ImageLoader.load(context, bean.getHeadimgurl(), ((BoundUserViewHolder) holder).avatar);
            } else {
                ((BoundUserViewHolder) holder).avatar.setImageDrawable(((BoundUserViewHolder) holder).defaultAvatar);
            }

            BoundUserViewHolder vh = (BoundUserViewHolder) holder;
            vh.name.setText(bean.getNickname());
            // Contact priority is mobile, then email; a user with neither shows the bound_wechat
            // string with the WeChat icon.
            if (!TextUtils.isEmpty(bean.getMobile())) {
                vh.phone.setText(bean.getMobile());
                Drawable drawable = context.getResources().getDrawable(R.mipmap.bound_user_phone);
                // Bounds must be set before setCompoundDrawables, or the icon is not drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.phone.setCompoundDrawables(drawable, null, null, null);
            } else if (!TextUtils.isEmpty(bean.getEmail())) {
                vh.phone.setText(bean.getEmail());
                Drawable drawable = context.getResources().getDrawable(R.mipmap.bound_user_email);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.phone.setCompoundDrawables(drawable, null, null, null);
            } else {
                vh.phone.setText(context.getString(R.string.bound_wechat));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.bound_user_wechat);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.phone.setCompoundDrawables(drawable, null, null, null);
            }

            // The administrator label shows only to an administrator viewer, on the other users'
            // rows; otherwise it is hidden but keeps its space. The unbound label is always shown.
            vh.administrator.setVisibility(role == 1 && bean.getRole() != 1 ? View.VISIBLE : View.INVISIBLE);
            vh.unbound.setVisibility(View.VISIBLE);
            // Role 1 gets the admin icon and every other role gets the guest icon; for example,
            // role 2 shows bound_user_guest.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.bound_user_admin);
            if (bean.getRole() != 1) {
                drawable = context.getResources().getDrawable(R.mipmap.bound_user_guest);
            }
            // This icon is sized by its intrinsic dimensions, while the contact icons above use
            // their minimum dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            vh.name.setCompoundDrawables(drawable, null, null, null);

            if (holder instanceof BoundUserViewHolder) {
                vh.unbound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each bind replaces the click listeners, so they always carry the row's
                        // latest position and bean.
                        listener.onItemClick(((BoundUserViewHolder) holder).unbound, position, bean);
                    }
                });
                vh.administrator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(((BoundUserViewHolder) holder).administrator, position, bean);
                    }
                });
            }
        }
    }

    /**
     * Holds the row's views, found by id once, plus the layout's original avatar drawable.
     */
    class BoundUserViewHolder extends BaseRecyclerAdapter<BoundUserBean>.Holder {
        CircleImageView avatar;
        Drawable defaultAvatar;
        TextView name;
        TextView phone;
        TextView administrator;
        TextView unbound;

        public BoundUserViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.user_img);
            // The drawable the layout gives the avatar is kept before any bind, so rows without a
            // head URL can fall back to it.
            defaultAvatar = avatar.getDrawable();
            name = (TextView) itemView.findViewById(R.id.user_name);
            phone = (TextView) itemView.findViewById(R.id.user_phone);
            administrator = (TextView) itemView.findViewById(R.id.administrator);
            unbound = (TextView) itemView.findViewById(R.id.un_bound);
        }
    }
}
