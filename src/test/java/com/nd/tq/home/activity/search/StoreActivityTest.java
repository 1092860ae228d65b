/*
 * Drives StoreActivity under Robolectric for the store named by the "storeid" extra. Each test
 * builds the activity through setup() and polls with UiWait.await until the loaded store name
 * appears before checking anything else. The first test, after StandIn.start(), checks the detail
 * fields and that a click on the distance starts RoutePlanActivity with the store's coordinates.
 * The second signs in first, then toggles the favourite box twice, checking the box and the latest
 * toast after each round.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** A store on the map: its detail shows, and the distance opens the route to it. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Test
    public void storeDetailShowsAndLeadsToTheRoute() {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("storeid", "s1");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // The name arrives after a load, so the test polls for it; the field checks that follow
        // are read once, without polling, and rely on this wait having passed.
        await(() -> "Oakline Home Center".contentEquals(((TextView) store.findViewById(R.id.store_name)).getText()));
        assertEquals("12 Garden Road", ((TextView) store.findViewById(R.id.store_address)).getText().toString());
        assertEquals("Garden Road Home Mall", ((TextView) store.findViewById(R.id.store_market)).getText().toString()); // the mall it is in
        // from the location stand-in's fix
        assertEquals("1572.1km", ((TextView) store.findViewById(R.id.store_distance)).getText().toString());

        // The click records the started intent; getNextStartedActivity hands it back, or null if
        // nothing started, which would fail at getComponent.
        store.findViewById(R.id.store_distance).performClick();
        Intent route = shadowOf(store).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        // getDoubleExtra falls back to 0 when the extra is absent, so with a 1e-9 delta a missing
        // coordinate fails as surely as a wrong one.
        assertEquals(116.4, route.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals(39.91, route.getDoubleExtra("latitude", 0), 1e-9);
    }

    /** The favourite box: a tap favours the store and the box is ticked once the server took it; a second tap removes it. */
    @Test
    public void theFavouriteBoxAddsAndRemovesTheStore() {
        UiWait.signIn("13800000294", "secret294");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("storeid", "s2");
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        await(() -> "Lumen Lights".contentEquals(((TextView) store.findViewById(R.id.store_name)).getText()));
        CheckBox favourite = (CheckBox) store.findViewById(R.id.pressed_fab);
        favourite.performClick();
        // The box counts as ticked only once the server answered, so the wait pairs the checked
        // state with the success toast instead of checking right after the click.
        await(() -> favourite.isChecked() && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        favourite.performClick();
        // ShadowToast reports only the latest toast, so this passes once the second round's text
        // has replaced the first.
        await(() -> !favourite.isChecked() && "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
