/*
 * Lists Contact items as rows with a name, a mobile number and an edit icon, plus footer items
 * that show an add-member control in place of the row. onBind wires clicks per position: the row
 * area and the edit icon both report the same view, position and item to the ItemClickListener.
 * The footer's add-member view uses the listener from setAddMemberListener. setListener must be
 * called before any row or edit icon is tapped, because the click lambdas call itemListener
 * directly.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.ContactBean.Contact;

public class ContactsAdapter extends BaseRecyclerAdapter<Contact> {
    private View.OnClickListener addMemberListener;
    private ItemClickListener<Contact> itemListener;

    public void setAddMemberListener(View.OnClickListener addMemberListener) {
        this.addMemberListener = addMemberListener;
    }

    public void setListener(ItemClickListener<Contact> listener) {
        this.itemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final Contact itemData) {
        if (holder instanceof ViewHolder) {
            ViewHolder realHolder = (ViewHolder) holder;
            // Both lambdas pass rl rather than the tapped view, so the listener receives the same
            // view whether the row or the edit icon was pressed.
            realHolder.rl.setOnClickListener(v -> itemListener.onItemClick(((ViewHolder) holder).rl, position, itemData));
            realHolder.edit.setOnClickListener(v -> itemListener.onItemClick(((ViewHolder) holder).rl, position, itemData));
            realHolder.contact_name.setText(itemData.getContact_name());
            realHolder.mobile.setText(itemData.getMobile());
            if (!TextUtils.isEmpty(itemData.getMobile())) {
                realHolder.mobile.setVisibility(View.VISIBLE);
            }
            // Footer items hide rl with INVISIBLE rather than GONE, so it still takes its space
            // while addMember is drawn. Other items reverse both visibilities.
            if (itemData.isFooter()) {
                realHolder.rl.setVisibility(View.INVISIBLE);
                realHolder.addMember.setVisibility(View.VISIBLE);
                realHolder.addMember.setOnClickListener(addMemberListener);
            } else {
                realHolder.rl.setVisibility(View.VISIBLE);
                realHolder.addMember.setVisibility(View.INVISIBLE);
            }
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<Contact>.Holder {
        @Bind(R.id.rl)
        RelativeLayout rl;
        @Bind(R.id.contact_name)
        TextView contact_name;
        @Bind(R.id.mobile)
        TextView mobile;
        @Bind(R.id.edit)
        ImageView edit;
        @Bind(R.id.add_member)
        TextView addMember;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for row taps. It receives the row's view, its adapter position and its item.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int pos, T item);
    }
}
