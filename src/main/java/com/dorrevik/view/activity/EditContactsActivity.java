/*
 * Edits or adds one contact of a device. initData reads the mode (fromType), device id, row
 * position and ContactBean from the intent, turns the list's last entry into an "add from
 * contacts" placeholder, and offers every entry as a suggestion in the name field. Choosing a
 * suggestion fills the name and phone fields. Choosing the placeholder checks READ_CONTACTS and
 * opens the system contact picker, and onActivityResult copies the picked contact into the fields.
 * Save validates the input and calls the ContactPresenter, whose update, delete and detail
 * callbacks post event 60 and close the screen.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.dorrevik.R;
import com.dorrevik.bean.ContactBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ContactPresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.InputValidator;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.Arrays;
import java.util.List;

public class EditContactsActivity extends BaseActivity implements ContactView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.name_et)
    AutoCompleteTextView nameEt;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.save)
    Button save;

    private ContactBean contact;
    /**
     * fromType 1 edits the entry at position; any other value takes the add path on save, and 2
     * also turns on the duplicate-phone check and blanks the delete button.
     */
    private int deviceId, position, fromType;
    /**
     * Checked before the system contact picker is opened.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contacts);
    }

    @Override
    public BasePresenter getPresenter() {
        // Supplies a ContactPresenter whose results come back through the ContactView methods
        // below.
        return new ContactPresenter(this);
    }

    @Override
    public void initData() {
        fromType = getIntent().getIntExtra("fromType", 0);
        deviceId = getIntent().getIntExtra("device_id", 0);
        position = getIntent().getIntExtra("position", 0);
        int count = getIntent().getIntExtra("count", 0);
        contact = (ContactBean)getIntent().getSerializableExtra("datas");
        ToolbarHelper.setupToolbar(this, toolbar, R.color.colorAccent, getString(R.string.edit_contact), true);
        // Delete passes the device id and the guid of the entry at position to loadContactByPair.
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.delete), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ContactPresenter) presenter).loadContactByPair(deviceId, contact.getList().get(position).getContact_guid());
            }
        });
        // In edit mode the fields start with the entry's current name and phone; in mode 2 the
        // right button is replaced by one with an empty label and no listener.
        if (fromType == 1) {
            nameEt.setText(contact.getList().get(position).getContact_name());
            phoneEt.setText(contact.getList().get(position).getMobile());
        } else if (fromType == 2){
            ToolbarHelper.setRightButton(this, toolbar, "", 0, null);

        }

        // Overwrites the last list element as the placeholder entry, so the list needs at least
        // one element and its last one is not treated as a real contact here; its mobile becomes a
        // single space.
        contact.getList().get(contact.getList().size() - 1).setContact_name(getString(R.string.add_from_contact));
        contact.getList().get(contact.getList().size() - 1).setMobile(" ");
        int m = contact.getList().size();
        final String[] entries = new String[m];
        // Each entry is name + " " + mobile. onItemClick finds the tapped entry's index in this
        // array, since the shown list may be filtered.
        for (int i = 0; i < m; i++) {
            entries[i] = contact.getList().get(i).getContact_name() + " " + contact.getList().get(i).getMobile();
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, entries);
        nameEt.setAdapter(adapter);
        nameEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.e("jdoe", "onItemClick: " + entries[position]);
                // position counts within the possibly filtered dropdown, so the tapped text is
                // looked up in the full entries array to get the list index; a result of -1
                // matches neither branch and is ignored.
                int index = Arrays.asList(entries).indexOf(adapter.getItem(position));
                // The placeholder is the last entry.
                if (index == entries.length - 1) {
                    // The placeholder needs READ_CONTACTS: once it is granted pickContact runs,
                    // otherwise each denied permission is shown in a toast.
                    checkPermissions(permissions, new ResultListener() {
                        @Override
                        public void onSuccess() {
                            pickContact();
                        }

                        @Override
                        public void onSuccessList(List<String> list) {
                            for (String str : list) {
                                ToastUtils.show(getString(R.string.permission_denied) + str);
                            }
                        }
                    });
                } else if (index >= 0) {
                    // Fills the fields from the chosen entry with surrounding spaces trimmed.
                    nameEt.setText(contact.getList().get(index).getContact_name().trim());
                    phoneEt.setText(contact.getList().get(index).getMobile().trim());
                }
            }
        });
        nameEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Shows the whole suggestion list on every touch; returning false lets the field
                // still handle the touch for the cursor and keyboard.
                nameEt.showDropDown();
                return false;
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (fromType == 2) {
                  // In mode 2, refuses a phone that already matches an entry's mobile, skipping
                  // the last entry, which is the placeholder; the comparison uses the untrimmed
                  // field text.
                  for (int i = 0; i < contact.getList().size()-1; i++) {
                      if (contact.getList().get(i).getMobile().equals(phoneEt.getText().toString())) {
                          ToastUtils.show(getString(R.string.contact_exists));
                          return;
                      }
                  }
              }
              if (TextUtils.isEmpty(nameEt.getText().toString())) {
                  ToastUtils.show(getString(R.string.input_name));
                  return;
              }
              if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                  ToastUtils.show(getString(R.string.input_phone));
                  return;
              }
              // The format is checked on the trimmed phone, after both fields are known to be
              // non-empty.
              if (!InputValidator.isValidPhone(phoneEt.getText().toString().trim())) {
                  ToastUtils.show(getString(R.string.correct_phone_no));
                  return;
              }

              // Edit mode updates the entry by its guid; any other mode sends a new contact by
              // name and phone.
              if (fromType == 1) {
                  ((ContactPresenter) presenter).loadContactByKey(deviceId, contact.getList().get(position).getContact_guid(), nameEt.getText().toString(), phoneEt.getText().toString());
              } else {
                  ((ContactPresenter) presenter).loadContactByName(deviceId, nameEt.getText().toString(), phoneEt.getText().toString());
              }
          }
      });
    }

    /**
     * Asks the system for a pick from phone-type contacts; the reply arrives in onActivityResult
     * under request code 12000.
     */
    private void pickContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 12000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果没选择联系人 直接返回
        if (data == null) {
            // resultCode 0 is RESULT_CANCELED: the name field is cleared so the placeholder text
            // that the dropdown selection put there does not remain.
            if (resultCode == 0) {
                nameEt.setText("");
            }
            return;
        }
        if (requestCode == 12000) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            // 查询联系人数据
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            cursor.moveToFirst();
            // 获取联系人姓名
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // 获取联系人id
            String contactid = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            cursor.close();
            // 获取联系人手机号
            Cursor phone = reContentResolverol.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone._ID + " = " + contactid,
                    null,
                    null,
                    null);
            String num = null;
            while (phone.moveToNext()) {
                num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();

            // 把数据填在EditTex上
            if (!TextUtils.isEmpty(name)) {
                nameEt.setText(name);
            }
            if (!TextUtils.isEmpty(num)) {
                // Spaces are stripped, so "12 34 56" becomes "123456".
                phoneEt.setText(num.replaceAll(" ", ""));
            }

        }
    }

    /**
     * This method, the progress methods and the added and param callbacks are empty, so those
     * presenter results change nothing on this screen.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while a network is available.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showContactAdded(ContactBean contact) {

    }

    @Override
    public void showContactUpdated(ContactBean contact) {

        // Posts event 60 with a null payload on the app's EventBus and then closes the screen, as
        // showContactDeleted and showContactDetail also do.
        EventBus.getInstance().post(60, null);
        finish();
    }

    @Override
    public void showContactDeleted(ContactBean contact) {
        EventBus.getInstance().post(60, null);
        finish();
    }

    @Override
    public void showParamAdded(GetParamValueBean result) {

    }

    @Override
    public void showParamUpdated(GetParamValueBean result) {

    }

    @Override
    public void showContactDetail(ContactBean result) {
        EventBus.getInstance().post(60, null);
        finish();
    }
}
