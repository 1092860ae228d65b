/*
 * Base activity that finds the recent-contacts header layout and its title text, so subclasses can
 * hide the header or set the title; the remaining overrides only delegate to BaseActivity.
 */
package com.nd.android.chat.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;

public class RecentContactHeaderActivity extends BaseActivity {
    protected RelativeLayout headerLayout;
    protected TextView titleText;
    @Override
    protected void onInitViews() {
        super.onInitViews();
        titleText = (TextView)findViewById(R.id.header_text_title);;
        headerLayout = (RelativeLayout)findViewById(R.id.recent_header);
    }
    
    @Override
    protected void onInitListeners() {
        super.onInitListeners();
       
    }
    
    /**
     * Only works after onInitViews has assigned titleText.
     */
    protected void setTitleText(String title){
        titleText.setText(title);
    }
    
    @Override
    protected boolean setupChat(Bundle savedInstanceState){
        return super.setupChat(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
