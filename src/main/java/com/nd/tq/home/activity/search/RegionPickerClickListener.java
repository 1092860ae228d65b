/*
 * Click handler that opens a CityPickerDialog anchored to the bottom of the screen at full display
 * width. It registers RegionSelectedListener so the picked region is written back to
 * OrderGenerateActivity.
 */
package com.nd.tq.home.activity.search;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.nd.tq.home.widget.dialog.CityPickerDialog;

class RegionPickerClickListener implements OnClickListener {

    final OrderGenerateActivity activity;

    RegionPickerClickListener(OrderGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        CityPickerDialog dialog = new CityPickerDialog(activity.context);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is read from the default display on each click, so the dialog spans the screen
        // in the current orientation.
        wl.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
        dialog.setListener(new RegionSelectedListener(this));
        dialog.show();
    }
}
