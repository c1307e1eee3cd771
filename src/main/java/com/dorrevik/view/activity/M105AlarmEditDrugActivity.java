/*
 * Edits one drug entry: it takes a DrugBean from the "drugs" extra, shows its image, name and
 * quantity, and writes every later text edit straight back into that same object. The image can be
 * replaced by taking a photo or picking one, cropping it square, saving it as a JPEG and uploading
 * it through DrugPresenter, whose showFile callback stores the returned URL. The name can also be
 * filled by scanning, which loads a drug by the returned drug_sn through the presenter and arrives
 * in showDrug. Save checks both fields and returns the drug with the caller's position.
 */
package com.dorrevik.view.activity;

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

public class M105AlarmEditDrugActivity extends BaseActivity implements DrugView, View.OnClickListener {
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
     * Edited in place: the text watchers and showFile update it, and so does showDrug through the
     * name watcher; save returns this same object.
     */
    private DrugBean drug;
    /**
     * From the "state" extra, default 1; only 2 selects the add-drug title, and every other value
     * selects the edit title.
     */
    private int state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_edit_drug);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new DrugPresenter(this);
    }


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
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showFile(FileBean item) {
        // Called after an upload; storing the URL on drug makes the saved result carry the new
        // image.
        ImageLoader.load(M105AlarmEditDrugActivity.this, item.getImgurl(), drugImg);
        drug.setDrug_imgurl(item.getImgurl());
    }

    @Override
    public void showDrug(DrugBean bean) {
        // Setting the text fires nameWatcher, so the scanned name also reaches drug.
        name.setText(bean.getDrug_name());
    }

    @Override
    public void showDrugList(List<DrugBean> list) {

    }

    @Override
    public void showAlarmClock(AlarmclockBean bean) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        state = getIntent().getIntExtra("state", 1);
        if (state == 2) {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getString(R.string.add_new_drug), true);
        } else {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getString(R.string.edit_drug), true);
        }
        // The lines right after read drug, so the caller must supply this extra.
        drug = (DrugBean) getIntent().getSerializableExtra("drugs");
        // An empty image URL shows the bundled drug icon instead of loading anything.
        if (TextUtils.isEmpty(drug.getDrug_imgurl())) {
            drugImg.setImageResource(R.mipmap.ic_drug);
        } else {
            ImageLoader.load(M105AlarmEditDrugActivity.this, drug.getDrug_imgurl(), drugImg);
        }
        name.setText(drug.getDrug_name());
        // Puts the cursor after the existing name so that typing appends to it.
        if (!TextUtils.isEmpty(name.getText().toString())) {
            name.setSelection(name.getText().toString().length());
        }
        quantity.setText(drug.getDrug_amount());
        save.setOnClickListener(this);
        drugImg.setOnClickListener(this);
        quantity.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        // Watchers are added after the initial setText calls, so filling the fields does not
        // rewrite drug; only later edits do.
        name.addTextChangedListener(nameWatcher);
        quantity.addTextChangedListener(quantityWatcher);
        // The camera icon in the name field opens the scanner with type 2; its result comes back
        // as request 1111.
        name.setIOpenCamera(new CameraEditText.CameraOpenListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                ActivityNavigator.startActivityForResult(M105AlarmEditDrugActivity.this, ScanDrugNewActivity.class, bundle, 1111, false);
            }
        });

    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps drug_name in step with the field on every change, including empty text.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads the result intent, so nothing happens when a result arrives without
        // one.
        if (data != null) {
            switch (requestCode) {
                // 1001 is the camera and 1002 the album. Both send the chosen paths to Durban for
                // a 1:1 crop no larger than 500 by 500, whose result returns as 1003.
                case 1001:
                    if (resultCode == RESULT_OK) {
                        // Sets Durban's locale before starting it, through AlbumLocaleSetter with
                        // the field name mLocale.
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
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
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else if (resultCode == RESULT_CANCELED) {
                    }
                    break;
                case 1003:

                    // Each cropped path is decoded, saved as a JPEG named by the current time in
                    // milliseconds, and uploaded as its own one-file list, so several paths mean
                    // several uploads.
                    if (resultCode == RESULT_OK) {
                        List<String> executePathList = Durban.parseResult(data);
                        for (String item : executePathList) {
                            Log.i("TAG", item);
                            Bitmap bitmap = BitmapUtil.decodeFile(item);
                            String bitMaoName = String.valueOf(System.currentTimeMillis());
                            try {
                                File file = null;
                                // Above API 29 it saves to the app's external files dir, otherwise
                                // to AppConstants.IMAGE_DIR.
                                if (Build.VERSION.SDK_INT > 29) {
                                    file = BitmapUtil.saveBitmap(bitmap, M105AlarmEditDrugActivity.this.getExternalFilesDir(null).getPath(), bitMaoName + ".jpg");
                                } else {
                                    file = BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, bitMaoName + ".jpg");
                                }
                                List<File> files = new ArrayList<File>();
                                files.add(file);
                                ((DrugPresenter) presenter).uploadFiles(files);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed save shows the exception text and skips the upload for
                                // that image only.
                                ToastUtils.show(e.toString());
                            }
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                    }
                    break;
                case 1111:
                    // An empty or missing drug_sn leaves the name unchanged.
                    String drug_sn = data.getStringExtra("drug_sn");
                    if (!TextUtils.isEmpty(drug_sn)) {
                        ((DrugPresenter) presenter).loadDrug(drug_sn);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image and the caption under it open the same picker.
            case R.id.drug_img:
            case R.id.tv_photo:
                showPhotoPicker();
                break;
            case R.id.quantity:
                showQuantityPicker();
                break;
            case R.id.save:
                // A blank or whitespace-only name or quantity stops the save with a toast and
                // keeps the screen open.
                if (name.getText().toString().trim().equals("")) {
                    ToastUtils.show(getString(R.string.Pleas_fill_in_medical_name));
                    break;
                }
                if (quantity.getText().toString().trim().equals("")) {
                    ToastUtils.show(getString(R.string.Please_fill_in_quantity_of_medicines));
                    break;
                }
                Intent intent = new Intent();
                // Echoes the caller's position extra, -1 when absent, so the caller knows which
                // entry to replace.
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                intent.putExtra("drugs", drug);
                // -1 is the value of RESULT_OK.
                setResult(-1, intent);
                finish();
                break;
        }
    }

    private void showPhotoPicker() {
        // Each choice dismisses the dialog after starting its screen; album results come back as
        // 1002 and camera results as 1001.
        final PhotoPickDialog dialog = new PhotoPickDialog(M105AlarmEditDrugActivity.this, getString(R.string.camera), getString(R.string.photo));
        dialog.show();
        dialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onAlbum() {
                // Single-image album in two columns, with its own camera button turned off.
                Album.albumRadio(M105AlarmEditDrugActivity.this)
                        .toolBarColor(M105AlarmEditDrugActivity.this.getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(M105AlarmEditDrugActivity.this.getResources().getColor(R.color.colorPrimary))
                        .title(M105AlarmEditDrugActivity.this.getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.dismiss();

            }

            @Override
            public void onCamera() {

                Album.camera(M105AlarmEditDrugActivity.this)
                        .start(1001);
                dialog.dismiss();
            }
        });
    }

    private void showQuantityPicker() {
        // Builds 35 choices: 0.5 to 5 in steps of 0.5, formatted without trailing zeros (1.0
        // becomes "1"), then whole numbers 6 to 30.
        final List<String> items = new ArrayList<String>();
        DecimalFormat df = new DecimalFormat("##0.##");
        // Halves are exact in float, so the loop reaches 5 and stops after it.
        for (float i = 0.5f; i <= 5; i += 0.5) {
            items.add("" + df.format(i));
        }
        for (int i = 6; i <= 30; i++) {
            items.add("" + i);
        }

        // Preselects the entry equal to the current text; for example "1.5" selects index 2. Text
        // matching no entry, such as "7.5", leaves index 0, which is "0.5".
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(quantity.getText().toString())) {
                index = i;
            }
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into items; the chosen text flows through quantityWatcher
                // into drug.
                if (items.size() > 0) {
                    quantity.setText(items.get(options1));
                }

            }
        });
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(index);
        OptionsPickerView pvOptions = builder.build();
        // One column only: the second and third lists are null.
        pvOptions.setNPicker(items, null, null);
        pvOptions.show();
    }
}
