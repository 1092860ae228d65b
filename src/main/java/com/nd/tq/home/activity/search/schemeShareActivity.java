/*
 * Activity that shows the share_activity layout when created. Any further behaviour comes from
 * BaseActivity.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;

import com.nd.tq.home.R;
import com.nd.tq.home.im.ui.activity.BaseActivity;

public class schemeShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
    }
}
