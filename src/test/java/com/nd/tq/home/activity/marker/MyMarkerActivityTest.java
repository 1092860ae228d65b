package com.nd.tq.home.activity.marker;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3Engine.C3Renderer;
import com.nd.tq.home.C3D.view.C3DHomeMarkerNoPaperView;
import com.nd.tq.home.C3D.view.C3DHomeMarkerPublicView;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.view.im.ScreenshotDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * My AR markers: the saved marker is listed and opens in 3D, where it can be set without a paper; then it is renamed, copied
 * and deleted through the operation panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMarkerActivityTest {

    @Test
    public void listsRenamesCopiesAndDeletesMyMarker() {
        UiWait.signIn("13800004201", "marker42");
        // the 3D screen's save of a marker (cover, file, title, room info, extra, calibration)
        GoodsApi.getInstance().queryGoods(null, null, null, "Living room", null, null,
                "0,0,800,600,45.0,0.0,0.0,3.0,0.0,0.0,0.0,0.0,1.0,0.0");
        MyMarkerActivity activity = Robolectric.buildActivity(MyMarkerActivity.class).setup().get();
        await(() -> activity.markers != null && activity.markers.size() == 1);

        // open in 3D: the marker shows over its calibration photo
        ListView list = (ListView) activity.listView.getRefreshableView();
        View to3D = await(() -> {
            View row = list.getChildAt(list.getHeaderViewsCount());
            return row != null && row.findViewById(R.id.visit3D).getHeight() > 0 ? row.findViewById(R.id.visit3D) : null;
        });
        to3D.performClick();
        C3DHomeShowActivity home = Robolectric.buildActivity(C3DHomeShowActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        C3Renderer.IC3RendererEvent renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "mGLView"), "mRenderer");
        renderer.onSurfaceCreated(800, 480);
        await(() -> home.controler.getTopView() instanceof C3DHomeMarkerPublicView);
        // set it without a paper: the no-paper panel, past its first-use guide, offers its take-photo button
        View noPaper = home.findViewById(R.id.c3d_public_not_take_photo);
        await(() -> noPaper.getHeight() > 0);
        noPaper.performClick();
        assertTrue(home.controler.getTopView() instanceof C3DHomeMarkerNoPaperView);
        // the panel's own thread looks for the gallery's newest photo
        await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(C3DHomeMarkerNoPaperView.class.getName()))));
        home.findViewById(R.id.guide_no_paper).performClick();
        View takePhoto = home.findViewById(R.id.btn_take_photo);
        await(() -> takePhoto.isShown() && takePhoto.getHeight() > 0);

        // the operations show only for a picked marker, in the panel the pick opens
        View panel = activity.findViewById(R.id.public_person_gridoperationpanel);
        assertEquals(View.GONE, panel.getVisibility());
        select(activity, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(panel, activity.findViewById(R.id.modify).getParent());
        activity.findViewById(R.id.modify).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(2131166870)).setText("Bedroom");
        rename.findViewById(2131167150).performClick();
        await(() -> "Bedroom".equals(activity.markers.get(0).getTitle()));

        select(activity, 0);
        activity.findViewById(R.id.rename).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();
        await(() -> activity.markers.size() == 2);

        select(activity, 0);
        activity.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();
        await(() -> activity.markers.size() == 1);
        assertEquals(1, GoodsApi.getInstance().getMarkerList(1, 20).getCount());
    }

    /** The marker paper's save dialog: a paper that cannot be written (the app's folder is not there) is not reported as saved. */
    @Test
    public void aMarkerPaperThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        File paper = File.createTempFile("paper", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", paper);
        File folder = new File("/sdcard/91home"), aside = new File("/sdcard/91home.aside");
        folder.renameTo(aside);
        try {
            ScreenshotDialog dialog = new ScreenshotDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                    Arrays.asList(null, "file://" + paper.getPath()));
            dialog.show();
            dialog.findViewById(R.id.btnOK).performClick();
            assertEquals("保存失败!", await(ShadowToast::getTextOfLatestToast));
        } finally {
            aside.renameTo(folder);
        }
    }

    /** Taps the check icon of a row the list shows (its first child is its empty-hint header). */
    private static void select(MyMarkerActivity activity, int position) {
        ListView list = (ListView) activity.listView.getRefreshableView();
        View row = await(() -> list.getChildAt(list.getHeaderViewsCount() + position));
        row.findViewById(R.id.icon).performClick();
    }
}
