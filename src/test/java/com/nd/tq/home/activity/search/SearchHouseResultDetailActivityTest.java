/*
 * Opens the floor-plan result list from a HomeShapeBean search and checks two paths out of it. The
 * first opens a plan's detail and collects the plan into the account's schemes. The second uploads
 * a JPEG of the user's own floor plan. The results() helper waits for the first load, so every
 * test starts from a filled list. Both flows end off the test thread, so checks read the server
 * back through SchemeManager or wait for toasts.
 */
package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.SchemeBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Floor-plan results: a plan's detail opens and is added to my schemes; a photo of my floor plan uploads. */
@RunWith(RobolectricTestRunner.class)
public class SearchHouseResultDetailActivityTest {

    /**
     * The criteria travel under the key "homeShapeBean", the same key the search form sends. They
     * are the Beijing city code, the estate, 89 m2, 2 rooms, 1 parlour and 1 toilet. The first
     * match is expected to be Garden Court 2A.
     */
    private static SearchHouseResultActivity1 results() {
        HomeShapeBean shape = new HomeShapeBean();
        shape.setCityCode("110100");
        shape.setCityName("北京");
        shape.setLoupan("Garden Court");
        shape.setArea(89);
        shape.setRoom(2);
        shape.setParlour(1);
        shape.setToilet(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHouseResultActivity1.class)
                .putExtra("homeShapeBean", shape);
        SearchHouseResultActivity1 results = Robolectric.buildActivity(SearchHouseResultActivity1.class, intent).setup().get();
        // The helper returns only after the result list has loaded at least one plan.
        UiWait.await(() -> !results.items.isEmpty());
        return results;
    }

    @Test
    public void aPlanOpensAndIsAddedToMySchemes() {
        UiWait.signIn("13900000225", "house25");
        SearchHouseResultActivity1 results = results();
        // The listener is called directly at position 0, so no laid-out list is needed; it has to
        // cope with the null parent and view passed here.
        new SearchHouseResultActivity1ItemClickListener(results).onItemClick(null, null, 0, 0);
        Intent open = shadowOf(results).getNextStartedActivity();
        SearchHouseResultDetailActivity detail = Robolectric.buildActivity(SearchHouseResultDetailActivity.class, open).setup().get();
        // The detail's name field shows the plan that was opened.
        assertEquals("Garden Court 2A", ((TextView) detail.findViewById(R.id.design_name)).getText().toString());
        // its bottom bar's buttons: 3D, smart decoration, a design request for the plan
        assertEquals("3D浏览智能装修求设计", "" + ((TextView) detail.findViewById(R.id.bottom_3d)).getText()
                + ((TextView) detail.findViewById(R.id.bottom_intelligent)).getText() + ((TextView) detail.findViewById(R.id.bottom_structure)).getText());

        // no blank line beside them (favoriteButton1, which nothing fills)
        org.junit.Assert.assertFalse(detail.findViewById(R.id.favoriteButton1).isShown());

        // The collect button marks the plan as a favourite; the wait below ends once the detail's
        // shape reports isFav.
        detail.findViewById(R.id.searchhouse_detail_collect).performClick();
        UiWait.await(() -> detail.shape.isFav());
        // listSchemes is called for its effect: getSchemes then reads back the list it fetched,
        // and its first entry should be the collected plan.
        SchemeManager.getInstance().listSchemes(1, 5);
        assertEquals("Garden Court 2A", ((SchemeBean) SchemeManager.getInstance().getSchemes().get(0)).getTitle());
    }

    @Test
    public void aFloorPlanPhotoUploads() throws Exception {
        UiWait.signIn("13900000226", "house26");
        SearchHouseResultActivity1 results = results();
        // The upload button starts SearchHouseUploadActivity, which is built from that started
        // intent on the next line.
        results.findViewById(R.id.searchhouse_result_upload).performClick();
        SearchHouseUploadActivity upload = Robolectric.buildActivity(SearchHouseUploadActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        // A real 40×30 JPEG is written to the app's cache directory, so the upload has an actual
        // file to read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the picture to tap has room on the screen
        assertTrue(upload.findViewById(R.id.imageView1).getHeight() > 0);
        // Tapping the picture starts an image picker. Its result is faked with RESULT_OK and a
        // one-element String array under "Data" holding the photo's path.
        upload.findViewById(R.id.imageView1).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("Data", new String[] { photo.getPath() }));
        upload.findViewById(R.id.btnUpload).performClick();
        UiWait.await(upload::isFinishing);
        // The upload must end with this exact success toast, about a designer drawing the plan
        // within two weeks.
        assertTrue(ShadowToast.showedToast("户型上传成功，设计师将为您画户型图，两周后再回来看看"));
        // Its points are fetched on a thread of its own, which posts their toast: the test ends after it.
        UiWait.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获得"));
        // The points toast must read exactly 获得20积分, that is, 20 points earned.
        assertEquals("获得20积分", ShadowToast.getTextOfLatestToast());
    }
}
