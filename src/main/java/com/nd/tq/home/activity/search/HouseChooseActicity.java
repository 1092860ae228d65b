/*
 * Shows the floor-plan choice screen, titled 户型选择, with two options handled in onClick by view id.
 * One opens SearchHouseActivity1; the other logs an analytics action and then opens
 * CreateSingeRoomActivity1.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.analytics.Analytics;

public class HouseChooseActicity extends BaseActivity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903224);

        TitleBar titleBar = (TitleBar) findViewById(2131165254);
        titleBar.showBackAndTitle(this, "", "户型选择");

        findViewById(2131166139).setOnClickListener(this);
        findViewById(2131166140).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 2131166139:
            startActivity(new Intent(this, SearchHouseActivity1.class));
            break;
        case 2131166140:
            // Only this option records an analytics event before it navigates.
            Analytics.logAction("12200019000", "");
            startActivity(new Intent(this, CreateSingeRoomActivity1.class));
            break;
        default:
            break;
        }

    }
}
