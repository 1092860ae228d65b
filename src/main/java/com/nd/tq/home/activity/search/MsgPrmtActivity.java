/*
 * Shows two checkboxes for message prompt settings, loads their starting states from the
 * msg_prmt_communication and msg_prmt_push preferences, and sends changes on either box to one
 * shared CheckChangeListener.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.util.PreferenceUtils;

public class MsgPrmtActivity extends com.nd.android.chat.ui.BaseActivity {

    private CheckBox communicationBox;
    private CheckBox pushBox;
    CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_prmt);

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.showTitle(this,this.getResources().getString(R.string.title_msg_prompt));

        communicationBox = (CheckBox)this.findViewById(R.id.ckb_msg_communication);
        pushBox = (CheckBox)this.findViewById(R.id.ckb_msg_email);

        // The states are set before the listener is attached, so loading the saved values does not
        // fire the change listener.
        communicationBox.setChecked(PreferenceUtils.getBoolean(this, "msg_prmt_communication"));
        pushBox.setChecked(PreferenceUtils.getBoolean(this, "msg_prmt_push"));

        communicationBox.setOnCheckedChangeListener(checkListener);
        pushBox.setOnCheckedChangeListener(checkListener);
    }
}
