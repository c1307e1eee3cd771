/*
 * Shows a list of image locations full screen in a swipeable pager, with a "current/total" title,
 * and can let the user delete the page on screen. initData reads the extras into a private copy of
 * the list and adds the toolbar delete button when asked. initView sets up the pager, the title
 * and an initial result. A delete passes through a confirm dialog and can post an event so the
 * owning record removes the image. It then removes the image locally, rebuilds the pages and
 * rewrites the result, closing the screen once no image is left.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;

/**
 * 全屏图片浏览。extras：photos、current_item、show_delete（显示删除）、position（所属记录）、type、
 * reallyDelete（默认 true：删除同时通过事件 7/8 让记录页删除服务器上的图片；false 只在本地移除）。
 * 返回时以 RESULT_OK 带回剩余图片 "SELECTED_PHOTOS"。
 */
public class PhotoPagerExtendActivity extends BaseActivity {

    private Toolbar toolbar;
    private ViewPager pager;
    private TextView titleView;
    private ArrayList<String> photos;
    private int position;
    private int type;
    private boolean showDelete;
    private boolean reallyDelete;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager_extend);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        photos = getIntent().getStringArrayListExtra("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        } else {
            // A copy, so the caller's list is untouched until the result is read.
            photos = new ArrayList<>(photos);
        }
        // The record the photos belong to; it is used only in the delete event.
        position = getIntent().getIntExtra("position", 0);
        // Chooses the event id on delete: 2 gives 8, any other value 7.
        type = getIntent().getIntExtra("type", 0);
        showDelete = getIntent().getBooleanExtra("show_delete", false);
        // Defaults to true, so a caller that omits the extra gets deletes reported to the record
        // screen.
        reallyDelete = getIntent().getBooleanExtra("reallyDelete", true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        pager = (ViewPager) findViewById(R.id.pager);
        // The title starts empty and updateTitle fills it.
        titleView = ToolbarHelper.setupToolbar(this, toolbar, "", true);
        if (showDelete) {
            ToolbarHelper.setRightButton(this, toolbar, getString(R.string.delete), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete();
                }
            });
        }
    }

    @Override
    public void initView() {
        adapter = new PhotoAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateTitle();
            }
        });
        int current = getIntent().getIntExtra("current_item", 0);
        // An out-of-range start page is ignored and the pager stays on the first page.
        if (current >= 0 && current < photos.size()) {
            pager.setCurrentItem(current);
        }
        updateTitle();
        // The result is set up front so leaving without deleting still returns the full list.
        setPhotosResult();
    }

    private void updateTitle() {
        // Pages count from one: index 1 of 3 shows "2/3", and an empty list shows no text.
        titleView.setText(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private void confirmDelete() {
        // An empty list has nothing to delete, so no dialog opens.
        if (photos.isEmpty()) {
            return;
        }
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.sure_delete));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                deleteCurrent();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    private void deleteCurrent() {
        // The index refers to the list as it stands now, after any earlier deletes on this screen.
        int current = pager.getCurrentItem();
        if (reallyDelete) {
            // "record,image" as the report screen reads it.
            EventBus.getInstance().post(type == 2 ? 8 : 7, position + "," + current);
        }
        // Removed after the event is posted, with the same index; e.g. record 3 on page index 1
        // posts "3,1" and then drops photos[1].
        photos.remove(current);
        // Together with POSITION_NONE in the adapter, this rebuilds the pages so the removed image
        // disappears.
        adapter.notifyDataSetChanged();
        // The result is rewritten before the possible finish, so the caller gets the list as it is
        // after this delete.
        setPhotosResult();
        if (photos.isEmpty()) {
            finish();
            return;
        }
        updateTitle();
    }

    /**
     * The remaining photos go back however the screen is left (back key or toolbar arrow).
     */
    private void setPhotosResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("SELECTED_PHOTOS", photos);
        setResult(RESULT_OK, intent);
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // A new ImageView per page serves as both the page view and its key object, which is
            // why isViewFromObject compares by identity.
            ImageView imageView = new ImageView(PhotoPagerExtendActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.load(PhotoPagerExtendActivity.this, photos.get(i), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int i, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page after a delete.
            return POSITION_NONE;
        }
    }
}
