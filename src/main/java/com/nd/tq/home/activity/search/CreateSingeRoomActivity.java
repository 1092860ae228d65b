/*
 * Builds a single room from a room type and a length and width that are typed in, and hands it to
 * the 3D view. Tapping the room-type field opens a drop-down of roomNames. The create button
 * checks that both sizes parse as floats. It then packs them into a Bundle with a title built from
 * the area and a timestamp id, and passes that Bundle to C3DJumpUtils. onStop re-initialises the
 * chat SDK.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.view.im.StringListPopup;

public class CreateSingeRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Options for the room-type drop-down; onCreate shows index 0 as the default value.
     */
    public String[] roomNames = { "客厅", "餐厅", "厨房", "卧室", "书房", "浴室", "儿童房" };

    private void showRoomPicker(String[] options, TextView view) {
        // The popup is as wide as the field it drops from.
        StringListPopup popup = new StringListPopup(activity, options, R.layout.search_result_item,
                R.id.search_result_item_btn, view.getWidth());
        // The listener gets the field, the option list and the popup itself.
        popup.setItemClickListener(new SingleRoomItemClickListener(this, view, options, popup));
        popup.showAsDropDown(view, 0, 0);
    }

    private void createRoom() {
        String lengthStr = ((TextView) findViewById(R.id.et_length)).getText().toString();
        if (TextUtils.isEmpty(lengthStr)) {
            ToastUtil.show(activity, "请输入单间的长度");
            return;
        }
        // The parse only validates: its result is discarded and the text is parsed again below. An
        // empty entry and a non-numeric entry get the same toast.
        try {
            Float.valueOf(lengthStr);
        } catch (NumberFormatException e) {
            ToastUtil.show(activity, "请输入单间的长度");
            return;
        }
        String widthStr = ((TextView) findViewById(R.id.et_width)).getText().toString();
        if (TextUtils.isEmpty(widthStr)) {
            ToastUtil.show(activity, "请输入单间的宽度");
            return;
        }

        try {
            Float.valueOf(widthStr);
        } catch (NumberFormatException e) {
            ToastUtil.show(activity, "请输入单间的宽度");
            return;
        }

        // 显示加载对话框
        HomeApplication.showProgressDialog(activity, activity.getResources().getString(R.string.app_name));

        String roomName = ((TextView) findViewById(R.id.room_type)).getText().toString();
        // Example: length "3.5" and width "4" give 14.0, so the title is "14平米的" plus the room
        // name. The int cast truncates, so 3.3 by 3.3 (10.89) gives 10.
        float area = Float.valueOf(lengthStr) * Float.valueOf(widthStr);
        String title = ((int) area) + "平米的" + roomName;
        Bundle data = new Bundle();
        data.putString("TAG", roomName);
        data.putFloat("LENGTH", Float.valueOf(lengthStr));
        data.putFloat("WIDTH", Float.valueOf(widthStr));
        // The id is the current time in milliseconds, turned into a string.
        data.putString("GUID", System.currentTimeMillis() + "");
        data.putString("TITLE", title);

        // Request code 1 and this class are passed along with the Bundle.
        C3DJumpUtils.searchHouseTo3D(this, CreateSingeRoomActivity.class, data, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.room_type:
            showRoomPicker(roomNames, (TextView) v);
            break;
        case R.id.btn_create:
            createRoom();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_room);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showBackAndTitle(this, "", "创建单间");

        ((TextView) findViewById(R.id.room_type)).setText(roomNames[0]);
        findViewById(R.id.room_type).setOnClickListener(this);
        findViewById(R.id.btn_create).setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This runs on every stop, including when the 3D screen started from here covers this one.
        HomeApplication.initChatSdk();
    }

}
