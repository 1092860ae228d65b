/*
 * Three tests open the design detail screen for design i1, each signed in with its own phone
 * number. The first waits for the InspirationFragment's design and its goods row and checks the
 * layout and texts. It then clicks like and favourite and confirms each through the fragment's
 * bean, and confirms the favourite again through a fresh API read. The second recreates the
 * activity and checks that one fragment remains. The third waits for the room picture pager to
 * move on its own.
 */
package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** A design's detail shows it with its goods; a like counts and a favourite is kept. */
@RunWith(RobolectricTestRunner.class)
public class InspirationDetailActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void showsTheDesignCountsALikeAndKeepsAFavourite() {
        signIn("13900001601", "secret1601");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationDetailActivity.class)
                .putExtra("GUID", "i1");
        InspirationDetailActivity activity = Robolectric.buildActivity(InspirationDetailActivity.class, intent)
                .setup().get();
        // The fragment is looked up by its simple class name used as its tag, so it is null here
        // if it was added under any other tag.
        InspirationFragment fragment = (InspirationFragment) activity.getFragmentManager()
                .findFragmentByTag(InspirationFragment.class.getSimpleName());
        await(() -> fragment.design);
        LinearLayout goods = activity.findViewById(R.id.inspiration_goods_container);
        await(() -> goods.getChildCount() > 0);
        // the design fills the screen: its frame is the one the activity puts in its overlay container
        android.view.View screen = activity.findViewById(android.R.id.content);
        // Heights are zero until a layout pass has run, so this is polled. Equal heights show that
        // the fragment's view spans the whole content area.
        await(() -> screen.getHeight() > 0 && fragment.getView().getHeight() == screen.getHeight());
        // its house type is its floor plan's rooms, before the area
        assertEquals("2室1厅1卫/面积：32㎡", ((TextView) activity.findViewById(R.id.inspiration_highlights)).getText().toString());
        TextView likes = fragment.getView().findViewById(R.id.inspiration_material_digg_text);
        // the share control shows its word
        LinearLayout share = activity.findViewById(R.id.inspiration_material_share_layout);
        // The width check rules out a label that is present and visible but laid out with no room.
        assertTrue(share.getChildAt(0) instanceof TextView && share.getChildAt(0).isShown() && share.getChildAt(0).getWidth() > 0 && "分享".equals(((TextView) share.getChildAt(0)).getText().toString()));

        activity.findViewById(R.id.inspiration_material_digg_layout).performClick();

        await(() -> fragment.design.isDigg());
        // likes was taken before the click, so this checks that the on-screen label itself now
        // reads 13.
        assertEquals("13", likes.getText().toString());

        activity.findViewById(R.id.inspiration_material_fav_layout).performClick();

        await(() -> fragment.design.isFav());
        // A second fetch of i1 shows that the favourite was stored, and not only set on the
        // fragment's own bean.
        assertTrue(((InspirationBean) InspirationApi.getInstance().getInspirationsByKeyword("i1", null).getData()).isFav());
    }

    @Test
    public void aRotatedDetailShowsTheDesignOnce() {
        signIn("13900001602", "secret1602");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationDetailActivity.class)
                .putExtra("GUID", "i1");
        ActivityController<InspirationDetailActivity> controller = Robolectric.buildActivity(InspirationDetailActivity.class, intent)
                .setup();

        // recreate() runs the destroy and create cycle of a configuration change. A fragment added
        // again on create, on top of the restored one, would make the count below two.
        controller.recreate();

        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
        InspirationFragment fragment = (InspirationFragment) controller.get().getFragmentManager().getFragments().get(0);
        await(() -> fragment.design);
        assertTrue(fragment.getView().isShown());
    }

    @Test
    public void theRoomPicturesTurnByThemselves() {
        signIn("13900001603", "secret1603");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationDetailActivity.class)
                .putExtra("GUID", "i1");
        InspirationDetailActivity activity = Robolectric.buildActivity(InspirationDetailActivity.class, intent)
                .setup().get();
        // The pager is looked up inside await, so the test does not depend on it existing right
        // after setup.
        ViewPager rooms = await(() -> (ViewPager) activity.findViewById(R.id.viewPager));
        int first = rooms.getCurrentItem();

        // Only a change of the current item is required; its direction and step are not checked.
        await(() -> rooms.getCurrentItem() != first);
    }
}
