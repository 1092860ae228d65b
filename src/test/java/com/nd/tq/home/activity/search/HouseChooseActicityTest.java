package com.nd.tq.home.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.SchemeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The schemes tab's house choice: a single room of the size given opens in 3D (a bathroom picked as a bathroom), and saved it is one of my schemes as a single room. */
@RunWith(RobolectricTestRunner.class)
public class HouseChooseActicityTest {

    @Test
    public void aSingleRoomOfTheGivenSizeOpensIn3D() throws Exception {
        UiWait.signIn("13900000229", "house29");
        SchemeActivity tab = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        tab.findViewById(R.id.scheme_btn_house_choose).performClick();
        HouseChooseActicity choose = Robolectric.buildActivity(HouseChooseActicity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals("创建单间", ((TextView) choose.findViewById(2131166140)).getText().toString());
        choose.findViewById(2131166140).performClick();
        CreateSingeRoomActivity1 room = Robolectric.buildActivity(CreateSingeRoomActivity1.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();

        ((TextView) room.findViewById(R.id.et_length)).setText("4.0m");
        ((TextView) room.findViewById(R.id.et_width)).setText("3.0m");
        room.findViewById(R.id.btn_create).performClick();
        Intent to3d = shadowOf(room).getNextStartedActivity();
        assertEquals(C3DHomeShowActivity.class.getName(), to3d.getComponent().getClassName());
        assertEquals("12平米的客厅", ((C3DEnterParam) to3d.getSerializableExtra("enterdata")).title);
        HomeApplication.dismissProgressDialog(); // the jump leaves its progress dialog (a static) open
        // the bathroom picked from the room names opens as a bathroom (C3DRoom reads the name)
        GridView rooms = room.findViewById(R.id.gv_rooms);
        rooms.getAdapter().getView(5, null, rooms).findViewById(R.id.rootlayout).performClick();
        room.findViewById(R.id.btn_create).performClick();
        assertEquals(C3DRoom.RoomType.BathRoom,
                ((C3DEnterParam) shadowOf(room).getNextStartedActivity().getSerializableExtra("enterdata")).roomType);
        HomeApplication.dismissProgressDialog();

        // Saved off Wi-Fi, the 3D screen keeps the room as <guid>.s; the tab's refresh syncs it, and
        // the synced room's edit screen is the single room's (its length and width).
        File home = new File(ChatFileCache.getInstance().getUserHomePath());
        home.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(home, "R25.s")))) {
            out.writeObject(to3d.getSerializableExtra("enterdata"));
        }
        tab.findViewById(R.id.collect_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131167150).performClick();
        UiWait.await(() -> !((List<?>) SchemeManager.getInstance().listSchemes(1, 5).getData()).isEmpty());
        SchemeActivity mine = Robolectric.buildActivity(SchemeActivity.class).setup().get();
        UiWait.await(() -> mine.commentAdapter.getCount() == 1);
        mine.commentListView.performItemClick(null, 0, 0);
        SchemeDetailActivity detail = Robolectric.buildActivity(SchemeDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        UiWait.await(() -> UiWait.shows(detail.getWindow().getDecorView(), "12平米的客厅"));
        detail.findViewById(R.id.sava_scheme_mine).performClick();
        assertEquals(SchemeSigleRoomResetMsgActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
