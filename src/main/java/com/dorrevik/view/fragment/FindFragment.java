/*
 * Shows a refreshable list and an image banner, both filled from fixed local data, along with a
 * hint row and a network error banner. onCreateView binds the views through ButterKnife and
 * onDestroyView unbinds them. initView wires the pull-to-refresh control, and initData builds the
 * list, its adapter and the banner. The network banner is set from NetworkUtils in initData, and
 * later from event 24, which carries a Boolean. Tapping any list row opens H5Activity with a fixed
 * page address and title.
 */
package com.dorrevik.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.FindAdapter;
import com.dorrevik.bean.BannerItemBean;
import com.dorrevik.bean.FindBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.RecordPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.view.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements EmptyView,PullLoadMoreRecyclerView.PullLoadMoreListener{
    
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.banner_view)
    BannerView bannerView;
    private FindAdapter findAdapter;
    /**
     * Backing list for findAdapter; initData fills it with two empty FindBean entries.
     */
    private List<FindBean> findBeans;
    

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull here loads nothing; it only stops the spinner, and only while the layout
                // is on screen.
                if (swipeRefreshLayout.isShown()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            tvNetErr.setVisibility(View.GONE);
        }
        else
        {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        findAdapter = new FindAdapter();
        recyclerView.setAdapter(findAdapter);
        findAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FindBean>() {
            @Override
            public void onItemClick(int position, FindBean findBean) {
                openDetail(findBean);
            }
        });
        findBeans = new ArrayList<>();
        findBeans.add(new FindBean());findBeans.add(new FindBean());
        findAdapter.setData(findBeans);
        // With the two placeholder entries the size is 2, so this resolves to GONE.
        llHint.setVisibility(findBeans.size()>0?View.GONE:View.VISIBLE);
        List<BannerItemBean> bannerItemList = new ArrayList<>();
        // Each item pairs a drawable resource id with an empty title, so bindTitle writes empty
        // text.
        bannerItemList.add(new BannerItemBean(R.mipmap.facebook, ""));
        bannerItemList.add(new BannerItemBean(R.mipmap.ic_drug, ""));
        bannerItemList.add(new BannerItemBean(R.mipmap.ic_nearby, ""));
        bannerView.setAdapter(new BannerAdapter<BannerItemBean>(bannerItemList) {

            @Override
            public void bindTitle(TextView view,BannerItemBean bannerItemBean){
                view.setText(bannerItemBean.getTitle());
            }

            @Override
            public void bindImage(ImageView imageView,BannerItemBean bannerItemBean){
                // getPic is converted to an Integer so Glide loads it as a drawable resource. The
                // facebook drawable stands in while loading and on failure.
                com.bumptech.glide.DrawableTypeRequest<Integer> request = Glide.with(getActivity()).load(Integer.valueOf(bannerItemBean.getPic()));
                request.placeholder(R.mipmap.facebook);
                request.error(R.mipmap.facebook);
                request.into(imageView);
            }

            @Override
            public void onItemClicked(int position,BannerItemBean bannerItemBean){
                // Banner taps only show a short toast with a fixed prefix followed by the
                // position, e.g. "点击2" for the third item.
                Toast.makeText(getActivity(), "点击" + position, Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns a new RecordPresenter on each call.
        return new RecordPresenter(getActivity());
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while NetworkUtils sees an available network.
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void showProgress() {
        // Shows the network_error string resource as a short toast.
        ToastUtils.show(getActivity().getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onEvent(int tag, Object event) {
        switch (tag){
            
            case 24:
                // Event 24 must carry a Boolean. The unboxing cast throws ClassCastException for
                // any other type and NullPointerException for null.
                boolean isNet = (boolean) event;
                if (isNet)
                    tvNetErr.setVisibility(View.GONE);
                else
                    tvNetErr.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view that the base class returned.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so no code may touch them until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * The tapped bean is not read; every row opens the same page titled "find", without finishing
     * the current activity.
     */
    private void openDetail(FindBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("url","http://www.baidu.com");
        bundle.putString("title","find");
        ActivityNavigator.startActivity(getActivity(), H5Activity.class, bundle,false);
    }
}
