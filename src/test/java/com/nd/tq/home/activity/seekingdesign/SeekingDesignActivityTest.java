package com.nd.tq.home.activity.seekingdesign;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.MyTicketActivity;
import com.nd.tq.home.api.CertificateApi;
import com.nd.tq.home.api.HomeApi2;
import com.nd.tq.home.api2.DesignApi;
import com.nd.tq.home.bean.RequireSchemeBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A design voucher opens the request form; its three pages, filled and left by a swipe as a
 * user does, go to the confirm screen, which submits the request; two of my schemes picked on the
 * needs page come back with it; its detail shows the plan's rooms and the style, direction and use
 * picked, and hands the modify form its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekingDesignActivityTest {

    /** A finger swipe to the next page (the pager's fake drag), then the frames of its settling scroll. */
    private static void swipe(SeekingDesignActivity form) {
        form.viewPager.beginFakeDrag();
        form.viewPager.fakeDragBy(-form.viewPager.getWidth() * 0.6f);
        form.viewPager.endFakeDrag();
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            form.viewPager.computeScroll();
        }
    }

    /** Taps a field of the needs page and the dialog's item. */
    private static void pick(SeekingDesignActivity form, int field, int item) {
        form.findViewById(field).performClick();
        Dialog picker = await(() -> ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ListView items = picker.findViewById(R.id.list_view);
        items.performItemClick(null, item, 0);
    }

    /** Taps a field of the needs page, types into its dialog and confirms. */
    private static void type(SeekingDesignActivity form, int field, int edit, String text, int confirm) {
        form.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(edit)).setText(text);
        dialog.findViewById(confirm).performClick();
    }

    @Test
    public void aVoucherOpensTheFormWhosePagesAreSubmittedFromTheConfirmScreen() {
        UiWait.signIn("13900002003", "secret2003");
        CertificateApi.getInstance().redeemExchangeCode("HOME2026A"); // my design voucher
        HomeApi2.getInstance().queryHouseStatus("h1"); // two floor plans added to my schemes
        HomeApi2.getInstance().queryHouseStatus("h2");
        Activity tickets = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) tickets.findViewById(R.id.list_tickets)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, 1, 0);
        Intent open = await(() -> shadowOf(tickets).getNextStartedActivity());
        SeekingDesignActivity form = Robolectric.buildActivity(SeekingDesignActivity.class, open).setup().get();

        // its three pages' tabs, named as the pages' checks name them
        assertEquals("户型信息需求信息个人信息", "" + ((TextView) form.findViewById(R.id.b0041_tab_1)).getText()
                + ((TextView) form.findViewById(R.id.b0041_tab_2)).getText() + ((TextView) form.findViewById(R.id.b0041_tab_3)).getText());

        // the house: a floor plan picked from the search
        form.findViewById(R.id.house_type_image).performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        SearchHouseTypeActivity plans = Robolectric.buildActivity(SearchHouseTypeActivity.class, search).setup().get();
        LinearLayout found = plans.findViewById(R.id.fuzzy_ll);
        await(() -> found.getChildCount() > 0);
        found.getChildAt(0).performClick();
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        swipe(form);
        assertEquals(1, form.viewPager.getCurrentItem());

        // the needs, and a photo from the gallery
        pick(form, R.id.bt_style, 0);
        pick(form, R.id.bt_direction, 0);
        pick(form, R.id.bt_decorate_type, 0);
        pick(form, R.id.bt_use, 0);
        type(form, R.id.bt_budget, R.id.length_et, "5", R.id.char_confrim_btn);
        type(form, R.id.bt_people, R.id.quantity_et, "2", R.id.char_confrim_btn);
        type(form, R.id.bt_require, R.id.edittext, "A bright study", R.id.tv_save);
        AdapterView<?> images = form.findViewById(R.id.main_gv_images);
        images.performItemClick(null, 0, 0);
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        // the gallery (on the mounted SD card) holds a photo
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStore.Images.Media.insertImage(form.getContentResolver(),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "room", "");
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pickIntent).setup().get();
        GridView grid = picker.findViewById(R.id.stickyGridHeadersGridView);
        await(() -> grid.getChildCount() == 2); // the camera, then the gallery's photo
        grid.getChildAt(1).findViewById(R.id.photo_pick_photo).performClick();
        assertEquals("确定", ((TextView) picker.findViewById(R.id.b0065_bottombar_confirm)).getText().toString());
        picker.findViewById(R.id.b0065_bottombar_confirm).performClick();
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // two of my schemes as references, checked in my scheme list
        ((AdapterView<?>) form.findViewById(R.id.main_gv_share)).performItemClick(null, 0, 0);
        Intent schemesIntent = shadowOf(form).getNextStartedActivity();
        SchemeListActivity mine = Robolectric.buildActivity(SchemeListActivity.class, schemesIntent).setup().get();
        ListView rows = mine.listView.getRefreshableView();
        await(() -> rows.getChildCount() >= rows.getHeaderViewsCount() + 2);
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.hot_iv).performClick();
        rows.getChildAt(rows.getHeaderViewsCount() + 1).findViewById(R.id.hot_iv).performClick();
        mine.findViewById(R.id.goToBtn).performClick();
        shadowOf(form).receiveResult(schemesIntent, Activity.RESULT_OK, shadowOf(mine).getResultIntent());
        SchemeBean first = (SchemeBean) mine.schemes.get(0), second = (SchemeBean) mine.schemes.get(1);
        swipe(form);
        assertEquals(2, form.viewPager.getCurrentItem());

        // me, then done
        ((EditText) form.findViewById(R.id.seeking_design_user_info_name_value)).setText("Sun Li");
        ((EditText) form.findViewById(R.id.seeking_design_user_info_tel_value)).setText("13900002003");
        form.findViewById(R.id.goToBtn).performClick();

        Intent confirmIntent = shadowOf(form).getNextStartedActivity();
        SeekingDesignConfirmActivity confirm = Robolectric.buildActivity(SeekingDesignConfirmActivity.class, confirmIntent)
                .setup().get();
        assertEquals(((TextView) form.findViewById(R.id.spinner_4)).getText().toString(),
                ((TextView) confirm.findViewById(R.id.herdline_layout_name)).getText().toString());
        assertEquals("A bright study", ((TextView) confirm.findViewById(R.id.requirements_description_content)).getText().toString());
        // the user's education and job fold away under their section's head
        confirm.findViewById(R.id.culture_layout).performClick();
        assertEquals(android.view.View.GONE, confirm.findViewById(R.id.culture_info_layout).getVisibility());
        confirm.findViewById(R.id.submit_button).performClick();
        await(confirm::isFinishing);
        RequireSchemeBean sent = ((List<RequireSchemeBean>) DesignApi.getInstance().fetchDoingList(0, 0).getData()).get(0);
        assertEquals("Sun Li", sent.getUserName());
        assertEquals("A bright study", sent.getDecorateRequire());
        assertEquals(1, sent.getImages().size());
        assertEquals(List.of(first.getGuid(), second.getGuid()), sent.getShareGuids());
        assertEquals(List.of(first.getCover(), second.getCover()), sent.getShareUrls());
        // its detail shows the plan's estate and rooms, and its modify button hands the form the photo back
        SeekingDesignDetailActivity1 detail = Robolectric.buildActivity(SeekingDesignDetailActivity1.class,
                new Intent(confirm, SeekingDesignDetailActivity1.class).putExtra("RESULT", sent)).setup().get();
        assertEquals("2室1厅1卫", ((TextView) detail.findViewById(R.id.tv_layout)).getText().toString());
        // the estate: the plan's name up to its number, as the form took it
        assertEquals("Garden Court", ((TextView) detail.findViewById(R.id.tv_loupan)).getText().toString().trim());
        assertEquals(((TextView) form.findViewById(R.id.tv_style)).getText().toString(),
                ((TextView) detail.findViewById(R.id.tv_decoration_style)).getText().toString());
        assertEquals(((TextView) form.findViewById(R.id.tv_direction)).getText().toString() + ((TextView) form.findViewById(R.id.tv_use)).getText(),
                ((TextView) detail.findViewById(R.id.tv_house_direction)).getText().toString() + ((TextView) detail.findViewById(R.id.tv_use_of_house)).getText());
        detail.findViewById(R.id.titlebar).findViewById(R.id.goToBtn).performClick();
        Intent modify = await(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(sent.getImages(), ((RequireSchemeBean) modify.getSerializableExtra("requireSchemeBean")).getImages());
        // the plan search and the confirm screen's design suggestions end on their threads
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SearchHouseTypeFetchThread
                || t instanceof SeekingDesignConfirmSubmitThread || t instanceof ReloadThread || t instanceof LoadSchemesThread));
    }

    @Test
    public void aPhotoTakenWhileThePickerWasRecreatedComesBack() {
        ActivityController<PhotoPickActivity> picker = Robolectric.buildActivity(PhotoPickActivity.class).setup();
        picker.get().openCamera();
        picker.recreate(); // e.g. rotated while the camera was open
        picker.get().onActivityResult(1, Activity.RESULT_OK, null); // the camera gives no Uri back
        String[] paths = shadowOf(picker.get()).getResultIntent().getStringArrayExtra("Data");
        assertTrue(paths[0].endsWith(".jpg"));
    }

    @Test
    public void thePhotoPickedFor3DIsTheOneTapped() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStore.Images.Media.insertImage(RuntimeEnvironment.getApplication().getContentResolver(),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "room", "");
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotoPickActivity.class).putExtra("isFrom3D", true).putExtra("Num", 1)).setup().get();
        GridView grid = picker.findViewById(R.id.stickyGridHeadersGridView);
        await(() -> grid.getChildCount() == 1); // no camera cell: the gallery's one photo
        grid.getChildAt(0).findViewById(R.id.photo_pick_photo).performClick();
        picker.findViewById(R.id.b0065_bottombar_confirm).performClick();
        assertEquals(picker.images.get(0), C3DHomeShowActivity.addFitmentGuid);
    }
}
