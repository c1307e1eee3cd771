/*
 * Edits or creates one drug entry for an alarm. It reads a DrugBean and a mode from the launching
 * intent, shows the drug's image, name and quantity, and on save returns the edited bean with its
 * list position. Two text watchers copy each edit of name and quantity into the shared drug field,
 * and showFile and showDrug write presenter results back into the same bean and views. The photo
 * flow chains three activity results: camera or album, then a square crop, then saving and upload
 * through DrugPresenter. A scan screen can return a drug serial number, which is looked up to fill
 * in the name.
 */
package com.dorrevik.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.R;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DrugPresenter;
import com.dorrevik.util.AlbumLocaleSetter;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.FileUtil;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.LocaleUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.CameraEditText;
import com.dorrevik.widget.PhotoPickDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class M11XAlarmEditDrugActivity extends BaseActivity implements DrugView, View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.drug_img)
    ImageView drugImg;
    @Bind(R.id.name)
    CameraEditText name;
    @Bind(R.id.quantity)
    EditText quantity;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.tv_photo)
    TextView tvPhoto;
    /**
     * The bean being edited. initView fills it from the intent, and the watchers and showFile
     * change it in place, so save returns it with all edits applied.
     */
    private DrugBean drug;
    /**
     * Mode from the intent extra "state": 2 gives the add title, and any other value, including
     * the default 1, gives the edit title.
     */
    private int state;

    /**
     * Supplies a DrugPresenter bound to this view. Later code casts the inherited presenter field
     * to DrugPresenter to call uploadFiles and loadDrug.
     */
    @Override
    public BasePresenter getPresenter() {
        return new DrugPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Instead of showing a spinner, this shows the network-error text as a toast.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        state = getIntent().getIntExtra("state", 1);
        if (state == 2) {//创建
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.add_new_drug), true);
        } else {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.edit_drug), true);
        }
        // Expects a DrugBean under "drugs". An empty image url falls back to the built-in drug
        // icon.
        drug = (DrugBean) getIntent().getSerializableExtra("drugs");
        if (TextUtils.isEmpty(drug.getDrug_imgurl())) {
            drugImg.setImageResource(R.mipmap.ic_drug);
        } else {
            ImageLoader.load(this, drug.getDrug_imgurl(), drugImg);
        }
        name.setText(drug.getDrug_name());
        // Moves the cursor to the end of a prefilled name so that typing appends to it.
        if (!TextUtils.isEmpty(name.getText().toString())) {
            name.setSelection(name.getText().toString().length());
        }
        quantity.setText(drug.getDrug_amount());
        save.setOnClickListener(this);
        drugImg.setOnClickListener(this);
        quantity.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        // The watchers are added after the initial setText calls, so filling the fields from the
        // bean does not write back into it. From here on, every edit updates drug.
        name.addTextChangedListener(nameWatcher);
        quantity.addTextChangedListener(quantityWatcher);
        // The camera action inside the name field opens the scan screen with type 2 under request
        // code 1111, which onActivityResult handles.
        name.setIOpenCamera(new CameraEditText.CameraOpenListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                ActivityNavigator.startActivityForResult(M11XAlarmEditDrugActivity.this, ScanDrugNewActivity.class, bundle, 1111, false);
            }
        });
    }

    @Override
    public void showAlarmClock(AlarmclockBean alarmclockBean) {

    }

    @Override
    public void showDrugList(List<DrugBean> drugBeans) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result delivered without an intent is ignored entirely, whatever its request code.
        if (null == data) return;
        switch (requestCode) {
            // Codes 1001 (camera) and 1002 (album) both pass the picked image paths to the Durban
            // cropper. It forces a 1:1 crop no larger than 500 by 500 and reports back under 1003.
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The cropper's locale is set to the app locale before it starts.
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    Durban.with(this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1.0f, 1.0f)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {

                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    Durban.with(this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1.0f, 1.0f)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK) {
                    // Each cropped path is decoded and rewritten as a JPEG named by the current
                    // millisecond count.
                    for (String path : Durban.parseResult(data)) {
                        Log.i("TAG", path);
                        Bitmap bitmap = BitmapUtil.decodeFile(path);
                        String filename = String.valueOf(System.currentTimeMillis());
                        File file = null;
                        try {
                            // On API levels above 29 the file goes into the app-specific external
                            // files directory; otherwise it goes into AppConstants.IMAGE_DIR.
                            if (Build.VERSION.SDK_INT > 29) {
                                file = BitmapUtil.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), filename + ".jpg");
                            } else {
                                file = BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, filename + ".jpg");
                            }
                            // Each file is uploaded on its own in a one-element list, so a crop
                            // result with several paths triggers one upload per image.
                            List<File> imgFiles = new ArrayList<>();
                            imgFiles.add(file);
                            ((DrugPresenter) presenter).uploadFiles(imgFiles);
                        } catch (IOException e) {
                            e.printStackTrace();
                            showMessage(e.toString());
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {

                }
                break;
            // The scan result is used without checking the result code. Only a non-empty drug_sn
            // starts a lookup through the presenter.
            case 1111:
                String drug_sn = data.getStringExtra("drug_sn");
                if (!TextUtils.isEmpty(drug_sn)) {
                    ((DrugPresenter) presenter).loadDrug(drug_sn);
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Save is refused when the trimmed name or quantity is empty, so input made only
                // of whitespace counts as missing.
                if (name.getText().toString().trim().equals("")) {
                    ToastUtils.show(getString(R.string.Pleas_fill_in_medical_name));
                    return;
                }
                if (quantity.getText().toString().trim().equals("")) {
                    ToastUtils.show(getString(R.string.Please_fill_in_quantity_of_medicines));
                    return;
                }

                // The caller receives the position it passed in (-1 if none) and the mutated bean
                // under the same "drugs" key it sent.
                Intent intent = new Intent();
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                intent.putExtra("drugs", drug);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Tapping the image or the photo label opens the same camera/album chooser.
            case R.id.drug_img:
            case R.id.tv_photo:
                showPhotoPicker();
                break;
            case R.id.quantity:
                showQuantityPicker();
                break;
        }
    }

    /**
     * Offers the camera or a single-image album pick. Each choice starts its picker with the
     * request code that onActivityResult routes into cropping, then closes the dialog.
     */
    private void showPhotoPicker() {
        final PhotoPickDialog dialog = new PhotoPickDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.show();
        dialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onAlbum() {
                // The album picker hides its own camera tile because the camera is a separate
                // choice in the dialog.
                Album.albumRadio(M11XAlarmEditDrugActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.dismiss();
            }

            @Override
            public void onCamera() {
                Album.camera(M11XAlarmEditDrugActivity.this)
                        .start(1001);
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds 35 choices: 0.5 to 5 in steps of 0.5 (10 entries, formatted so that 1.0 shows as
     * "1"), then the whole numbers 6 to 30 (25 entries). The current quantity text preselects its
     * matching entry; for example "2" is index 3, and text with no match leaves index 0 ("0.5").
     */
    private void showQuantityPicker() {
        final List<String> quantities = new ArrayList<>();
        DecimalFormat df = new DecimalFormat("##0.##");
        int index = 0;
        // Steps of 0.5 are exact in float, so the loop yields exactly ten values and includes 5.
        for (float i = 0.5f; i <= 5; i += 0.5f) {
            quantities.add(df.format((double) i) + "");
        }
        for (int i = 6; i <= 30; i++) {
            quantities.add(i + "");
        }
        for (int i = 0; i < quantities.size(); i++) {
            if (quantities.get(i).equals(quantity.getText().toString())) {
                index = i;
            }
        }
        // Only the first wheel is filled, so dayIndex is the chosen position in quantities.
        // Setting the text also updates drug through quantityWatcher.
        OptionsPickerView.Builder build = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int dayIndex, int hourIndex, int appIndex, View v) {
                if (quantities.size() > 0) {
                    quantity.setText(quantities.get(dayIndex));
                }
            }
        });
        build.setDividerColor(Color.parseColor("#dedfe0"));
        build.setSubmitColor(Color.parseColor("#14cc66"));
        build.setCancelColor(Color.parseColor("#14cc66"));

        build.setSelectOptions(index);
        OptionsPickerView pvOptions = build.build();
        // The picker has a single column because the second and third option lists are null.
        pvOptions.setNPicker(quantities, null, null);
        pvOptions.show();
    }

    /**
     * Binding must come after setContentView, because the binder looks up views in the inflated
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_alarm_edit_drug);
        ButterKnife.bind(this);
    }

    /**
     * Both watchers are field initializers created with the activity, and each writes the finished
     * text into drug after every change.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            drug.setDrug_name(s.toString());
        }
    };
    private TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            drug.setDrug_amount(s.toString());
        }
    };

    /**
     * The uploaded image's url refreshes the preview and is also stored on drug, so it is returned
     * on save.
     */
    @Override
    public void showFile(FileBean fileBean) {
        ImageLoader.load(this, fileBean.getImgurl(), drugImg);
        drug.setDrug_imgurl(fileBean.getImgurl());
    }

    /**
     * Only the name is taken from a scanned drug. Setting it triggers nameWatcher, which copies it
     * into drug.
     */
    @Override
    public void showDrug(DrugBean drugBean) {
        name.setText(drugBean.getDrug_name());
    }
}
