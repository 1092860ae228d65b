/*
 * Shows an about screen with a title bar and a version label filled from the app's own package
 * info; if the lookup fails, the stack trace is printed and the label keeps whatever text the
 * layout gave it.
 */
package com.nd.tq.home.activity.search;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;

public class AboutAppActivity extends com.nd.android.chat.ui.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_normal);
        TitleBar title = (TitleBar)this.findViewById(R.id.titlebar);
        title.showTitle(this, getResources().getString(R.string.about_task_book));
        TextView versionText = (TextView)findViewById(R.id.version);
        PackageManager manager = getPackageManager();
        try {
            // Flags 0 asks for no extra package data; only versionName is used, shown with a "v"
            // prefix, e.g. "v2.1".
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionText.setText("v" + info.versionName);
        } catch (NameNotFoundException e) {

            e.printStackTrace();
        }
    }

}
