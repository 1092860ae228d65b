/*
 * Takes one cloud render from the 3D screen through its result screen into the scheme's album,
 * then uses the album's share, cover and delete actions. The 3D screen is reached through
 * C3DJumpUtils.schemeTo3D. Its renderer callbacks are called by hand through static
 * C3DHomeRenderer handlers, with the main looper idled afterwards so posted UI work runs. Each
 * screen opened next is built from the intent the previous one started. The render's arrival is
 * simulated by recording it with StandIn.render and then calling the render result handler. A
 * renamed copy made first lets the test check that renders are kept per scheme.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.C3D.C3Engine.C3Renderer;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.SchemeApi;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.bean.SchemeBean;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/**
 * Cloud render: a render of the scheme opened in 3D shows on the result screen and is listed in the scheme's album; its share
 * panel saves the picture to the gallery; the picture is made the cover, then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CloundAlbumActivityTest {

    @Test
    public void aCloudRenderIsShownAndListedInTheAlbum() {
        UiWait.signIn("13800004101", "cloud41");
        // Creates scheme s41 for this account, passing nulls and -1 for every argument after the
        // guid.
        SchemeManager.getInstance().createShare("s41", null, null, null, null, null, -1, -1, null, null, null, null, null, null);
        // a copy made first (the schemes tab's copy) keeps an album of its own
        SchemeBean copy = (SchemeBean) SchemeManager.getInstance().renameScheme("s41", "Cloud flat copy").getData();
        // The scheme handed to the 3D jump carries only the guid created above and a title.
        SchemeBean scheme = new SchemeBean();
        scheme.setGuid("s41");
        scheme.setTitle("Cloud flat");
        // A bare Activity serves as the launching screen, so the intent it starts can be read back
        // from its shadow.
        Activity schemes = Robolectric.buildActivity(Activity.class).setup().get();
        C3DJumpUtils.schemeTo3D(schemes, scheme, SchemeActivity.class);
        C3DHomeShowActivity home = Robolectric.buildActivity(C3DHomeShowActivity.class,
                shadowOf(schemes).getNextStartedActivity()).setup().get();
        // the renderer gets its surface and loads the scheme
        C3Renderer.IC3RendererEvent renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "mGLView"), "mRenderer");
        // The renderer is read from the private fields mGLView and mRenderer by reflection,
        // because no GL surface is created under Robolectric. A surface of 800 by 480 is reported,
        // then the load-begin, load-over and home-loaded handlers are called in that order.
        renderer.onSurfaceCreated(800, 480);
        shadowOf(Looper.getMainLooper()).idle();
        C3DHomeRenderer.C3DHomeLoadBeginHandler();
        C3DHomeRenderer.C3DHomeLoadOverHandler();
        C3DHomeRenderer.homeLoadOver();
        shadowOf(Looper.getMainLooper()).idle();

        // Opens the render panel. Its bake button is tapped only once it exists and is enabled,
        // hence the await.
        home.findViewById(R.id.c3dhome_btn_bake).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> home.findViewById(R.id.btn_bake) != null && home.findViewById(R.id.btn_bake).isEnabled());
        home.findViewById(R.id.btn_bake).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the render service makes the picture, adds it to the scheme's album and answers with it
        StandIn.render("s41", "http://img.example/upload/render/s41.jpg");
        // The handler gets the picture's address with query parameters appended, but the result
        // screen's bean holds it without them, as the assertion below requires.
        C3DHomeRenderer.C3DHomeCloudRenderOnResultHandler("s41", 0, "", "http://img.example/upload/render/s41.jpg?position=1,2&addtime=1700000000", 1, "");
        // Waits until the 3D screen has started its next activity and returns that intent.
        Intent result = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(CloundBakeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("http://img.example/upload/render/s41.jpg", ((CloudRenderBean) result.getSerializableExtra("data")).getAlbum());
        CloundBakeResultActivity shown = Robolectric.buildActivity(CloundBakeResultActivity.class, result).setup().get();
        assertEquals("渲染完成", ((TextView) shown.findViewById(R.id.txt_barTitle)).getText().toString());
        View share = shown.findViewById(R.id.share_btn);
        // A non-zero height shows the share button has been laid out before it is tapped.
        await(() -> share.getHeight() > 0);
        share.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The result screen's share dialog is only checked for showing, then dismissed before the
        // test returns to the 3D screen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // the album's thumbnail on the render panel
        View thumbnail = home.findViewById(R.id.layout_thumbnail);
        await(() -> thumbnail.isShown() && thumbnail.getHeight() > 0);
        thumbnail.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent albumIntent = await(() -> shadowOf(home).getNextStartedActivity());
        CloundAlbumActivity album = Robolectric.buildActivity(CloundAlbumActivity.class, albumIntent).setup().get();
        // One render in this scheme's album and none in the copy's: the render went only to s41.
        assertEquals(1, album.albums.size());
        assertEquals(0, SchemeApi.getInstance().fetchCloudRenders(copy).getTotalNum());
        GridView grid = album.findViewById(R.id.grdiview);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the only picture switches the album to a single-picture view, from which the
        // grid view is gone.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.findViewById(android.R.id.content) != null && album.findViewById(R.id.grdiview) == null);

        // share, then "save image": the render picture is loaded and saved to the gallery
        View albumShare = album.findViewById(R.id.iv_share);
        await(() -> albumShare.getHeight() > 0);
        albumShare.performClick();
        String saveImage = album.getString(R.string.save_image);
        // A dialog is accepted only when its second entry is the save-image string, so an older
        // dialog still reported as latest is passed over until the share panel appears.
        ListView entries = await(() -> {
            AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
            ListView list = panel == null ? null : panel.getListView();
            return list != null && saveImage.equals(list.getAdapter().getItem(1)) ? list : null;
        });
        // Entry 1 is save image; the success toast and a media-scan broadcast follow it.
        shadowOf(entries).performItemClick(1);
        await(() -> album.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        Intent scan = shadowOf(album).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // The scan broadcast's data is a file path; a non-empty file there shows the picture was
        // written. The data string is the failure message.
        assertTrue(scan.getDataString(), new File(scan.getData().getPath()).length() > 0);

        // the picture becomes the scheme's cover, then is deleted: the emptied album closes
        album.findViewById(R.id.tv_as_cover).performClick();
        // Once the picture is made the cover, the cover button's caption changes to 当前封面.
        await(() -> "当前封面".contentEquals(((TextView) album.findViewById(R.id.tv_as_cover)).getText()));
        assertEquals("删除", ((TextView) album.findViewById(R.id.tv_delete)).getText().toString());
        album.findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation, and the button with this resource id confirms it.
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();
        // With its only picture deleted, the album closes itself and its list is left empty.
        await(album::isFinishing);
        assertTrue(album.albums.isEmpty());
    }
}
