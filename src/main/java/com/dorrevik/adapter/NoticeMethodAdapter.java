/*
 * Shows notice methods as rows with a checkbox and a name. onBind copies each NoticeMethodBean's
 * choose flag to the checkbox and its name to the text view found under the device_name id.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.NoticeMethodBean;

public class NoticeMethodAdapter extends BaseRecyclerAdapter<NoticeMethodBean> {

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
		parent.getContext();
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_method_item, parent, false);
		RecyclerView.ViewHolder holder = new MethodHolder(view);
		return holder;
	}

	@Override
	public void onBind(RecyclerView.ViewHolder holder, int position, NoticeMethodBean data) {
		// The checked state is written on every bind, so a recycled row shows its current bean's
		// choice and not an earlier one.
		if (holder instanceof MethodHolder) {

			((MethodHolder) holder).checkBox.setChecked(data.isChoose());
			((MethodHolder) holder).name.setText(data.getName());
		}
	}


	class MethodHolder extends Holder {
		CheckBox checkBox;
		TextView name;

		public MethodHolder(View itemView) {
			super(itemView);

			checkBox = (CheckBox) itemView.findViewById(R.id.chk_choose);
			name = (TextView) itemView.findViewById(R.id.device_name);

		}
	}


}
