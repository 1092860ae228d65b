package com.nd.tq.home.activity.localdesired;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.ExploreActivity;
import com.nd.tq.home.api.RequirementApi;
import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.bean.Record;
import com.nd.tq.home.push.PushJNI;
import com.nd.tq.home.push.PushService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/** Furniture wishes: a wish with a photo is published from the explore tab, shops reply, a new reply is marked until it is opened and shows when it came, a reply pushed to the open screen shows, and the reply of a guide kept as a favourite shows as interesting, the other as not; let go, the guide is kept no more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LocalDesiredFragmentTest {

    @Test
    public void aPublishedWishShowsTheShopsReply() throws Exception {
        UiWait.signIn("13800000381", "secret381");
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().visible().get();
        // the publish page, the pager's first
        LocalDesiredFragment wish = (LocalDesiredFragment) explore.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.explore_vp + ":0");
        ((EditText) wish.getView().findViewById(R.id.editDesc)).setText("a grey fabric sofa for three");
        ((EditText) wish.getView().findViewById(R.id.price_min)).setText("2000");
        ((EditText) wish.getView().findViewById(R.id.price_max)).setText("4000");

        GridView photos = (GridView) wish.getView().findViewById(R.id.grid);
        photos.performItemClick(photos.getChildAt(0), 0, 0); // add a photo
        Intent pick = shadowOf(explore).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sofa.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(explore).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Data", new String[] {photo.getPath()}));
        assertEquals(1, wish.adapter.getPhotos().size());

        wish.getView().findViewById(R.id.commit).performClick();
        Intent toResponses = await(() -> shadowOf(explore).getNextStartedActivity());
        Record record = (Record) toResponses.getSerializableExtra("record");
        StandIn.replyToWish(String.valueOf(record.getId()), "s1", "We have it in grey, 3299");
        StandIn.replyToWish(String.valueOf(record.getId()), "s2", "A grey sofa bed, 2899");

        // the guide of the first shop (uid 501) is kept as a favourite from his info screen
        InforActivity guide = Robolectric.buildActivity(InforActivity.class,
                new Intent(explore, InforActivity.class).putExtra("fid", 501L)).setup().get();
        await(() -> ReflectionHelpers.getField(guide.favoriteSwitch, "mOnCheckedChangeListener")); // its state is loaded
        guide.favoriteSwitch.performClick();
        await(() -> "操作成功 !".equals(ShadowToast.getTextOfLatestToast()));

        ResponseActivity responses = Robolectric.buildActivity(ResponseActivity.class, toResponses).setup().visible().get();
        await(() -> UiWait.shows(responses.firstFragment.getView(), "We have it in grey, 3299")
                && UiWait.shows(responses.firstFragment.getView(), "A grey sofa bed, 2899"));
        // a new reply is marked; opening it reads it
        ListView got = (ListView) responses.firstFragment.listView.getRefreshableView();
        View first = got.getChildAt(got.getHeaderViewsCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.shop_item_status_icon).getVisibility());
        assertEquals(null, first.findViewById(R.id.title_text)); // the row holds no views no one fills
        got.performItemClick(first, 0, 0);
        await(() -> got.getChildAt(got.getHeaderViewsCount()).findViewById(R.id.shop_item_status_icon).getVisibility() == View.INVISIBLE);
        assertEquals(1, ((Record) ((List<?>) RequirementApi.getInstance().getRequirementList(0, "1", "10").getData()).get(0)).getUnRead());
        // interested: the favourite guide's reply; not interested: the other
        await(() -> UiWait.shows(responses.secondFragment.getView(), "We have it in grey, 3299")
                && UiWait.shows(responses.thirdFragment.getView(), "A grey sofa bed, 2899"));
        assertFalse(UiWait.shows(responses.secondFragment.getView(), "A grey sofa bed, 2899"));
        assertFalse(UiWait.shows(responses.thirdFragment.getView(), "We have it in grey, 3299"));
        // a reply shows when it came; a reply pushed while the screen is open reloads its lists
        assertTrue(((TextView) first.findViewById(R.id.record_item_time_text)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} .*"));
        ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
        StandIn.replyToWish(String.valueOf(record.getId()), "s3", "A linen sofa, 3100");
        PushJNI.OnpushMsg((byte) 0, -1L, 0L, "{\"id\":\"" + record.getId() + "\",\"cuid\":\"503\"}");
        await(() -> UiWait.shows(responses.firstFragment.getView(), "A linen sofa, 3100"));
        push.destroy();

        // switched off again on his info screen, the guide is no longer kept there
        int toasts = ShadowToast.shownToastCount();
        guide.favoriteSwitch.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts && "操作成功 !".equals(ShadowToast.getTextOfLatestToast()));
        InforActivity again = Robolectric.buildActivity(InforActivity.class,
                new Intent(explore, InforActivity.class).putExtra("fid", 501L)).setup().get();
        await(() -> ReflectionHelpers.getField(again.favoriteSwitch, "mOnCheckedChangeListener"));
        assertFalse(again.favoriteSwitch.isChecked());

        // ended elsewhere, the wish's open screen shows the server's answer to its end button
        AdApi.getInstance().getAdById(record.getId());
        responses.findViewById(R.id.bt_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_left).performClick();
        await(() -> ShadowToast.showedToast("该需求已结束2"));
    }
}
