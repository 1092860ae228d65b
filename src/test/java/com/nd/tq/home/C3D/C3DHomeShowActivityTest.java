package com.nd.tq.home.C3D;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DRoomRegion;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.C3D.view.C3DHomeFitmentEditSelectedView;
import com.nd.tq.home.C3D.view.C3DHomeFitmentRotatePanelView;
import com.nd.tq.home.C3D.view.C3DHomeFitmentSelectedPanelView;
import com.nd.tq.home.C3D.view.C3DHomeFloorChooseRoomView;
import com.nd.tq.home.C3D.view.C3DHomeFloorDesignView;
import com.nd.tq.home.C3D.view.C3DHomeFloorPreviewHandleView;
import com.nd.tq.home.C3D.view.C3DHomeGoodsSinglePreviewHandleView;
import com.nd.tq.home.C3D.view.C3DHomeMainPanelView;
import com.nd.tq.home.C3D.view.C3DHomeMarkerGoodsInfoView;
import com.nd.tq.home.C3D.view.C3DHomeOpenPanelView;
import com.nd.tq.home.C3D.view.C3DHomeSelectedGoodsReplaceView;
import com.nd.tq.home.C3D.view.C3DHomeSmartChooseRoomView;
import com.nd.tq.home.C3D.view.C3DHomeSmartMutualView;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.OrderListActivity1Test;
import com.nd.tq.home.activity.search.SchemeActivity;
import com.nd.tq.home.activity.search.TakePhotosBySystemActivity;
import com.nd.tq.home.activity.search.TakePhotosBySystemActivityTest;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.MenuFilter;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.shadows.ShadowC3DHomeRenderer;

/**
 * 3D home on the renderer stand-in: a scheme opens, the furnishing panel opens, a tapped item opens its edit panel,
 * and the modified home is saved to the back end. The test plays the native renderer's part (surface, load events,
 * the tapped item, the frame after a save).
 */
@RunWith(RobolectricTestRunner.class)
public class C3DHomeShowActivityTest {

    /** Signs in and opens a scheme in 3D as the schemes tab does. */
    private static ActivityController<C3DHomeShowActivity> openInThreeD(String phone, String guid, String title) {
        UiWait.signIn(phone, "home39");
        SchemeBean scheme = new SchemeBean();
        scheme.setGuid(guid);
        scheme.setTitle(title);
        Activity schemes = Robolectric.buildActivity(Activity.class).setup().get();
        C3DJumpUtils.schemeTo3D(schemes, scheme, SchemeActivity.class);
        return Robolectric.buildActivity(C3DHomeShowActivity.class, shadowOf(schemes).getNextStartedActivity()).setup();
    }

    /** A room as the renderer describes it: its type, area and one region (surfaces not given). */
    private static C3DRoom room(int type, float area) {
        C3DRoom room = new C3DRoom();
        room.type = type;
        room.roomArea = area;
        room.C3DRoomRegionArr = new C3DRoomRegion[1];
        return room;
    }

    /**
     * The renderer's part: the surface, then the scheme (a living room and a bedroom) and its load events. Those
     * come once the GL thread has run the load the main panel queued there (it sets the load state back to none).
     */
    private static void load(C3DHomeShowActivity activity) throws InterruptedException {
        activity.mGLView.mRenderer.onSurfaceCreated(800, 480);
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch queuedRun = new CountDownLatch(1);
        activity.mGLView.queueEvent(queuedRun::countDown);
        assertTrue(queuedRun.await(10, TimeUnit.SECONDS));
        ShadowC3DHomeRenderer.loadScene(room(C3DRoom.RoomType.SittingRoom, 30), room(C3DRoom.RoomType.BedRoom, 15));
        C3DHomeRenderer.C3DHomeLoadBeginHandler();
        C3DHomeRenderer.C3DHomeLoadOverHandler();
        C3DHomeRenderer.homeLoadOver();
    }

