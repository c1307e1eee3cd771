/*
 * Shows the people a user follows, one card per MyAttentionBean, with avatar, name, sex icon and
 * age, remark and a contact line, plus an add-member button on a footer item. onCreate loads the
 * two sex icons once and keeps them and the Context in fields shared by every later onBind. Taps
 * on the card go to the ItemClickListener. The footer button gets the add-member listener at bind
 * time.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.ImageLoader;

/**
 * Description: 我关注的
 */

public class MyAttentionAdapter extends BaseRecyclerAdapter<MyAttentionBean> {

    /**
     * Created once, on the first onCreate, and then reused by every row. The same Drawable object
     * is placed on each matching sexAge view.
     */
    private Drawable manDrawable;
    private Drawable womenDrawable;
    private Context context;
    private ItemClickListener<MyAttentionBean> listener;
    private View.OnClickListener addMemberListener;

    /**
     * Read in onBind when a footer row is bound. A listener set later reaches only footer rows
     * bound after that.
     */
    public void setAddMemberListener(View.OnClickListener addMemberListener) {
        this.addMemberListener = addMemberListener;
    }

    public void setListener(ItemClickListener<MyAttentionBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        int size = DateUtil.dpToPx(context, 15.0F);
        // The null checks make the icons load only once per adapter, even though onCreate runs for
        // each new holder.
        if (manDrawable == null) {
            manDrawable = context.getResources().getDrawable(R.mipmap.man);
            manDrawable.setBounds(0, 0, size, size);
        }
        if (womenDrawable == null) {
            womenDrawable = context.getResources().getDrawable(R.mipmap.women);
            womenDrawable.setBounds(0, 0, size, size);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_attention_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final MyAttentionBean data) {
        if (holder instanceof ViewHolder) {
            final ViewHolder myHolder = (ViewHolder) holder;
            myHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            myHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and data are captured at bind time, so the listener receives the
                    // values from this holder's most recent bind.
                    listener.onItemClick3(myHolder.rl, position, data);
                }
            });
            if (!TextUtils.isEmpty(data.getHeadimgurl())) {
                ImageLoader.load(context, data.getHeadimgurl(), myHolder.img);
            } else {
                myHolder.img.setImageResource(R.mipmap.default_head);
            }
            myHolder.name.setText(data.getPatient_name());
            // Sex 1 shows the man icon and 2 the women icon. Any other value clears the icon, so a
            // recycled card drops an old one.
            if (data.getSex() == 1) {
                myHolder.sexAge.setCompoundDrawables(manDrawable, null, null, null);
            } else if (data.getSex() == 2) {
                myHolder.sexAge.setCompoundDrawables(womenDrawable, null, null, null);
            } else {
                myHolder.sexAge.setCompoundDrawables(null, null, null, null);
            }
            myHolder.sexAge.setText(data.getAgeDispaly());
            myHolder.medicalHistory.setText(context.getString(R.string.remark) + ":" + formatRemark(data.getPatient_remark()));
            myHolder.phone.setText(data.getMobile());
            myHolder.email.setText(data.getEmail());
            // A mobile number wins over an email: when both are set, only the phone shows.
            // INVISIBLE hides a view but keeps its space, so the card's layout does not shift.
            if (!TextUtils.isEmpty(data.getMobile())) {
                myHolder.phone.setVisibility(View.VISIBLE);
                myHolder.email.setVisibility(View.INVISIBLE);
            } else {
                if (!TextUtils.isEmpty(data.getEmail())) {
                    myHolder.phone.setVisibility(View.INVISIBLE);
                    myHolder.email.setVisibility(View.VISIBLE);
                } else {
                    myHolder.phone.setVisibility(View.INVISIBLE);
                    myHolder.email.setVisibility(View.INVISIBLE);
                }
            }


            // A footer item hides the card but keeps its space, and shows the add-member button in
            // its place.
            if (data.isFooter()) {
                myHolder.rl.setVisibility(View.INVISIBLE);
                myHolder.addMember.setVisibility(View.VISIBLE);
                myHolder.addMember.setOnClickListener(addMemberListener);
            } else {
                myHolder.rl.setVisibility(View.VISIBLE);
                myHolder.addMember.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * TextUtils.isEmpty covers both null and "", so the caller gets the space string in place of
     * either value.
     */
    private String formatRemark(String remark) {
        return TextUtils.isEmpty(remark) ? context.getString(R.string.space) : remark;
    }

    class ViewHolder extends Holder {
        @Bind(R.id.rl)
        RelativeLayout rl;
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.sex_age)
        TextView sexAge;
        @Bind(R.id.medical_history)
        TextView medicalHistory;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.phone)
        TextView phone;
        @Bind(R.id.email)
        TextView email;
        @Bind(R.id.add_member)
        TextView addMember;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped rl view, the position captured at bind time and that row's bean.
     */
    public interface ItemClickListener<T> {
        void onItemClick3(View view, int position, T bean);
    }

}
