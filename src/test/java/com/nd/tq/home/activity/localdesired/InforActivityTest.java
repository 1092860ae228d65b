/*
 * Resolves the shop-info action through the package manager and checks that it lands on
 * InforActivity. It then starts that activity with the resolved intent and a fid of 501, waits for
 * the shop's name, and checks its address and phone.
 */
package com.nd.tq.home.activity.localdesired;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A replying shop's info: its shop name, address and phone. */
@RunWith(RobolectricTestRunner.class)
public class InforActivityTest {

    @Test
    public void showsTheShopOfTheClerk() {
        UiWait.signIn("13800000383", "secret383");
        // as the wish chat's header button (ChatHeaderInfoClickListener) hands it on
        Intent intent = new Intent("com.nd.tq.home.intent.action.INFOR").putExtra("fid", 501L);
        // MATCH_DEFAULT_ONLY matches only activities whose intent filter carries the default
        // category, which is what an implicit startActivity needs.
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(InforActivity.class.getName(), screen.activityInfo.name);
        // The intent is made explicit with the resolved package and class, so the activity
        // receives the same fid extra the action carried.
        InforActivity info = Robolectric.buildActivity(InforActivity.class,
                intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name)).setup().get();
        // The name fills in after setup, so it is polled for; the address and phone are then
        // checked at once, without waiting.
        await(() -> "Oakline Home Center".contentEquals(((TextView) info.findViewById(R.id.shop_name)).getText()));
        assertEquals("12 Garden Road", ((TextView) info.findViewById(R.id.address)).getText().toString());
        assertEquals("010-5550101", ((TextView) info.findViewById(R.id.tel)).getText().toString());
    }
}
