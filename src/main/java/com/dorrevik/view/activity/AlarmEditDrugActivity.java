/*
 * Lets the user edit one DrugBean passed under "drugs" and returns it with RESULT_OK. Text
 * watchers copy every name and quantity edit into that bean, and save checks both fields before
 * returning the bean with the incoming "position". A photo passes through onActivityResult in
 * steps: camera (1001) or album (1002), then a square crop (1003), then a saved file that
 * DrugPresenter uploads, with showFile storing the returned URL in the bean. The name field's
 * camera icon starts a scan (1111), the presenter looks up the returned serial number, and
 * showDrug copies the found name in.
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

public class AlarmEditDrugActivity extends BaseActivity implements DrugView, View.OnClickListener {


    /**
     * Filled by ButterKnife.bind in onCreate through the matching ViewBinder; null before that
     * call and after unbind.
     */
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
     * The bean being edited. It is read from the intent in initView, changed in place by the
     * watchers, showFile and showDrug, and returned whole on save.
     */
    private DrugBean drug;
    /**
     * Only picks the toolbar title: 2 means adding a new drug, and any other value, including the
     * default 1, means editing.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_edit_drug);
        ButterKnife.bind(this);
    }

    /**
     * Creates a DrugPresenter that reports back through this activity's DrugView callbacks.
     */
    @Override
    public BasePresenter getPresenter() {
        return new DrugPresenter(this);
    }

    /**
     * Answers with network availability only.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }


    /**
     * All setup is done in initView, so nothing is prepared here.
     */
    @Override
    public void initData() {


    }

    /**
     * Shows the network error text as a toast, not a progress indicator.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }


    @Override
    public void initView() {

        state = getIntent().getIntExtra("state", 1);
        if(state == 2){
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.add_new_drug), true);
        }else {

            ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.edit_drug), true);
        }
        // Callers must pass the bean under "drugs", because every line below dereferences it.
        drug = (DrugBean) getIntent().getSerializableExtra("drugs");
        // With no image URL the built-in drug icon is shown; otherwise the URL is loaded into the
        // image view.
        if(TextUtils.isEmpty(drug.getDrug_imgurl())){
            drugImg.setImageResource(R.mipmap.ic_drug);
        }else {
            ImageLoader.load(this, drug.getDrug_imgurl(), drugImg);
        }
        name.setText(drug.getDrug_name());
        // Puts the cursor after the existing name so typing appends to it.
        if (!TextUtils.isEmpty(name.getText().toString())) name.setSelection(name.getText().toString().length());
        quantity.setText(drug.getDrug_amount());

        // Listeners are added only after both fields are filled, so the setText calls above do not
        // run the watchers. From here on every change, including showDrug and quantity picker
        // choices, is written into drug.
        save.setOnClickListener(this);
        drugImg.setOnClickListener(this);
        quantity.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        name.addTextChangedListener(nameWatcher);
        quantity.addTextChangedListener(amountWatcher);
        // The name field's camera action opens the scanner with type 1 under request code 1111,
        // and its result is handled in onActivityResult.
        name.setIOpenCamera(new CameraEditText.CameraOpenListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                ActivityNavigator.startActivityForResult(AlarmEditDrugActivity.this, ScanDrugNewActivity.class,bundle, 1111,false);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs the returned Intent, so a result with null data is ignored whatever
        // its request or result code.
        if (data != null) {
            switch (requestCode) {
                case 1111:
                    String sn = data.getStringExtra("drug_sn");
                    // An empty or missing serial number skips the lookup; a found drug comes back
                    // through showDrug.
                    if (!TextUtils.isEmpty(sn))
                        ((DrugPresenter) presenter).loadDrug(sn);
                    break;
                case 1001:
                    if (resultCode == RESULT_OK) {
                        //拍照成功
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                        // Crops the captured photo to a 1:1 square no larger than 500 by 500 in
                        // the app's output directory. The crop result returns under 1003.
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003).start();

                    } else if (resultCode == RESULT_CANCELED) {
                        //取消拍照
                    }
                    break;

                case 1002:
                    if (resultCode == RESULT_OK) {
                        //相册选择
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                        // Uses the same crop settings as the camera branch, fed by the single
                        // album pick.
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
                        //取消选择照片
                    }
                    break;
                case 1003:
                    if (resultCode == RESULT_OK) {
                        // Handles each cropped path on its own: decode it, save it under a
                        // millisecond-timestamp .jpg name, then upload it as a one-file list, so n
                        // paths lead to n uploads.
                        for (String s : Durban.parseResult(data)) {
                            Log.i("TAG", s);
                            Bitmap bitmap = BitmapUtil.decodeFile(s);
                            String filename = String.valueOf(System.currentTimeMillis());

                            try {
                                File file;
                                // The app's own external files directory is used only above API
                                // 29; lower versions save to AppConstants.IMAGE_DIR.
                                if (Build.VERSION.SDK_INT > 29) {  // Android 11 and above
                                    file = BitmapUtil.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), filename + ".jpg");
                                } else {
                                    file = BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, filename + ".jpg");
                                }
                                List<File> files = new ArrayList<>();
                                files.add(file);
                                ((DrugPresenter) presenter).uploadFiles(files);
                            } catch (IOException e) {
                                // When saving fails, the error is logged and shown to the user,
                                // and that image is not uploaded.
                                e.printStackTrace();
                                showMessage(e.toString());
                            }

                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        //取消裁剪的回调
                    }
                    break;
            }
        }
    }

    /**
     * Opens the camera-or-album dialog. Each choice starts its picker and dismisses the dialog,
     * and Cancel only dismisses it.
     */
    private void initPresenter() {
        PhotoPickDialog photoPickDialog = new PhotoPickDialog(this, getString(R.string.camera), getString(R.string.photo));
        photoPickDialog.show();
        photoPickDialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                photoPickDialog.dismiss();
            }

            @Override
            public void onAlbum() {
                // Single-choice album in two columns with no camera tile; the pick returns under
                // 1002 and is cropped from there.
                Album.albumRadio(AlarmEditDrugActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                photoPickDialog.dismiss();
            }

            @Override
            public void onCamera() {
                Album.camera(AlarmEditDrugActivity.this) // Camera function.
                        .start(1001);
                photoPickDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The image and the photo label both open the same pick dialog.
        switch (v.getId()) {
            case R.id.drug_img:
                initPresenter();
                break;
            case R.id.quantity:
                showQuantityPicker();
                break;
            case R.id.save:
                // Checks the trimmed name first, then the quantity, and shows one message for the
                // first empty field; a whitespace-only value counts as empty.
                if (name.getText().toString().trim().equals("")) {
                    ToastUtils.show(getString(R.string.Pleas_fill_in_medical_name));
                } else if (quantity.getText().toString().trim().equals("")) {
                    ToastUtils.show(getString(R.string.Please_fill_in_quantity_of_medicines));
                }else {
                    // Passes back the caller's "position" extra unchanged (-1 when absent) along
                    // with the edited bean.
                    Intent intent = new Intent();
                    intent.putExtra("position", getIntent().getIntExtra("position", -1));
                    intent.putExtra("drugs", drug);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_photo:
                initPresenter();
                break;
        }
    }

    /**
     * This screen shows no list, so the callback does nothing.
     */
    @Override
    public void showDrugList(List<DrugBean> drugBeanList) {

    }

    /**
     * Receives the uploaded file's record. Showing its URL and storing it in drug means a later
     * save returns the new image.
     */
    @Override
    public void showFile(FileBean file) {
        ImageLoader.load(this, file.getImgurl(), drugImg);
        drug.setDrug_imgurl(file.getImgurl());
    }

    /**
     * Only afterTextChanged acts: it copies the full current name into drug after each edit.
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
    /**
     * Works like nameWatcher for the quantity, and also catches values set by the quantity picker.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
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
     * Builds 35 choices: ten half steps formatted with "##0.##" as "0.5", "1", "1.5" … "5", then
     * the whole numbers "6" to "30".
     */
    private void showQuantityPicker() {
        final List<String> items = new ArrayList<>();
        DecimalFormat df = new DecimalFormat("##0.##");
        // 0.5 is exact in binary, so the float loop reaches 5.0 exactly and stops after ten
        // values.
        for (float i = 0.5f; i <= 5f; i += 0.5) {
            items.add("" + df.format(i) );
        }
        for (int i = 6; i <= 30; i++) {
            items.add("" + i);
        }
        // Preselects the item equal to the current text: "2" gives index 3 and "6" gives index 10.
        // Text that matches nothing, such as "0.25", leaves index 0.
        int indexOfSelected = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(quantity.getText().toString())) {
                indexOfSelected = i;
            }
        }
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Writing the chosen text runs amountWatcher, which stores it in drug.
                if (items.size() > 0) {
                    quantity.setText(items.get(options1));
                }
            }
        });
        pvOptions.setDividerColor(Color.parseColor("#dedfe0"));
        pvOptions.setSubmitColor(Color.parseColor("#14cc66"));
        pvOptions.setCancelColor(Color.parseColor("#14cc66"));
        pvOptions.setSelectOptions(indexOfSelected);
        OptionsPickerView pvOptions2 = pvOptions.build();
        pvOptions2.setNPicker(items, null, null);
        pvOptions2.show();
    }

    /**
     * Only the scanned drug's name is used. Setting it runs nameWatcher, so drug takes the new
     * name while its image and amount stay.
     */
    @Override
    public void showDrug(DrugBean drug) {
        name.setText(drug.getDrug_name());
    }

    /**
     * No alarm clock data is shown on this screen, so the callback does nothing.
     */
    @Override
    public void showAlarmClock(AlarmclockBean response) {

    }

    @Override
    public void hideProgress() {

    }
}
