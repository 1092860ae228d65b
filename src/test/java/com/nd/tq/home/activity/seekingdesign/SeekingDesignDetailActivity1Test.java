/*
 * Drives SeekingDesignDetailActivity1 under Robolectric against the app's API singletons and the
 * StandIn helpers. The first test first builds a real request: it signs in, shares scheme S2102,
 * submits a requirement, reads its id back from the doing list and has StandIn deliver the scheme
 * to it. It then opens the screen on the delivered bean, passed as the RESULT extra. After that it
 * checks the scheme section, the button labels, the chat hand-off, the send-back dialog and the
 * toast a stale screen shows. The second test opens a bean built only in memory, with no phone
 * number, and checks that the call button opens no dialog.
 */
package com.nd.tq.home.activity.seekingdesign;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.DesignApi;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.RequireSchemeBean;

import java.util.List;

import com.nd.android.chat.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** A delivered design shows its scheme, and a reason sends it back to the designer. */
@RunWith(RobolectricTestRunner.class)
public class SeekingDesignDetailActivity1Test {

    @Test
    public void showsTheDeliveredSchemeAndSendsItBackWithAReason() {
        signIn("13900002102", "secret2102");
        // The shared scheme S2102 has to exist before deliverDesign names it below; only its id,
        // title and description are passed here.
        SchemeManager.getInstance().createShare("S2102", null, null, "Oak flat", "two rooms", null, -1, -1,
                null, null, null, null, null, null);
        RequireSchemeBean request = new RequireSchemeBean();
        request.setTel("13900002102");
        request.setUserName("Zhao Min");
        HomeShapeBean house = new HomeShapeBean();
        house.setGuid("h1");
        house.setName("Garden Court 2A");
        house.setArea(89);
        request.setHomeShape(house);
        DesignApi.getInstance().submitRequire(request);
        // This phone number is used only in this test, so the first entry of the doing list is the
        // request just submitted; the list is untyped, hence the cast.
        String guid = ((List<RequireSchemeBean>) DesignApi.getInstance().fetchDoingList(0, 0).getData()).get(0).getId();
        StandIn.deliverDesign(guid, "S2102", "Oak flat", "scheme1");
        // The list is read again after delivery so that the bean handed to the screen carries the
        // delivered state, not the submitted one.
        RequireSchemeBean delivered = ((List<RequireSchemeBean>) DesignApi.getInstance().fetchDoingList(0, 0).getData()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekingDesignDetailActivity1.class)
                .putExtra("RESULT", delivered);
        SeekingDesignDetailActivity1 detail = Robolectric.buildActivity(SeekingDesignDetailActivity1.class, intent)
                .setup().get();

        // The scheme loads off the main thread, so the test waits for the activity's scheme field
        // before checking the layout.
        await(() -> detail.scheme);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scheme_layout).getVisibility());
        assertEquals("Oak flat", ((TextView) detail.findViewById(R.id.scheme_title_tv)).getText().toString());

        // its buttons name what they do: chat, call; the scheme's goods, 3D, share; send back, accept
        String[] words = {"聊天", "呼叫", "商品清单", "3D浏览", "分享", "要求修改", "确认方案"};
        int[] buttons = {R.id.im_designer, R.id.call_designer, R.id.goods_list, R.id.view_in_3d, R.id.share,
                R.id.confirm_designer, R.id.confirm_ok};
        // words and buttons are parallel arrays in which index b pairs a label with its view, so
        // both must keep the same order and length.
        for (int b = 0; b < buttons.length; b++) {
            assertEquals(words[b], ((TextView) detail.findViewById(buttons[b])).getText().toString());
        }
        // The chat button opens a chat with the request's designer.
        detail.findViewById(R.id.im_designer).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Reading with a default of 0 makes a missing fid extra fail the check instead of passing
        // it.
        assertEquals(601L, chat.getLongExtra("fid", 0));

        // This click opens the reason dialog, which ShadowDialog then returns as the latest
        // dialog.
        detail.findViewById(R.id.confirm_designer).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.reason)).setText("More light in the living room");
        // btn_record submits the typed reason, and the server call is asynchronous, so the next
        // step waits for it.
        reason.findViewById(R.id.btn_record).performClick();

        // The activity's own copy of the request and the server's list report different codes, 39
        // and 61; each is checked as the code sets it.
        await(() -> detail.requireScheme.getStatus() == 39);
        RequireSchemeBean sentBack = ((List<RequireSchemeBean>) DesignApi.getInstance().fetchDoingList(0, 0).getData()).get(0);
        assertEquals(61, sentBack.getStatus());

        // a screen still showing it delivered is told the server's refusal of the accept
        SeekingDesignDetailActivity1 stale = Robolectric.buildActivity(SeekingDesignDetailActivity1.class, intent)
                .setup().get();
        // The stale screen is built from the same intent, so it still holds the delivered bean;
        // its accept reaches a server that has already sent the request back, and the refusal
        // shows as a toast.
        stale.findViewById(R.id.confirm_ok).performClick();
        await(() -> ShadowToast.showedToast("设计尚未完成"));
    }

    @Test
    public void aRequestWaitingForItsDesignerOffersNoCall() {
        signIn("13900002103", "secret2103");
        RequireSchemeBean waiting = new RequireSchemeBean();
        waiting.setStatus(28); // a designer is being assigned
        waiting.setHomeShape(new HomeShapeBean());
        SeekingDesignDetailActivity1 detail = Robolectric.buildActivity(SeekingDesignDetailActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), SeekingDesignDetailActivity1.class).putExtra("RESULT", waiting))
                .setup().get();

        // The dialog shown while the screen starts is captured first, so the check below catches
        // only a dialog the click opens.
        Dialog shown = ShadowDialog.getLatestDialog();
        // The bean has no tel set, so the click has no number to act on.
        detail.findViewById(R.id.call_designer).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog()); // no number to call
    }
}