    /** Goods opened in 3D from their detail screen's 3D button. */
    private static C3DHomeShowActivity previewIn3D(String goodsGuid) {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GUID", goodsGuid)).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.goods_detail_name)).getText().length() > 0);
        detail.findViewById(R.id.goods_detail_match_btn).performClick();
        C3DHomeShowActivity activity = Robolectric.buildActivity(C3DHomeShowActivity.class,
                await(() -> shadowOf(detail).getNextStartedActivity())).setup().get();
        activity.mGLView.mRenderer.onSurfaceCreated(800, 480);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the join view of the first scheme row, once the row is laid out. */
    private static void joinFirstScheme(ListView schemes) {
        View join = await(() -> {
            View scheme = schemes.getChildAt(schemes.getHeaderViewsCount());
            return scheme != null && scheme.findViewById(R.id.c3d_scheme_item_join).getHeight() > 0
                    ? scheme.findViewById(R.id.c3d_scheme_item_join) : null;
        });
        join.performClick();
    }

    @Test
    public void aSchemeOpensIsFurnishedAndSaved() throws Exception {
        C3DHomeShowActivity activity = openInThreeD("13800003901", "s39", "My flat").get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(activity, C3DHomeShowActivity.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));

        // the renderer gets its surface and loads the scheme
        load(activity);

        activity.findViewById(R.id.c3dhome_btn_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeOpenPanelView);

        // the user taps a sofa in the room
        C3DSelectedObject sofa = new C3DSelectedObject();
        sofa.type = C3DSelectedObject.TYPE_FITMENT;
        sofa.nResIndex = 3;
        sofa.guid = "r101";
        C3DHomeRenderer.C3DGoodsSelectedHandler(sofa);
        await(() -> activity.controler.getTopView() instanceof C3DHomeFitmentEditSelectedView);
        // a tap on the item's handle turns it a quarter
        View handle = activity.findViewById(R.id.iv_center);
        int[] at = new int[2];
        await(() -> {
            handle.getLocationInWindow(at);
            return handle.getHeight() > 0;
        });
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertEquals(90f, activity.findViewById(R.id.layout_arrow_container).getRotation(), 0f);
        View confirm = activity.findViewById(R.id.tv_fitment_confirm);
        await(() -> confirm.getHeight() > 0);
        confirm.performClick();
        C3DHomeRenderer.SetHomeModify(true);
        assertEquals("返回", ((TextView) activity.findViewById(R.id.tv_fitment_back)).getText().toString());
        activity.findViewById(R.id.tv_fitment_back).performClick();
        activity.findViewById(R.id.c3d_panel_open_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.c3dhome_btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();
        // the renderer draws the next frame after the pack and the screenshot
        C3DEndRenderListener frame = await(() -> C3DHomeRenderer.mC3DEndRenderListener);
        frame.onEndRender();

        Intent back = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(SchemeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // the back end keeps the saved scheme under the guid it answered
        SchemeBean saved = (SchemeBean) SchemeManager.getInstance().getScheme(activity.guid).getData();
        assertEquals(activity.guid, saved.getGuid());
    }

    /** DIY mode: the once-a-minute save of the home stops when the 3D screen is closed. */
    @Test
    public void theDiySaveStopsWhenTheScreenIsClosed() {
        ActivityController<C3DHomeShowActivity> home = openInThreeD("13800003910", "s39c", "Closed flat");
        C3DHomeShowActivity activity = home.get();
        assertTrue(C3DHomeShowActivity.mHandler.hasCallbacks(activity.mDiyRunnable));
        home.pause().stop().destroy();
        assertFalse(C3DHomeShowActivity.mHandler.hasCallbacks(activity.mDiyRunnable));
    }

    /** Floor and wall materials: the panel opens under its first-use guide; a floor photo's match is laid on the tapped floor. */
    @Test
    public void aFloorPhotoTakenFromTheMaterialsPanelIsLaidOnTheTappedFloor() throws Exception {
        ActivityController<C3DHomeShowActivity> home = openInThreeD("13800003902", "s39f", "Floor flat");
        C3DHomeShowActivity activity = home.get();
        load(activity);

        // floor and wall materials, under its first-use guide
        activity.findViewById(R.id.c3dhome_btn_goods).performClick();
        activity.findViewById(R.id.c3d_panel_open_smart).performClick();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeFloorDesignView);
        activity.findViewById(R.id.guide_clear_button).performClick();
        assertNull(activity.findViewById(R.id.guide_pager));
        LinearLayout items = activity.findViewById(R.id.c3d_floor_item_container);
        await(() -> items.getChildCount() == 2); // the catalogue's floor materials

        // the photo tab takes a photo of a brown floor and matches it
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.findViewById(R.id.tabs_floor_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakePhotosBySystemActivity.class.getName(), camera.getComponent().getClassName());
        TakePhotosBySystemActivity photo = Robolectric.buildActivity(TakePhotosBySystemActivity.class, camera).setup().get();
        TakePhotosBySystemActivityTest.takeABrownFloor(photo);
        await(photo::isFinishing);
        home.pause().resume();

        // the matches are listed on the photo tab; the user taps the floor in the room, picks one and applies it
        await(() -> items.getChildCount() > 0);
        C3DSelectedObject tile = new C3DSelectedObject();
        tile.type = C3DSelectedObject.TYPE_FLOORTILE;
        tile.guid = "tile1";
        C3DHomeRenderer.C3DGoodsSelectedHandler(tile);
        items.getChildAt(0).performClick();
        activity.findViewById(R.id.c3d_floor_design_ok).performClick();
        await(() -> "材质更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, activity.controler.getFloorList().size());
        // the tapped tiles are turned on the rotate panel, under its own first-use guide
        activity.findViewById(R.id.floor_design_top_edit).performClick();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeFitmentRotatePanelView);
        assertTrue(activity.findViewById(R.id.guide_pager) != null);
    }

    /** Edit an item: a tapped sofa's panel offers its similar goods, and the one picked replaces it in the room. */
    @Test
    public void aTappedItemIsReplacedByOneOfItsSimilarGoods() throws Exception {
        C3DHomeShowActivity activity = openInThreeD("13800003903", "s39r", "Sofa flat").get();
        load(activity);
        OrderListActivity1Test.place("r101", "r104"); // a sofa and a table bought in one order

        C3DSelectedObject sofa = new C3DSelectedObject();
        sofa.type = C3DSelectedObject.TYPE_FITMENT;
        sofa.guid = "r101";
        C3DHomeRenderer.C3DGoodsSelectedHandler(sofa);
        await(() -> activity.controler.getTopView() instanceof C3DHomeFitmentSelectedPanelView);
        activity.findViewById(R.id.c3d_replace_btn).performClick();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeSelectedGoodsReplaceView);
        ListView similar = ((PullToRefreshListView) activity.findViewById(R.id.goods_replce_vlist)).getRefreshableView();
        await(() -> similar.getAdapter() != null && similar.getAdapter().getCount() > similar.getHeaderViewsCount());
        // the list of bought goods offers the sofa of that order, not its table
        activity.findViewById(R.id.tile_list_container).performClick();
        shadowOf((ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(1)).performItemClick(3);
        await(() -> similar.getAdapter().getCount() == similar.getHeaderViewsCount() + 1
                && "Linen three-seat sofa".equals(((Goods) similar.getAdapter().getItem(similar.getHeaderViewsCount())).getName()));
        shadowOf(similar).performItemClick(similar.getHeaderViewsCount());
        // the renderer reports the replacing item placed
        C3DHomeRenderer.C3DHomeAddFitmentHandler("r101", true);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_p_goods_replace_back).performClick();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeFitmentSelectedPanelView);
    }

    /** Furnish: a goods item dragged out of the shopping list into the room shows its info panel there. */
    @Test
    public void aGoodsItemDraggedIntoTheRoomShowsItsInfo() throws Exception {
        C3DHomeShowActivity activity = openInThreeD("13800003905", "s39d", "Drag flat").get();
        load(activity);

        // the shopping list, then an item's picture held and dragged out of the list into the room
        activity.findViewById(R.id.c3dhome_btn_goods).performClick();
        activity.findViewById(R.id.c3d_panel_open_shoppintlist).performClick();
        ListView goods = ((PullToRefreshListView) activity.findViewById(R.id.search_goods_pull_refresh_list)).getRefreshableView();
        await(() -> goods.getChildCount() > goods.getHeaderViewsCount());
        goods.getChildAt(goods.getHeaderViewsCount()).performClick();
        View picture = await(() -> {
            View shown = goods.getChildAt(goods.getHeaderViewsCount()).findViewById(R.id.goods_image);
            return shown.getHeight() > 0 ? shown : null;
        });
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, goods.getWidth() + 50, 20, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, goods.getWidth() + 100, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeMarkerGoodsInfoView);
        assertTrue(activity.findViewById(R.id.c3d_select_good_info).isShown());
        // the panel's own thread asks the back end for the item's details
        await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(C3DHomeMarkerGoodsInfoView.class.getName()))));
        shadowOf(Looper.getMainLooper()).idle();
        // the list's first recommended goods, as the back end gives it
        assertEquals("欧式电话", ((TextView) activity.findViewById(R.id.c3d_sel_goods_name)).getText().toString());
        assertEquals("¥198", ((TextView) activity.findViewById(R.id.c3d_sel_good_price)).getText().toString());
    }

    /** The goods panel's filter (a keyword, no category picked yet) finds goods for a user who is no author. */
    @Test
    public void theGoodsFilterWithNoCategoryPickedFindsGoods() {
        StandIn.start();
        MenuFilter filter = new MenuFilter();
        filter.setKeyword("sofa");
        List<?> found = (List<?>) GoodsCache.getInstance().loadGoodsForFilter(filter, false).getData();
        assertEquals("Linen three-seat sofa", ((Goods) found.get(0)).getName());
    }

    /** Single-item preview: goods opened in 3D from their detail list their similar goods and my schemes; joining one loads it with the goods. */
    @Test
    public void goodsPreviewedIn3DListSimilarGoodsAndJoinMyScheme() {
        UiWait.signIn("13800003906", "home39");
        SchemeManager.getInstance().createShare("s39p", null, null, null, null, null, -1, -1, null, null, null, null, null, null);
        C3DHomeShowActivity activity = previewIn3D("r101");
        assertTrue(activity.controler.getTopView() instanceof C3DHomeGoodsSinglePreviewHandleView);

        activity.findViewById(R.id.single_preview_type_similar).performClick();
        ListView similar = ((PullToRefreshListView) activity.findViewById(R.id.lv_single_similar_goods)).getRefreshableView();
        await(() -> similar.getChildCount() > 0);
        activity.findViewById(R.id.single_preview_type_scheme).performClick();
        ListView schemes = ((PullToRefreshListView) activity.findViewById(R.id.lv_single_my_scheme)).getRefreshableView();
        joinFirstScheme(schemes);
        assertEquals("s39p", activity.guid);
        assertEquals("r101", C3DHomeShowActivity.addFitmentGuid);
    }

    /** A floor material opened in 3D from its detail lists my schemes; the joined scheme loads and asks for the room to lay it in. */
    @Test
    public void aFloorPreviewedIn3DJoinsMySchemeAndAsksForTheRoom() {
        UiWait.signIn("13800003907", "home39");
        SchemeManager.getInstance().createShare("s39m", null, null, null, null, null, -1, -1, null, null, null, null, null, null);
        C3DHomeShowActivity activity = previewIn3D("0274be40c3bc0ea94fcb155014a8c7e5");
        assertTrue(activity.controler.getTopView() instanceof C3DHomeFloorPreviewHandleView);

        activity.findViewById(R.id.btn_model_handle).performClick();
        ListView schemes = ((PullToRefreshListView) activity.findViewById(R.id.scheme_list_layout)).getRefreshableView();
        joinFirstScheme(schemes);
        assertEquals("s39m", activity.guid);
        C3DHomeRenderer.C3DHomeLoadBeginHandler();
        C3DHomeRenderer.C3DHomeLoadOverHandler();
        C3DHomeRenderer.homeLoadOver();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeFloorChooseRoomView);
    }

    /** Look around: the viewpoint list's "into a room" shows the rooms of the scheme in 2D, where a room is tapped. */
    @Test
    public void goingIntoARoomShowsTheRoomsIn2D() throws Exception {
        C3DHomeShowActivity activity = openInThreeD("13800003908", "s39i", "Room flat").get();
        load(activity);

        // the renderer reports the viewpoint camera; the view button opens the viewpoint list
        C3DHomeRenderer.C3DHomeCameraModeChangedHandler(3);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.c3dhome_btn_viewmode).performClick();
        activity.findViewById(R.id.btn_depart_into_room).performClick();
        // the renderer fades to the top view and hands over the rooms' outlines
        C3DHomeRenderer.C3DHomeTopEyeFadeOverHandler(true);
        C3DHomeRenderer.C3DHomeDraw2DRoomGraphHandler(C3DHomeRenderer.GenRoomInfo());
        ViewGroup rooms = activity.findViewById(R.id.draw_2D_room_container);
        View plan = await(() -> rooms.getChildCount() > 0 ? rooms.getChildAt(0) : null);
        await(() -> plan.getHeight() > 0);
        assertTrue(plan.isShown());
    }

    /** Smart decoration: a model house chosen for the scheme is laid in, and the decorated home offers its tools; "match home" goes back to the main panel. */
    @Test
    public void aSmartDecoratedHomeShowsItsToolsAndGoesBackToTheMainPanel() throws Exception {
        UiWait.signIn("13800003909", "home39");
        C3DSmartHouse smartHouse = new C3DSmartHouse();
        smartHouse.setAllCheck(true);
        smartHouse.setHouse(C3DSmartHouse.House.MUTIPLE);
        C3DEnterParam scheme = new C3DEnterParam();
        scheme.type = "et.m.plan";
        scheme.title = "Smart flat";
        Activity smart = Robolectric.buildActivity(Activity.class).setup().get();
        // the smart decoration screen's choice of a model house
        C3DJumpUtils.smartJoinToHouse(smart, smartHouse, SchemeActivity.class, scheme, "s39s", "i1");
        C3DHomeShowActivity activity = Robolectric.buildActivity(C3DHomeShowActivity.class,
                shadowOf(smart).getNextStartedActivity()).setup().get();
        load(activity);
        // the renderer reports the decoration done
        C3DHomeRenderer.C3DHomeDecorateEndHandler(0);
        await(() -> activity.controler.getTopView() instanceof C3DHomeSmartMutualView);

        activity.findViewById(R.id.matchhome_view).performClick();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeMainPanelView);
    }

    /**
     * Look around: the first switch to bird's-eye view shows its guide, whose last page closes it over the main panel;
     * smart decoration then offers the rooms of the scheme.
     */
    @Test
    public void theFirstBirdsEyeViewShowsItsGuideUntilItsLastPageClosesIt() throws Exception {
        C3DHomeShowActivity activity = openInThreeD("13800003904", "s39v", "View flat").get();
        load(activity);

        // the renderer reports the bird's-eye camera
        C3DHomeRenderer.C3DHomeCameraModeChangedHandler(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager guide = activity.findViewById(R.id.c3dhome_guide_viewpager);
        assertTrue(guide.isShown());
        assertFalse(activity.findViewById(R.id.c3dhome_btn_goods).isShown());
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        activity.findViewById(R.id.c3dhome_guide_last_next).performClick();
        assertFalse(guide.isShown());
        assertTrue(activity.findViewById(R.id.c3dhome_btn_goods).isShown());

        // smart decoration: once the renderer has faded to the top view, the scheme's rooms are offered
        activity.findViewById(R.id.c3dhome_btn_goods).performClick();
        activity.findViewById(R.id.c3d_panel_open_smarttpl).performClick();
        C3DHomeRenderer.C3DHomeTopEyeFadeOverHandler(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.controler.getTopView() instanceof C3DHomeSmartChooseRoomView);
    }
}
