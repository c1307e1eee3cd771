/*
 * Robolectric tests that drive the app's profile, family-member, report-photo, feedback, about and
 * avatar-upload screens, then check both what the screens show and what the server holds. Each
 * test signs in where needed, launches a screen with its extras, taps or types into views, and
 * answers picker and cropper activities through the shadow activity with fake image files. It then
 * waits on Callable<Boolean> conditions built by the helpers at the bottom. Started activities are
 * not run by Robolectric, so a test launches the target itself and later answers the very Intent
 * the caller started, which is what makes the caller reload. Server state is read back through the
 * app's own request classes, so assertions compare against what was saved.
 */
package com.dorrevik.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import com.dorrevik.api.EquipmentBindRequest;
import com.dorrevik.api.UserApi2;
import com.dorrevik.bean.data;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.view.activity.CurrentEquipmentActivity;
import com.dorrevik.view.activity.EditUserActivity;
import com.dorrevik.view.activity.MainAllActivity;
import com.dorrevik.view.activity.MyAttentionActivity;
import com.dorrevik.view.activity.MyFamilyDetailActivity;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.view.activity.UserInfoActivity;
import com.dorrevik.view.activity.AboutWeActivity;
import com.dorrevik.view.activity.FeedBackActivity;
import com.dorrevik.view.activity.HandBookActivity;
import com.dorrevik.view.activity.PhotoPagerExtendActivity;
import com.dorrevik.view.activity.PictureActivity;
import com.dorrevik.view.activity.ReportActivity;
import com.dorrevik.view.activity.ReportDetailActivity2;
import com.dorrevik.view.activity.UploadPicActivity;
import com.dorrevik.widget.ClearEditText;
import android.view.inputmethod.EditorInfo;
import com.yanzhenjie.album.Album;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen qualifier gives each RecyclerView room to lay out several rows as children,
 * which the getChildAt(n) lookups below depend on.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class ProfileJobsTest extends AppTest {

    /** Runs what a tap left posted (ButterKnife re-enables its clicks there), pass or fail. */
    @After
    public void settle() {
        idle(0);
    }

    /**
     * Edits name, birthday, area, sex and avatar in turn, then fetches the saved profile and
     * compares it with what the screen showed.
     */
    @Test
    public void editProfileNameBirthdayAreaSexAndAvatar() throws Exception {
        signIn();
        final UserInfoActivity info = launch(UserInfoActivity.class, null);
        // With null expected, textIs waits for any non-empty name, so the row is tapped only after
        // the profile has been shown.
        waitFor(textIs(info, R.id.name_tv, null));

        tap(info, R.id.name_rl);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("Anna");
        input.findViewById(R.id.sure).performClick();
        waitFor(textIs(info, R.id.name_tv, "Anna"));

        tap(info, R.id.birth_date_rl);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.getWindow().getDecorView().findViewWithTag("year")).setCurrentItem(0);
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        waitFor(textIs(info, R.id.birth_date_tv, null));

        // The area row is tapped again until a tap raises no toast. Resetting ShadowToast first
        // makes each round see only its own tap's toast, and the loop ends with the area picker
        // open.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowToast.reset();
                tap(info, R.id.area_rl);
                return ShadowToast.getLatestToast() == null;
            }
        });
        Dialog areas = ShadowDialog.getLatestDialog();
        WheelView countries = (WheelView) areas.getWindow().getDecorView().findViewWithTag("options1");
        // Index 3 of the first wheel is chosen, and its display text from getContentText is the
        // exact string the screen and the saved country must then match.
        countries.setCurrentItem(3);
        String country = countries.getContentText(countries.getItems().get(3));
        areas.getWindow().getDecorView().findViewWithTag("submit").performClick();
        waitFor(textIs(info, R.id.area_tv, country));

        tap(info, R.id.woman);
        // The woman option is taken as applied once that view stops being clickable; the profile
        // check later expects sex value 2 for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !info.findViewById(R.id.woman).isClickable();
            }
        });

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The avatar dialog's album choice starts the album; answering it with one JPEG starts the
        // crop activity, which is answered in turn under its own key.
        tap(info, R.id.user_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent album = Shadows.shadowOf(info).getNextStartedActivity();
        Shadows.shadowOf(info).receiveResult(album, Activity.RESULT_OK, pictureResult(Album.KEY_INPUT_IMAGE_LIST, 1));
        Intent crop = Shadows.shadowOf(info).getNextStartedActivity();
        Shadows.shadowOf(info).receiveResult(crop, Activity.RESULT_OK, pictureResult("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", 1));
        // Gives posted upload work 100 ms to run before the server is polled.
        idle(100);

        // The birthday is captured from the screen, so the check does not depend on which year
        // item 0 was.
        final String birthday = text(info, R.id.birth_date_tv);
        final data[] saved = new data[1];
        // Polls the saved profile until the avatar URL contains /upload/; the one-element array
        // carries the last fetched profile out of the anonymous callable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                saved[0] = profile();
                return saved[0].getHeadimgurl().contains("/upload/");
            }
        });
        assertEquals("Anna", saved[0].getNickname());
        assertEquals(birthday, saved[0].getBirthday());
        assertEquals(country, saved[0].getCountry());
        assertEquals(2, saved[0].getSex());
    }

    /**
     * Opens the main screen on tab 2, checks that the phone and name show the account, renames the
     * user on a separately launched edit screen, then answers the edit intent so the main screen
     * reloads.
     */
    @Test
    public void mineTabShowsProfileAndRefreshesAfterEdit() throws Exception {
        String account = signIn();
        Bundle extras = new Bundle();
        extras.putInt("tab", 2);
        MainAllActivity main = launch(MainAllActivity.class, extras);
        waitFor(textIs(main, R.id.user_phone, account));
        // Right after sign-in the display name equals the account string.
        assertEquals(account, text(main, R.id.user_name));

        tap(main, R.id.edit_info);
        // The started Intent is kept only to be answered later; the edit screen itself is launched
        // by the test.
        Intent edit = Shadows.shadowOf(main).getNextStartedActivity();
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        waitFor(textIs(info, R.id.name_tv, account));
        tap(info, R.id.name_rl);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("Bertil");
        input.findViewById(R.id.sure).performClick();
        waitFor(textIs(info, R.id.name_tv, "Bertil"));
        // Only this RESULT_OK for the kept intent brings the new name into the main screen.
        Shadows.shadowOf(main).receiveResult(edit, Activity.RESULT_OK, new Intent());
        waitFor(textIs(main, R.id.user_name, "Bertil"));
    }

    /**
     * Saving with no name toasts input_name and stays open; a named save toasts success and
     * finishes. The list then grows from its single add row to two, with the new member in row 0.
     * The member's detail screen starts read-only and saves an edit.
     */
    @Test
    public void addFamilyMemberNeedsNameAndShowsInList() throws Exception {
        signIn();
        MyAttentionActivity list = launch(MyAttentionActivity.class, null);
        RecyclerView rows = ((PullLoadMoreRecyclerView) list.findViewById(R.id.recycler_view)).getRecyclerView();
        // Before any member exists, the list holds one row, which carries the add_member button.
        waitFor(rowCount(rows, 1));
        rows.getChildAt(0).findViewById(R.id.add_member).performClick();
        Intent add = Shadows.shadowOf(list).getNextStartedActivity();
        EditUserActivity edit = launch(EditUserActivity.class, add.getExtras());
        tapRight(edit);
        assertEquals(edit.getString(R.string.input_name), toast());
        type(edit, R.id.name_tv, "Grandma");
        tapRight(edit);
        assertEquals(edit.getString(R.string.save_patient_success), toast());
        assertTrue(edit.isFinishing());
        waitFor(rowCount(rows, 2));
        assertEquals("Grandma", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Opened from the list it shows read-only until "Edit" is tapped, then saves the change.
        rows.getChildAt(0).findViewById(R.id.rl).performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        // The list opens the detail screen with type 2 in its extras.
        assertEquals(2, open.getIntExtra("type", 0));
        MyFamilyDetailActivity detail = launch(MyFamilyDetailActivity.class, open.getExtras());
        TextView right = rightButton(detail);
        // Read-only state: the right button reads compile and the name field is not focusable. The
        // first tap unlocks it, the second saves.
        assertEquals(detail.getString(R.string.compile), right.getText().toString());
        assertFalse(detail.findViewById(R.id.name_tv).isFocusable());
        right.performClick();
        type(detail, R.id.name_tv, "Grandma Lo");
        right.performClick();
        waitFor(textIs(detail, R.id.name_tv, "Grandma Lo"));
        // Answering the detail intent with RESULT_OK makes the list reload, so row 0 shows the new
        // name.
        Shadows.shadowOf(list).receiveResult(open, Activity.RESULT_OK, new Intent());
        waitFor(rowText(rows, 0, "Grandma Lo"));
    }

    /**
     * A long press on the first row asks for confirmation; cancel keeps both items, sure removes
     * one.
     */
    @Test
    public void deleteFamilyMemberAfterConfirming() throws Exception {
        signIn();
        addMember("Uncle");
        MyAttentionActivity list = launch(MyAttentionActivity.class, null);
        RecyclerView rows = ((PullLoadMoreRecyclerView) list.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(rowCount(rows, 2));

        // The held touch, not performClick, is what raises the confirm dialog here.
        touch(rows, rows.getChildAt(0), true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.delete_family), ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        confirm.findViewById(R.id.cancel).performClick();
        // After 300 ms of idling the adapter still counts two items, so cancel deleted nothing.
        idle(300);
        assertEquals(2, rows.getAdapter().getItemCount());

        touch(rows, rows.getChildAt(0), true);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(rowCount(rows, 1));
    }

    /**
     * The first user binds the box, names its patient Grandpa and sees one device named Box. A
     * second user binding the same serial sees Grandpa but gets no right button, a non-focusable
     * name and no device screen.
     */
    @Test
    public void memberDevicesListedAndOnlyAdminMayEdit() throws Exception {
        signIn();
        bindDevice("PM12600000000001501", "Grandpa");
        MyAttentionActivity list = launch(MyAttentionActivity.class, null);
        RecyclerView rows = ((PullLoadMoreRecyclerView) list.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(rowText(rows, 0, "Grandpa"));
        rows.getChildAt(0).findViewById(R.id.rl).performClick();
        MyFamilyDetailActivity detail = launch(MyFamilyDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity().getExtras());
        rightButton(detail).performClick();
        tap(detail, R.id.current_equipment_rl);
        Intent devices = Shadows.shadowOf(detail).getNextStartedActivity();
        CurrentEquipmentActivity equipment = launch(CurrentEquipmentActivity.class, devices.getExtras());
        RecyclerView deviceRows = ((PullLoadMoreRecyclerView) equipment.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(rowCount(deviceRows, 1));
        assertEquals("Box", ((TextView) deviceRows.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Another user of the same box sees the member but cannot edit it.
        signIn();
        // An empty patient name makes bindDevice skip addEquipment, so this user only binds.
        bindDevice("PM12600000000001501", "");
        MyAttentionActivity other = launch(MyAttentionActivity.class, null);
        RecyclerView otherRows = ((PullLoadMoreRecyclerView) other.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(rowText(otherRows, 0, "Grandpa"));
        otherRows.getChildAt(0).findViewById(R.id.rl).performClick();
        MyFamilyDetailActivity readOnly = launch(MyFamilyDetailActivity.class,
                Shadows.shadowOf(other).getNextStartedActivity().getExtras());
        assertNull(rightButton(readOnly));
        assertFalse(readOnly.findViewById(R.id.name_tv).isFocusable());
        tap(readOnly, R.id.current_equipment_rl);
        // Tapping the device row starts nothing for this user.
        assertNull(Shadows.shadowOf(readOnly).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    @Test
    public void reportPhotosAddListSearchViewAndDelete() throws Exception {
        signIn();
        addMember("Dad");
        grantPhotoPermissions();
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        ReportActivity reports = launch(ReportActivity.class, extras);
        RecyclerView rows = ((PullLoadMoreRecyclerView) reports.findViewById(R.id.recycler_view)).getRecyclerView();
        // Header, the user's own record, then Dad's.
        waitFor(rowTextIs(rows, 2, R.id.tv_name, "Dad"));
        rows.getChildAt(2).performClick();
        Intent create = Shadows.shadowOf(reports).getNextStartedActivity();
        PictureActivity picture = launch(PictureActivity.class, create.getExtras());
        tapRight(picture);
        assertEquals(picture.getString(R.string.add_picture), toast());
        RecyclerView photos = (RecyclerView) picture.findViewById(R.id.recycler_view);
        // The photo grid starts with a single tile, which opens the picker.
        waitFor(rowCount(photos, 1));
        // A plain tap through touch, with longPress false, starts the picker.
        touch(photos, photos.getChildAt(0), false);
        Intent pick = Shadows.shadowOf(picture).getNextStartedActivity();
        // Two pictures come back, so the grid shows them plus the add tile: 3 rows.
        Shadows.shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, pictureResult("SELECTED_PHOTOS", 2));
        waitFor(rowCount(photos, 3));
        Thread.sleep(5000); // the screen ignores a submit within 5 s of the last (the empty one above)
        tapRight(picture);
        waitFor(finished(picture));

        // Answering the create intent reloads the list; row 2's count then reads the record label,
        // a colon, a space and 1.
        Shadows.shadowOf(reports).receiveResult(create, Activity.RESULT_OK, new Intent());
        waitFor(rowTextIs(rows, 2, R.id.tv_count, reports.getString(R.string.record) + ": 1"));
        ClearEditText search = (ClearEditText) rows.getChildAt(0).findViewById(R.id.search);
        search.setText("nobody");
        // The search runs on the IME search action, not on the text change alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(visible(reports, R.id.search_nothing));

        // An empty query restores the full list, with Dad back at row 2.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(rowTextIs(rows, 2, R.id.tv_name, "Dad"));
        rows.getChildAt(2).performClick();
        ReportDetailActivity2 detail = launch(ReportDetailActivity2.class,
                Shadows.shadowOf(reports).getNextStartedActivity().getExtras());
        RecyclerView records = ((PullLoadMoreRecyclerView) detail.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(rowCount(records, 1));
        // Each record row holds its own image RecyclerView showing that record's two photos.
        RecyclerView images = (RecyclerView) records.getChildAt(0).findViewById(R.id.recycler_view);
        waitFor(rowCount(images, 2));
        images.getChildAt(0).findViewById(R.id.image).performClick();
        PhotoPagerExtendActivity pager = launch(PhotoPagerExtendActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity().getExtras());
        // The pager title is position/total; confirming the delete changes it from 1/2 to 1/1 at
        // once, and the record's image list then drops to one.
        assertEquals("1/2", title(pager));
        tapRight(pager);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("1/1", title(pager));
        waitFor(rowCount((RecyclerView) records.getChildAt(0).findViewById(R.id.recycler_view), 1));
    }

    @Test
    public void sendFeedbackWithPhotos() throws Exception {
        signIn();
        grantPhotoPermissions();
        FeedBackActivity feedback = launch(FeedBackActivity.class, null);
        tap(feedback, R.id.submit);
        assertEquals(feedback.getString(R.string.Content_cannot_be_empty), toast());

        RecyclerView photos = (RecyclerView) feedback.findViewById(R.id.record_rv);
        waitFor(rowCount(photos, 1));
        photos.getChildAt(0).performClick();
        Intent pick = Shadows.shadowOf(feedback).getNextStartedActivity();
        Shadows.shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, pictureResult("SELECTED_PHOTOS", 4));
        waitFor(rowCount(photos, 5));
        // Scrolling to position 4 and idling lays out the last tile, so it is the last attached
        // child.
        photos.scrollToPosition(4);
        idle(100);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        assertEquals(feedback.getString(R.string.max_4_pics), toast());

        // The count is read before submitting, so the check covers only this submit's four
        // uploads.
        int uploads = server.uploadCount();
        type(feedback, R.id.content, "The alarm is too quiet");
        type(feedback, R.id.contact, "555-0100");
        Thread.sleep(3000); // the screen takes one submit in 3 s
        tap(feedback, R.id.submit);
        assertEquals(feedback.getString(R.string.commit_success), toast());
        assertTrue(feedback.isFinishing());
        assertEquals(uploads + 4, server.uploadCount());
        // The newest feedback is the last element of the server's list.
        String sent = server.feedback().get(server.feedback().size() - 1);
        assertTrue(sent, sent.contains("The alarm is too quiet") && sent.contains("555-0100") && sent.contains("/upload/"));
    }

    @Test
    public void aboutShowsNameVersionAndAgreements() throws Exception {
        AboutWeActivity about = launch(AboutWeActivity.class, null);
        assertEquals("Dorrevik  V1.0", text(about, R.id.nama));
        tap(about, R.id.register_email);
        Intent first = Shadows.shadowOf(about).getNextStartedActivity();
        // The first agreement link starts HandBookActivity with index 1 and the Terms of Service
        // title; the protocol link starts one with index 2.
        assertEquals(HandBookActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(1, first.getIntExtra("index", 0));
        assertEquals("Terms of Service", first.getStringExtra("title"));
        // Runs the first tap's posted work before the second tap, as settle does after each test,
        // so the protocol click is not dropped.
        idle(0);
        tap(about, R.id.tv_protocol);
        assertEquals(2, Shadows.shadowOf(about).getNextStartedActivity().getIntExtra("index", 0));
    }

    @Test
    public void uploadStandaloneAvatarPicture() throws Exception {
        signIn();
        grantPhotoPermissions();
        Bundle extras = new Bundle();
        extras.putString("title", "Avatar");
        UploadPicActivity upload = launch(UploadPicActivity.class, extras);
        int uploads = server.uploadCount();
        tap(upload, R.id.tv_upload);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = Shadows.shadowOf(upload).getNextStartedActivity();
        Shadows.shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, pictureResult(Album.KEY_INPUT_IMAGE_LIST, 1));
        Intent crop = Shadows.shadowOf(upload).getNextStartedActivity();
        Shadows.shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, pictureResult("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", 1));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.uploadCount() == uploads + 1;
            }
        });
    }

    /** The profile as the back end holds it, read through the app's own request. */
    private static data profile() throws Exception {
        // The Reply is handed to getUserData as its callback, and get() supplies the data it
        // receives. Callers poll this, so each call makes a new request.
        Reply<data> saved = new Reply<>();
        new UserApi2().getUserData(saved);
        return saved.get();
    }

    /** Adds a family member through the add-member screen. */
    private static void addMember(String name) throws Exception {
        // The bean with role 1 and sex 2 goes in under the key bean. toast() is called after
        // saving, and its value is not used.
        Bundle extras = new Bundle();
        MyAttentionBean bean = new MyAttentionBean();
        bean.setRole(1);
        bean.setSex(2);
        extras.putSerializable("bean", bean);
        EditUserActivity edit = launch(EditUserActivity.class, extras);
        type(edit, R.id.name_tv, name);
        tapRight(edit);
        toast();
    }

    /** Binds the box to the signed-in user through the app's own requests, naming its patient. */
    private static void bindDevice(String productSn, String patient) throws Exception {
        // bindEquipment supplies the device id. Only a non-empty patient adds the equipment, named
        // Box with that patient, and the reply is asserted non-null.
        EquipmentBindRequest request = new EquipmentBindRequest();
        Reply<EquipmentBean> bound = new Reply<>();
        request.bindEquipment(productSn, "en-us", bound);
        int deviceId = bound.get().getDevice_id();
        if (!patient.isEmpty()) {
            Reply<EquipmentBean> added = new Reply<>();
            request.addEquipment(0, deviceId, "Box", patient, "", 1, added);
            assertNotNull(added.get());
        }
    }

    /**
     * Found by tag under the toolbar; null on screens without that view, which the read-only check
     * asserts.
     */
    private static TextView rightButton(Activity screen) {
        return (TextView) screen.findViewById(R.id.toolbar).findViewWithTag("toolbar_right");
    }

    /**
     * Reads the toolbar view tagged toolbar_title, e.g. 1/2 in the photo pager.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar).findViewWithTag("toolbar_title")).getText().toString();
    }

    /**
     * Throws NullPointerException on a screen with no right button.
     */
    private static void tapRight(Activity screen) {
        rightButton(screen).performClick();
    }

    /** A finger on the row: a tap, or held down as long as a long press takes. */
    private static void touch(RecyclerView rows, View row, boolean longPress) {
        // Aims at the row's centre in the RecyclerView's coordinates; a row at top 100 with height
        // 80 gives y = 140.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // DOWN and UP share the down time now, so they form one gesture; the UP event time is read
        // after any wait.
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress)
            idle(ViewConfiguration.getLongPressTimeout() + 100);
        rows.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void grantPhotoPermissions() {
        // The same three permissions as the first test's inline grant, plus READ_CONTACTS.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
    }

    private static Callable<Boolean> visible(final Activity screen, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only VISIBLE counts; INVISIBLE and GONE both give false.
                return screen.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    private static Callable<Boolean> rowTextIs(final RecyclerView rows, final int row, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The child-count check keeps getChildAt from returning null before the row is
                // laid out; row is an attached-child index, not an adapter position.
                return rows.getChildCount() > row
                        && text.equals(((TextView) rows.getChildAt(row).findViewById(id)).getText().toString());
            }
        };
    }

    private static Callable<Boolean> rowCount(final RecyclerView rows, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts adapter items, not laid-out children, and is false while no adapter is
                // set.
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count;
            }
        };
    }

    private static Callable<Boolean> rowText(final RecyclerView rows, final int row, final String name) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Same check as rowTextIs, with the view fixed to R.id.name.
                return rows.getChildCount() > row
                        && name.equals(((TextView) rows.getChildAt(row).findViewById(R.id.name)).getText().toString());
            }
        };
    }

    /** The texts of the visible text views under the view. */
    private static String texts(View view) {
        // Depth-first: each visible TextView adds its text in brackets, e.g. [Anna][Edit]. Groups
        // are descended whatever their own visibility.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            all.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** The result the picker or cropper returns: one small image file the user chose. */
    private static Intent pictureResult(String key, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // System.nanoTime in the name keeps files from repeated calls apart; each file is an
            // 8x8 bitmap saved as JPEG at quality 90.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            paths.add(file.getAbsolutePath());
        }
        // Returns count absolute paths as a string list under the given key, e.g. two paths for
        // SELECTED_PHOTOS.
        return new Intent().putStringArrayListExtra(key, paths);
    }

    /** The view's text is the given one (null: any non-empty text). */
    private static Callable<Boolean> textIs(final Activity screen, final int id, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String now = text(screen, id);
                // With expected null, any non-empty text passes; otherwise the text must match
                // exactly.
                return expected == null ? !now.isEmpty() : expected.equals(now);
            }
        };
    }
}
