/*
 * Feedback form: the user types text and a contact, attaches up to four photos, and submits.
 * Photos chosen in an external picker come back through onActivityResult, which places them ahead
 * of a trailing add placeholder in photoList. On submit, each chosen image is re-encoded as a JPEG
 * file on an IO thread, and the presenter's upload is called once all files are written.
 * showFileList joins the image URLs it receives and sends them with the text and contact. With no
 * photos, submission goes straight to showFileList with an empty list.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.FeedBackAdapter;
import com.dorrevik.bean.FeedBackBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.presenter.UserPresenter;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class FeedBackActivity extends BaseActivity implements FileView {
	@Bind(com.dorrevik.R.id.toolbar)
	Toolbar toolbar;
	@Bind(com.dorrevik.R.id.content)
	EditText content;
	@Bind(com.dorrevik.R.id.contact)
	EditText contact;
	@Bind(com.dorrevik.R.id.submit)
	Button submit;
	@Bind(com.dorrevik.R.id.record_rv)
	RecyclerView recordRv;
	/**
	 * Time of the last accepted submit click, used by the 3-second throttle in onViewClicked; it
	 * starts at 0, so the first click passes.
	 */
	private long lastClickTime;
	/**
	 * Camera and storage permissions checked before the photo picker opens.
	 */
	protected String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest
			.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
			.READ_EXTERNAL_STORAGE};
	private FeedBackAdapter adapter;
	/**
	 * Holds the photos first and one add placeholder last; new photos are inserted at index 0, so
	 * the placeholder stays at the end.
	 */
	private List<FeedBackBean> photoList;
	/**
	 * Re-encoded files gathered across onNext calls; cleared at the start of each submission that
	 * has photos.
	 */
	private List<File> uploadedFiles = new ArrayList<>();

	@Override
	public BasePresenter getPresenter() {
		return new UserPresenter(this);
	}

	@Override
	public boolean isActive() {
		return NetworkUtils.isNetworkAvailable(this);
	}

	@Override
	public void showProgress() {
		ToastUtils.show(getString(com.dorrevik.R.string.network_error));
	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void showMessage(String message) {
		ToastUtils.show(message);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		ToolbarHelper.setupToolbar(this, toolbar, getString(com.dorrevik.R.string.feed_back), true);
		recordRv.setItemAnimator(new DefaultItemAnimator());
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recordRv.setLayoutManager(layoutManager);
		adapter = new FeedBackAdapter();
		recordRv.setAdapter(adapter);
		// The list begins with only the add placeholder.
		photoList = new ArrayList<>();
		FeedBackBean add = new FeedBackBean();
		add.setAdd(true);
		add.setImgUrl("");
		photoList.add(add);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FeedBackBean>() {
			@Override
			public void onItemClick(int position, FeedBackBean advertListBean) {
				onPhotoItemClicked(advertListBean);
			}
		});
		adapter.setOnRemoveClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the item's position. The int cast selects remove(int), so the item
				// at that index is removed rather than an object equal to the tag.
				photoList.remove((int) v.getTag());
				adapter.setData(photoList);
			}
		});
		adapter.setData(photoList);
	}

	private void onPhotoItemClicked(FeedBackBean advertListBean) {
		if (advertListBean.isAdd())
			checkPermissions(permissions, new ResultListener() {
				@Override
				public void onSuccess() {
					// More than 4 pictures shall not be uploaded again
					if (photoList.size() == 5) {
						ToastUtils.show(R.string.max_4_pics);
					} else {
						me.iwf.photopicker.PhotoPicker.PhotoPickerBuilder builder = me.iwf.photopicker.PhotoPicker.builder();
						// Example: with 2 items (one photo plus the placeholder) the picker allows
						// 3 more, which brings the total to 4.
						builder.setPhotoCount(5 - photoList.size());
						builder.setShowCamera(true);
						builder.setPreviewEnabled(false);
						builder.start(FeedBackActivity.this);
					}
				}

				@Override
				public void onSuccessList(List<String> denied) {
					// Each denied permission is reported in its own toast.
					for (String perm : denied) {
						ToastUtils.show(getString(R.string.permission_denied) + perm);
					}
				}
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Both request codes carry the selected paths in SELECTED_PHOTOS. Each path is
				// inserted at index 0, so a selection [a, b] ends up as [b, a, ..., add].
				case 233:
				case 666:
					if (data != null) {
						List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
						if (photos != null) {
							for (int i = 0; i < photos.size(); i++) {
								FeedBackBean galleryBean = new FeedBackBean();
								galleryBean.setImgUrl(photos.get(i));
								photoList.add(0, galleryBean);
							}
							adapter.setData(photoList);
						}
					}
					break;
			}
		}

	}

	private void initPresenter() {
		// The last list item is the "add" placeholder, so more than one item means photos were chosen
		if (photoList.size() > 1) {
			uploadedFiles.clear();
			final List<String> imgUrl = new ArrayList<>();
			// Stops before the last index to skip the placeholder; for example, [p1, p2, add]
			// gives two paths.
			for (int i = 0; i < photoList.size() - 1; i++) {
				imgUrl.add(photoList.get(i).getImgUrl());
			}
			// Each path is decoded and saved as a timestamp-named JPEG on an IO thread, and
			// results arrive on the main thread. An IOException is rethrown so it reaches onError,
			// which shows it as a message.
			rx.Observable.from(imgUrl).map(new rx.functions.Func1<String, File>() {
				private File file = null;

				@Override
				public File call(String path) {
					file = null;
					if (!TextUtils.isEmpty(path)) {
						String name = String.valueOf(System.currentTimeMillis());
						Bitmap bitmap = BitmapUtil.decodeFile(path);
						try {
							// Above API level 29 the app's external files directory is used;
							// otherwise AppConstants.IMAGE_DIR.
							if (Build.VERSION.SDK_INT > 29) {
								String dir = getExternalFilesDir(null).getPath();
								file = BitmapUtil.saveBitmap(bitmap, dir, name + ".jpg");
							} else
								file = BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, name + ".jpg");
						} catch (IOException e) {
							e.printStackTrace();
							throw rx.exceptions.Exceptions.propagate(e);
						}
					}
					return file;
				}
			}).subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new rx.Subscriber<File>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							showMessage(e.toString());
						}

						@Override
						public void onNext(File file) {
							// The upload starts once the number of written files matches the
							// number of paths, and it sends all the files in one call.
							if (file != null) {
								uploadedFiles.add(file);
								if (uploadedFiles.size() == imgUrl.size()) {
									((UserPresenter) presenter).uploadAvatar(uploadedFiles);

								}
							}

						}
					});
		} else {
			// Without photos, submission skips the upload and goes straight to showFileList with
			// an empty list, which yields an empty file string.
			showFileList(new ArrayList<FileBean>());
		}

	}

	@Override
	public void showFileList(List<FileBean> datas) {
		// Joins image URLs with commas, so [u1, u2] gives "u1,u2". It then sends the trimmed
		// content, that string and the untrimmed contact through the presenter's login call.
		String fileList = "";
		for (int i = 0; i < datas.size(); i++) {
			if (TextUtils.isEmpty(fileList)) {
				fileList = datas.get(i).getImgurl();
			} else {
				fileList = fileList + "," + datas.get(i).getImgurl();
			}
		}
		((UserPresenter) presenter).login(content.getText().toString().trim(), fileList, contact.getText().toString());

	}

	@Override
	public void onFileSelected() {
		ToastUtils.show(getString(R.string.commit_success));
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		// Binding must follow setContentView, because it looks the views up in that layout.
		ButterKnife.bind(this);
	}


	@OnClick(R.id.submit)
	public void onViewClicked() {
		// Drops clicks within 3000 ms of the last accepted one: clicks at 0 and 2500 ms submit
		// once, and a click at 3000 ms is accepted again. The time is recorded before the content
		// check, so an attempt with empty content also starts the wait.
		if (System.currentTimeMillis() - lastClickTime < 3000) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (!TextUtils.isEmpty(content.getText().toString().trim())) {

			initPresenter();
		} else {
			ToastUtils.show(getString(R.string.Content_cannot_be_empty));

		}

	}


}
