/*
 * Lists the users stored for local login, showing an avatar, a nickname, a contact line and a
 * check box marking the current user. onCreate records the context that onBind uses for images and
 * drawables, and UserViewHolder finds its views by id once. All taps go to one
 * OnLocalUserClickListener, which tells them apart by the view passed as the first argument. While
 * no listener is set, onBind leaves the row's views as they are.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class LocalLoginUserListAdapter extends BaseRecyclerAdapter<LocalLoginUserBean> {
    private Context context;

    /**
     * onItemClick2 receives the view that identifies the action, the adapter position and the bean
     * of the row.
     */
    public interface OnLocalUserClickListener<T> {
        void onItemClick2(View view, int position, T bean);
    }

    private OnLocalUserClickListener<LocalLoginUserBean> listener;

    public void setListener(OnLocalUserClickListener<LocalLoginUserBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_user_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, final LocalLoginUserBean bean) {
        // Nothing is bound without a listener, so setListener must be called before the list is
        // shown or the rows keep their layout defaults or recycled contents.
        if (listener != null) {
            if (!TextUtils.isEmpty(bean.getHead_url())) {
                ImageLoader.load(context, bean.getHead_url(), ((LocalLoginUserListAdapter.UserViewHolder) holder).avatar);
            } else {
                ((LocalLoginUserListAdapter.UserViewHolder) holder).avatar.setImageDrawable(null);
            }

            UserViewHolder vh = (UserViewHolder) holder;
            // Only a current value of 1 checks the box; 0 or any other value leaves it unchecked.
            vh.check.setChecked(bean.getCurrent() == 1);
            vh.name.setText(bean.getNick_name());
            // The phone number takes priority over email. When both are empty, the contact text
            // and icon are cleared.
            if (!TextUtils.isEmpty(bean.getMobile_phine())) {
                vh.phone.setText(bean.getMobile_phine());
                Drawable drawable = context.getResources().getDrawable(R.mipmap.dianhuahaoma);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.phone.setCompoundDrawables(drawable, null, null, null);
            } else if (!TextUtils.isEmpty(bean.getEmail())) {
                vh.phone.setText(bean.getEmail());
                Drawable drawable = context.getResources().getDrawable(R.mipmap.youxiang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.phone.setCompoundDrawables(drawable, null, null, null);
            } else {
                vh.phone.setText("");
                vh.phone.setCompoundDrawables(null, null, null, null);
            }


            if (holder instanceof LocalLoginUserListAdapter.UserViewHolder) {
                vh.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick2(((UserViewHolder) holder).check, position, bean);
                    }
                });
                // A tap anywhere on the row reports the unbound view rather than the row, so the
                // listener sees it under the same view as the unbinding action.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick2(((UserViewHolder) holder).unbound, position, bean);
                    }
                });
                // The administrator label reports itself, giving the listener a third distinct
                // view.
                vh.administrator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick2(((UserViewHolder) holder).administrator, position, bean);
                    }
                });
            }
        }
    }


    /**
     * Caches the row's views, looked up by id once per holder rather than on every bind.
     */
    class UserViewHolder extends BaseRecyclerAdapter<LocalLoginUserBean>.Holder {

        View itemView;
        CircleImageView avatar;
        TextView name;
        TextView phone;
        TextView administrator;
        TextView unbound;
        CheckBox check;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = (CircleImageView) itemView.findViewById(R.id.user_img);
            name = (TextView) itemView.findViewById(R.id.user_name);
            phone = (TextView) itemView.findViewById(R.id.user_phone);
            administrator = (TextView) itemView.findViewById(R.id.administrator);
            unbound = (TextView) itemView.findViewById(R.id.un_bound);
            check = (CheckBox) itemView.findViewById(R.id.check);

        }

    }
}
