package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeCategory;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My schemes tab: my scheme is listed, copied under a new title, deleted, and opened in 3D; my favourites are listed and unfavoured; scenes saved offline (a scheme, a design used in my house) are synced, and one left empty is reported. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

    @Test
    public void listsCopiesDeletesAndOpensMySchemes() {
        UiWait.signIn("13900000222", "scheme22");
        SchemeManager.getInstance().createShare("S22", null, null, "Sunny flat", "two rooms", null, -1, -1,
                null, null, null, null, null, null);
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        UiWait.await(() -> tab.commentAdapter.getCount() == 1);
        ListView list = tab.commentListView;

        // Copy: the card's select button opens the menu, the copy item asks for a title.
        View card = tab.commentAdapter.getView(0, null, list);
        card.findViewById(R.id.select_btn).performClick();
        tab.findViewById(R.id.scheme_rename).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        input.findViewById(2131167150).performClick();
        UiWait.await(() -> tab.commentAdapter.getCount() == 2);
        assertTrue(((SchemeBean) tab.commentList.get(0)).getTitle().startsWith("Sunny flat("));

        // Delete the copy: the delete item, confirmed.
        tab.commentAdapter.getView(0, null, list).findViewById(R.id.select_btn).performClick();
        tab.findViewById(R.id.scheme_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();
        UiWait.await(() -> tab.commentAdapter.getCount() == 1);

        // Open in 3D: the card's 3D button.
        TextView open3d = tab.commentAdapter.getView(0, null, list).findViewById(R.id.contact_btn);
        assertEquals("3D浏览", open3d.getText().toString());
        open3d.performClick();
        Intent to3d = UiWait.await(() -> shadowOf(tab).getNextStartedActivity());
        assertEquals(C3DHomeShowActivity.class.getName(), to3d.getComponent().getClassName());
        assertEquals("S22", to3d.getStringExtra("GUID"));
        HomeApplication.dismissProgressDialog(); // the jump leaves its progress dialog (a static) open

        // The server holds the scheme and not the deleted copy.
        SchemeManager.getInstance().listSchemes(1, 5);
        assertEquals(1, SchemeManager.getInstance().getSchemes().size());
    }

    @Test
    public void backAsksBeforeLeavingAndTheTabStays() {
        UiWait.signIn("13900002205", "scheme2205");
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the exit dialog waits for an answer
        assertFalse(tab.isFinishing());
    }

    @Test
    public void favouritesTabListsAndUnfavours() {
        UiWait.signIn("13900000228", "scheme28");
        SchemeManager.getInstance().createShare("S28", null, null, "Bright loft", "", null, -1, -1,
                null, null, null, null, null, null);
        HomeDataApi2.getInstance().getCategoryItems(SchemeCategory.SHARE, "S28");
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        tab.findViewById(R.id.mydata_tab_layout).performClick();
        UiWait.await(() -> tab.schemeAdapter.getCount() == 1);
        assertEquals("Bright loft", ((SchemeBean) tab.schemeList.get(0)).getTitle());

        // Unfavour: the card's select button, then the second menu item, confirmed.
        ListView favourites = (ListView) tab.mySchemeRefreshView.getRefreshableView();
        tab.schemeAdapter.getView(0, null, favourites).findViewById(R.id.select_btn).performClick();
        tab.findViewById(R.id.scheme_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();
        UiWait.await(() -> tab.schemeAdapter.getCount() == 0);
        HomeDataApi2.getInstance().getSchemeList("share", 1, 5);
        assertTrue(HomeDataApi2.getInstance().getFavouriteList().isEmpty());
    }

    @Test
    public void syncsASceneSavedOffline() throws Exception {
        UiWait.signIn("13900002203", "scheme2203");
        // The 3D screen keeps a scene it could not upload as <guid>.s (its enter data) in my home folder.
        File home = emptyHomeFolder();
        saveScene(home, "OFF22", "et.m.plan");
        // and a design used in my house (named by the design's guid)
        saveScene(home, "i2", "et.m.muse");
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();

        // The refresh button asks first when not on Wi-Fi.
        tab.findViewById(R.id.collect_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();

        UiWait.await(() -> {
            List<?> mine = (List<?>) SchemeManager.getInstance().listSchemes(1, 5).getData();
            return mine.size() == 2 && mine.stream().anyMatch(m -> "OFF22".equals(((SchemeBean) m).getGuid()));
        });
        // The design became a new scheme of mine: the design itself still lists its own goods.
        assertFalse(((List<?>) SchemeManager.getInstance().getGoodsList("i2").getData()).isEmpty());
    }

    @Test
    public void aSceneFileLeftEmptyIsReportedAndTheOtherScenesStillSync() throws Exception {
        UiWait.signIn("13900002206", "scheme2206");
        File home = emptyHomeFolder();
        // a scene whose save was cut short, next to a whole one
        new FileOutputStream(new File(home, "EMPTY22.s")).close();
        saveScene(home, "OFF2206", "et.m.plan");
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();

        tab.findViewById(R.id.collect_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();

        UiWait.await(() -> "同步出错!".equals(ShadowToast.getTextOfLatestToast()));
        UiWait.await(() -> ((List<?>) SchemeManager.getInstance().listSchemes(1, 5).getData()).stream()
                .anyMatch(m -> "OFF2206".equals(((SchemeBean) m).getGuid())));
    }

    /** My home folder, where the 3D screen keeps the scenes it could not upload, emptied. */
    private static File emptyHomeFolder() {
        File home = new File(ChatFileCache.getInstance().getUserHomePath());
        home.mkdirs();
        for (File f : home.listFiles()) {
            f.delete();
        }
        return home;
    }

    /** Keeps a scene of the given type as <guid>.s, as the 3D screen does when it cannot upload it. */
    private static void saveScene(File home, String guid, String type) throws Exception {
        C3DEnterParam scene = new C3DEnterParam();
        scene.type = type;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(home, guid + ".s")))) {
            out.writeObject(scene);
        }
    }
}
