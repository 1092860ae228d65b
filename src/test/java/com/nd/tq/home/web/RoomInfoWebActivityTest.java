package com.nd.tq.home.web;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.NoticeBean;
import com.nd.tq.home.pulltorefresh.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The room-info page (opened from a scanned room code): its "decorate" link opens the model room in 3D for the house. */
@RunWith(RobolectricTestRunner.class)
public class RoomInfoWebActivityTest {

    @Test
    public void theDecorateLinkOpensTheModelRoomIn3D() {
        // The URL carries the room's id, guid and title, and HXGUID is the house guid.
        String url = AppConfig.BASE_URL + "a=roominfo&id=5&guid=room5&title=Bedroom";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomInfoWebActivity.class)
                .putExtra("URL", url).putExtra("HXGUID", "house7");
        RoomInfoWebActivity activity = Robolectric.buildActivity(RoomInfoWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());

        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "mobile://room?a=room2share&guid=model3");

        Intent c3d = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(C3DHomeShowActivity.class.getName(), c3d.getComponent().getClassName());
        // The 3D screen gets the house guid from HXGUID as GUID. The model guid from the link goes
        // in the enterdata param.
        assertEquals("house7", c3d.getStringExtra("GUID"));
        assertEquals("model3", ((C3DEnterParam) c3d.getSerializableExtra("enterdata")).modelHouseGuid);
    }

    @Test
    public void aLinkWithoutActionOnTheRoomInfoPageLeavesThePageOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomInfoWebActivity.class)
                .putExtra("URL", AppConfig.BASE_URL + "a=roominfo&id=5").putExtra("HXGUID", "house7");
        RoomInfoWebActivity activity = Robolectric.buildActivity(RoomInfoWebActivity.class, intent).setup().get();

        // A true return means the client took the link over and the view did not load it. The page
        // must still be open after this link.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "http://localhost/help.html"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLinkOfTheAppsSiteOnTheRoomInfoPageLoadsInThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomInfoWebActivity.class)
                .putExtra("URL", AppConfig.BASE_URL + "a=roominfo&id=5").putExtra("HXGUID", "house7");
        RoomInfoWebActivity activity = Robolectric.buildActivity(RoomInfoWebActivity.class, intent).setup().get();
        String link = AppConfig.BASE_URL + "a=hxinfo&guid=house8";

        // This link is on BASE_URL but names another house. Idling lets the posted load run.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(link, shadowOf(activity.webView).getLastLoadedUrl());
        // Loading the link also moves the activity's hxGuid to the guid in the link.
        assertEquals("house8", activity.hxGuid);
    }

    @Test
    public void aSecureLinkOfTheAppsSiteOnTheRoomInfoPageLoadsInThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomInfoWebActivity.class)
                .putExtra("URL", AppConfig.BASE_URL + "a=roominfo&id=5").putExtra("HXGUID", "house7");
        RoomInfoWebActivity activity = Robolectric.buildActivity(RoomInfoWebActivity.class, intent).setup().get();
        // The same link over https, which must load in place as well.
        String link = AppConfig.BASE_URL.replace("http://", "https://") + "a=hxinfo&guid=house8";

        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(link, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void theShareLinkOnTheRoomInfoPageOpensTheSharePanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomInfoWebActivity.class)
                .putExtra("URL", AppConfig.BASE_URL + "a=roominfo&id=5").putExtra("HXGUID", "house7");
        RoomInfoWebActivity activity = Robolectric.buildActivity(RoomInfoWebActivity.class, intent).setup().get();

        // A share link with a=viewshareroom carrying the room's id, guid, title, image and text.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "mobile://share?a=viewshareroom&id=5&guid=room5&title=Bedroom&img=http://home.example/r5.jpg&desc=Nice");

        // The panel may be shown after the call returns, so the check waits for a showing alert
        // dialog.
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
    }

    @Test
    public void theShareLinkOnTheRoomListAndSingleRoomPagesOpensTheSharePanel() {
        String share = "mobile://share?a=viewsharehx&id=6&guid=house6&title=Flat&img=http://home.example/h6.jpg&desc=Nice";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomListWebActivity.class)
                .putExtra("URL", AppConfig.BASE_URL + "a=roomlist&id=6").putExtra("HXGUID", "house6");
        RoomListWebActivity roomList = Robolectric.buildActivity(RoomListWebActivity.class, intent).setup().get();
        shadowOf(roomList.webView).getWebViewClient().shouldOverrideUrlLoading(roomList.webView, share);
        // The await yields the shown panel itself, which the later check needs.
        AlertDialog listPanel = await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() ? ShadowAlertDialog.getLatestAlertDialog() : null);
        // The panel is dismissed and kept, so the single-room check can tell a new panel from this
        // one.
        listPanel.dismiss();

        intent = new Intent(RuntimeEnvironment.getApplication(), SingleRoomWebActivity.class).putExtra("HXGUID", "house6");
        // The single-room page is given only HXGUID and no URL.
        SingleRoomWebActivity singleRoom = Robolectric.buildActivity(SingleRoomWebActivity.class, intent).setup().get();
        WebView page = ((PullToRefreshWebView) singleRoom.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share);
        // The latest dialog must be a new panel, not the one kept from the room list, and it must
        // be showing.
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != listPanel
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
    }

    @Test
    public void theAdvertsGoBackLinkClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertiseWebActivity.class)
                .putExtra("URL", AppConfig.BASE_URL + "a=topic&id=3");
        AdvertiseWebActivity activity = Robolectric.buildActivity(AdvertiseWebActivity.class, intent).setup().get();
        WebView webView = ((PullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();

        // A link with the mobile-goback scheme.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mobile-goback://close");

        // The close may happen after the call, so the test waits on isFinishing.
        assertTrue(await(activity::isFinishing));
    }

    /**
     * Builds an advert page for a URL and returns the WebView inside its pull-to-refresh view, so
     * both advert tests set it up the same way.
     */
    private static WebView advertPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertiseWebActivity.class).putExtra("URL", url);
        AdvertiseWebActivity activity = Robolectric.buildActivity(AdvertiseWebActivity.class, intent).setup().get();
        return ((PullToRefreshWebView) activity.findViewById(R.id.webView)).getRefreshableView();
    }

    @Test
    public void anAdvertOfTheAppsSiteGetsTheSessionAndTheScriptBridge() {
        String url = AppConfig.BASE_URL + "a=topic&id=4";
        WebView webView = advertPage(url);
        // A page on the app's site gets a JavaScript interface named Android.
        assertNotNull(shadowOf(webView).getJavascriptInterface("Android"));
        // The session cookie is set for the page's URL before or while it loads.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("PHPSESSID="));
    }

    @Test
    public void anAdvertOfAnOutsideSiteGetsNeitherTheSessionNorTheScriptBridge() {
        String url = "http://outside.example/ad.html";
        WebView webView = advertPage(url);
        // An outside host gets no Android interface.
        assertNull(shadowOf(webView).getJavascriptInterface("Android"));
        // The cookie store has nothing for the outside URL.
        assertNull(CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void linksOfTheAppsSiteLoadInThePageAndOthersOpenInTheBrowser() {
        String url = AppConfig.BASE_URL + "a=hxinfo&id=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseStyleWebAcivity.class).putExtra("URL", url);
        HouseStyleWebAcivity houseStyle = Robolectric.buildActivity(HouseStyleWebAcivity.class, intent).setup().get();
        // own is a page on HOST_URL and outside is a foreign page.
        String own = AppConfig.HOST_URL + "static/notice/n2.htm", outside = "http://outside.example/page.html";

        // Both links return true. The own one is loaded by the page itself, and the outside one is
        // handed to the browser.
        assertTrue(shadowOf(houseStyle.webView).getWebViewClient().shouldOverrideUrlLoading(houseStyle.webView, own));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(own, shadowOf(houseStyle.webView).getLastLoadedUrl());
        assertTrue(shadowOf(houseStyle.webView).getWebViewClient().shouldOverrideUrlLoading(houseStyle.webView, outside));
        shadowOf(Looper.getMainLooper()).idle();
        // The outside link does not change the last loaded URL.
        assertEquals(own, shadowOf(houseStyle.webView).getLastLoadedUrl());
        Intent browser = shadowOf(houseStyle).getNextStartedActivity();
        // The outside link starts a VIEW intent carrying the link as its data.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());

        // the operation notice pop-up's page likewise, and the outside host gets no session cookie
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        // The notice dialog is shown over a bare activity, whose started activities are read at
        // the end.
        NoticeDialog notice = new NoticeDialog(menu, new NoticeBean());
        notice.show();
        WebView noticePage = notice.findViewById(R.id.pull_refresh_webview);
        shadowOf(noticePage).getWebViewClient().shouldOverrideUrlLoading(noticePage, own);
        assertEquals(own, shadowOf(noticePage).getLastLoadedUrl());
        shadowOf(noticePage).getWebViewClient().shouldOverrideUrlLoading(noticePage, outside);
        // As on the house page, only the own link is loaded in the dialog.
        assertEquals(own, shadowOf(noticePage).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(outside));
        // The browser intent is started from the activity behind the dialog.
        assertEquals(outside, shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
