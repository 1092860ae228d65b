/*
 * Drives the scheme screens through Robolectric against a signed-in account. Each test signs in
 * and creates a shared scheme through SchemeManager. Each later screen is built from the intent
 * the screen before it started, so every step depends on the one before. Saved values are read
 * back from SchemeManager as well as from the views. UiWait.await polls until loads and saves that
 * run off the test thread have settled.
 */
package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.SchemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scheme detail: opened from my schemes it shows the scheme, and its menu edits the scheme's info on the server. */
@RunWith(RobolectricTestRunner.class)
public class SchemeDetailActivityTest {

    /**
     * The flow goes from the list tab to the detail, then to the info form and back. The detail
     * can be built only after the tab has loaded its one scheme and a click has started the
     * detail.
     */
    @Test
    public void showsMySchemeAndEditsItsInfo() {
        // This account is new to this test, so the tab's list below is expected to hold exactly
        // the one scheme created next.
        UiWait.signIn("13900000223", "scheme23");
        // Only the id, the title "Attic loft" and a short description are given here; every other
        // argument is passed as null or -1.
        SchemeManager.getInstance().createShare("S23", null, null, "Attic loft", "one room", null, -1, -1,
                null, null, null, null, null, null);
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        // The tab loads its list asynchronously, so the click below would hit an empty list if it
        // came before the adapter held its row.
        UiWait.await(() -> tab.commentAdapter.getCount() == 1);
        // Robolectric records the detail intent that this click starts but does not launch the
        // activity; the next line picks that intent up.
        tab.commentListView.performItemClick(null, 0, 0);
        Intent open = shadowOf(tab).getNextStartedActivity();
        // Building the detail from the captured intent gives it exactly the extras the tab put
        // there.
        SchemeDetailActivity detail = Robolectric.buildActivity(SchemeDetailActivity.class, open).setup().get();
        assertTrue(UiWait.shows(detail.getWindow().getDecorView(), "Attic loft"));

        // The menu's edit entry opens the info form; its submit saves the new title and city.
        detail.findViewById(R.id.sava_scheme_mine).performClick();
        // The edit entry's click starts the info form; this intent is reused below to route the
        // form's result back to the detail.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        SchemeResetMsgActivity form = Robolectric.buildActivity(SchemeResetMsgActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.et_text)).setText("Attic studio");
        ((EditText) form.findViewById(R.id.et_city)).setText("Beijing");
        form.findViewById(R.id.goToBtn).performClick();
        // Waiting for the form to finish puts the server read below after the save.
        UiWait.await(form::isFinishing);
        // getScheme returns a result wrapper whose data is the stored SchemeBean.
        SchemeBean saved = (SchemeBean) SchemeManager.getInstance().getScheme("S23").getData();
        assertEquals("Attic studio", saved.getTitle());
        assertEquals("Beijing", saved.getCity());
        // Back on the detail, the edited scheme is shown.
        shadowOf(detail).receiveResult(edit, 100, null);
        assertTrue(UiWait.shows(detail.getWindow().getDecorView(), "Attic studio"));
    }

    @Test
    public void noToiletAndNoHallAreSavedWithTheirUnits() {
        UiWait.signIn("13900002241", "scheme2241");
        SchemeManager.getInstance().createShare("S2241", null, null, "Tiny flat", "", null, -1, -1,
                null, null, null, null, null, null);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SchemeResetMsgActivity.class)
                .putExtra("RESULT", (SchemeBean) SchemeManager.getInstance().getScheme("S2241").getData());
        SchemeResetMsgActivity form = Robolectric.buildActivity(SchemeResetMsgActivity.class, edit).setup().get();
        // For the toilet field and then the hall field, a click opens a popup list and its first
        // item, at position 0, is picked.
        for (int field : new int[] {R.id.tv_toilet, R.id.tv_hall}) {
            form.findViewById(field).performClick();
            // The popup is found as the application's latest popup window, and its content view is
            // the ListView that is clicked.
            shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(0);
        }
        form.findViewById(R.id.goToBtn).performClick();
        UiWait.await(form::isFinishing);
        // The getter is used under its own name, getHouseTyle. The saved text must hold both zero
        // counts with their units, 0卫0厅, and the assert message shows the whole string on failure.
        String houseType = ((SchemeBean) SchemeManager.getInstance().getScheme("S2241").getData()).getHouseTyle();
        assertTrue(houseType, houseType.contains("0卫0厅"));
    }

    /** Opened from the favourites, the favourite button removes the scheme, and a second tap favours it again. */
    @Test
    public void theFavouriteButtonRemovesAndAddsTheScheme() {
        UiWait.signIn("13900002242", "scheme2242");
        SchemeManager.getInstance().createShare("S2242", null, null, "Bay flat", "", null, -1, -1,
                null, null, null, null, null, null);
        // FROM 1 opens the detail as from the favourites list, and the scheme bean travels under
        // "Scheme".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SchemeDetailActivity.class).putExtra("FROM", 1)
                .putExtra("Scheme", (SchemeBean) SchemeManager.getInstance().getScheme("S2242").getData());
        SchemeDetailActivity detail = Robolectric.buildActivity(SchemeDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.btn_favorite).performClick();
        // The bean's flag and the toast 取消成功 are checked in one poll, so the test moves on only
        // once both show the removal.
        UiWait.await(() -> !detail.scheme.isFav() && "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.btn_favorite).performClick();
        // A second tap must flip the flag back and show the toast 收藏成功.
        UiWait.await(() -> detail.scheme.isFav() && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
