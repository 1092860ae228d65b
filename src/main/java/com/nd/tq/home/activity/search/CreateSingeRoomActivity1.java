/*
 * Runs the single-room form with pickers instead of typing, in portrait or landscape. Length and
 * width come from two AreaPickerDialogs, each built on the first tap of its field. The room type
 * comes from the selection in the RoomCountAdapter grid. The create button logs an analytics
 * action, then builds the same Bundle (tag, length, width, time-based GUID, area title) and jumps
 * to the 3D view. When the isLandscape intent extra is set, the screen is fullscreen landscape and
 * the jump call gets an extra true argument.
 */
package com.nd.tq.home.activity.search;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.view.im.StringListPopup;
import com.nd.tq.home.widget.dialog.AreaPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateSingeRoomActivity1 extends BaseActivity implements View.OnClickListener {

    public String[] roomNames = { "客厅", "餐厅", "厨房", "卧室", "书房", "浴室", "儿童房" };
    /**
     * Read once from the intent extra "isLandscape" in onCreate, defaulting to false. It picks the
     * window mode, the title texts and which searchHouseTo3D overload createRoom calls.
     */
    protected boolean isLandscape;
    /**
     * Created in onCreate and set on the grid; createRoom reads its selected item.
     */
    private RoomCountAdapter roomAdapter;
    /**
     * Both pickers stay null until their field is first tapped, then are reused, so their item
     * lists are built once per activity.
     */
    private AreaPickerDialog lengthPicker;
    private AreaPickerDialog widthPicker;

    private void showRoomPicker(String[] options, TextView view) {
        StringListPopup popup = new StringListPopup(activity, options, R.layout.search_result_item,
                R.id.search_result_item_btn, view.getWidth());
        popup.setItemClickListener(new CityItemClickListener2(this, view, options, popup));
        popup.showAsDropDown(view, 0, 0);
    }

    private void createRoom() {
        String lengthStr = ((TextView) findViewById(R.id.et_length)).getText().toString();
        // The fields show values with an "m" suffix, so the suffix is removed before the empty
        // check; "3.5m" becomes "3.5". Every "m" in the text is removed, not just a trailing one.
        lengthStr = lengthStr.replace("m", "");
        if (TextUtils.isEmpty(lengthStr)) {
            ToastUtil.show(activity, "请输入单间的长度");
            return;
        }
        String widthStr = ((TextView) findViewById(R.id.et_width)).getText().toString();
        widthStr = widthStr.replace("m", "");
        if (TextUtils.isEmpty(widthStr)) {
            ToastUtil.show(activity, "请输入单间的宽度");
            return;
        }

        String tag = roomAdapter.getSelectedItem();
        // An empty selection or the "其他" entry falls back to "客厅", so the tag and title always
        // name a room type.
        if (TextUtils.isEmpty(tag) || "其他".equals(tag)) {
            tag = "客厅";
        }

        // 显示加载对话框
        HomeApplication.showProgressDialog(activity, activity.getResources().getString(R.string.app_name));
        // Example: "4" and "3.5" give 14.0 and the title "14平米的" plus the tag. The int cast drops
        // the fraction.
        float area = Float.valueOf(lengthStr) * Float.valueOf(widthStr);
        String title = ((int) area) + "平米的" + tag;
        Bundle data = new Bundle();
        data.putString("TAG", tag);
        data.putFloat("LENGTH", Float.valueOf(lengthStr));
        data.putFloat("WIDTH", Float.valueOf(widthStr));
        data.putString("GUID", System.currentTimeMillis() + "");
        data.putString("TITLE", title);

        // Landscape callers get the overload with the trailing true. Portrait uses the same
        // four-argument call as the other form.
        if (isLandscape) {
            C3DJumpUtils.searchHouseTo3D(this, CreateSingeRoomActivity1.class, data, 1,
                    true);
        } else {
            C3DJumpUtils.searchHouseTo3D(this, CreateSingeRoomActivity1.class, data, 1);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.et_length:

            if (lengthPicker == null) {
                List<String> leftItems = new ArrayList<String>();

                // The left wheel offers whole values 1 through 20 (the loop stops before 21). The
                // right wheel offers the digits 0 through 9.
                for (int i = 1; i < 21; i++) {
                    leftItems.add(i + "");
                }

                List<String> rightItems = new ArrayList<String>();

                for (int i = 0; i < 10; i++) {
                    rightItems.add(i + "");
                }

                lengthPicker = new AreaPickerDialog(activity, 9);
                lengthPicker.setLeftItems(leftItems);
                lengthPicker.setRightItems(rightItems);
                lengthPicker.setTitleText("m");
                // Length and width use different listener classes. Each is constructed with this
                // activity and the tapped field.
                lengthPicker.setOnSelectListener(new AreaValueListener(this, v));
            }

            lengthPicker.show();

            break;
        case R.id.et_width:

            if (widthPicker == null) {
                List<String> leftItems = new ArrayList<String>();

                for (int i = 1; i < 21; i++) {
                    leftItems.add(i + "");
                }

                List<String> rightItems = new ArrayList<String>();

                for (int i = 0; i < 10; i++) {
                    rightItems.add(i + "");
                }

                widthPicker = new AreaPickerDialog(activity, 9);
                widthPicker.setLeftItems(leftItems);
                widthPicker.setRightItems(rightItems);
                widthPicker.setTitleText("m");
                widthPicker.setOnSelectListener(new RoomAreaValueListener(this, v));
            }

            widthPicker.show();

            break;

        case R.id.room_type:
            showRoomPicker(roomNames, (TextView) v);
            break;
        case R.id.btn_create:
            // 创建按钮点击统计
            Analytics.logAction("12200023000", "");
            createRoom();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation and fullscreen flag are applied before setContentView. After the layout
        // loads, the same flag also switches the title and the start-button text.
        isLandscape = getIntent().getBooleanExtra("isLandscape", false);
        if (isLandscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.create_room_new);
        if (isLandscape) {
            ((TitleBar) findViewById(R.id.title_bar)).showBackAndTitle(this, "", "DIY");
            ((TextView) findViewById(R.id.tv_start_diy)).setText("开始DIY");
        } else {
            TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
            titleBar.showBackAndTitle(this, "", "创建单间");
        }
        findViewById(R.id.et_length).setOnClickListener(this);
        findViewById(R.id.et_width).setOnClickListener(this);
        findViewById(R.id.btn_create).setOnClickListener(this);

        MultiGridView roomsGrid = (MultiGridView) findViewById(R.id.gv_rooms);
        // A ColorDrawable of color 0 is fully transparent, which hides the grid's default pressed
        // highlight.
        roomsGrid.setSelector(new ColorDrawable(0));
        roomAdapter = new RoomCountAdapter(this);
        roomsGrid.setAdapter(roomAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This runs whenever the activity stops, for example when the 3D screen opens over it.
        HomeApplication.initChatSdk();
    }
}
