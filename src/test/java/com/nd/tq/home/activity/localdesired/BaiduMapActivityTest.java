/*
 * A friend account is created through OtherUser and the test user signs in with IM. The chat's app
 * grid then starts an activity for result, and the intent is resolved to check that it reaches
 * BaiduMapActivity. The map screen is run until it finishes, and its result is handed back to the
 * chat, which must send the friend a location message. Signing out before and after each test
 * keeps one test's session out of the next.
 */
package com.nd.tq.home.activity.localdesired;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.ims.service.ImsConnectionTest;
import com.nd.android.ims.service.ImsConnectionTest.OtherUser;
import com.nd.tq.home.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandIn;

/** The map picker: the chat's location entry opens it, and the place it picks reaches the friend. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

    @Before
    @After
    public void logOut() throws Exception {
        ImsConnectionTest.logOutOfTheApp();
    }

    @Test
    public void aPlacePickedForTheChatReachesTheFriend() throws Exception {
        StandIn.start();
        OtherUser friend = new OtherUser("13900003801", "secret3801");
        ImsConnectionTest.signInWithIm("13900003802", "secret3802");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("fid", friend.uid)).setup().get();

        GridView menu = (GridView) chat.findViewById(com.nd.android.u.chat.R.id.chat_grid_app);
        menu.performItemClick(null, 5, 5); // the location entry
        ShadowActivity.IntentForResult locate = shadowOf(chat).getNextStartedActivityForResult();
        // Resolving through the package manager checks the intent the way the system would match
        // it, whether or not it names a class.
        ResolveInfo picker = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(locate.intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(BaiduMapActivity.class.getName(), picker.activityInfo.name);

        // The resolved class is set on a copy of the request, so the picker screen is built from
        // the intent as resolved.
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class,
                new Intent(locate.intent).setClassName(picker.activityInfo.packageName, picker.activityInfo.name)).setup().get();
        await(() -> map.confirmButton.isEnabled()); // located
        map.findViewById(R.id.btn_send).performClick();
        await(map::isFinishing);
        // The map's result code and data are handed to the chat here, together with the original
        // request intent, because the chat's result handling only runs once it receives them.
        shadowOf(chat).receiveResult(locate.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // Element 1 of the friend's next message is read as its text. Only the prefix with the
        // latitude and longitude is fixed; the rest of the text is not checked.
        String sent = (String) friend.nextMessage()[1];
        assertTrue(sent, sent.startsWith("#99_location_info#{latitude:26.052573,longitude:119.327849,"));
    }
}
