/*
 * Renders a list of SelectBean options where each row shows its name and, when selected, a check
 * image and an accent-coloured name. Selection state lives in each bean, so the caller changes
 * isSelect and rebinds to move the highlight. onCreate stores the parent's context, which onBind
 * needs for colours.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.SelectBean;
import com.dorrevik.util.DateUtil;

public class ListSelectAdapter extends BaseRecyclerAdapter<SelectBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        DateUtil.dpToPx(context, 15.0F);


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
        final ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, final SelectBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.tvName.setText(bean.getName());
            // The image visibility and the text colour are both set on every bind, so a recycled
            // row never keeps the look of the option it showed before.
            vh.ivChoose.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
            if (bean.isSelect()) {
                vh.tvName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                vh.tvName.setTextColor(context.getResources().getColor(R.color.light_black));
            }
        }
    }

    public void setListener(SelectListener<SelectBean> listener) {
    }

    public void setAddMemberListener(View.OnClickListener addMemberListener) {
    }

    class ViewHolder extends BaseRecyclerAdapter<SelectBean>.Holder {
        @Bind(R.id.iv_choose)
        ImageView ivChoose;
        @Bind(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectListener<T> {}
}
