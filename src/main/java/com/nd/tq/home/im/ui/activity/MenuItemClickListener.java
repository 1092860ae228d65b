/*
 * Dispatches taps on the activity's menu list. The tapped row's "ItemText" is compared with
 * itemTexts entries 0 to 6 in order. The first match either starts another screen or task, passing
 * shopId as text, or looks up and shows one of three sub-panels. Every match except entry 1 also
 * hides headerLayout. The sub-panel fields are assigned here from findViewById just before being
 * shown, and the hide, save and show-mode listeners later act on those same fields.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;

import java.util.HashMap;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoBaseActivity activity;

    MenuItemClickListener(UserInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // position indexes menuItems directly, so that list must stay in the same order as the
        // rows shown.
        HashMap map = (HashMap) activity.menuItems.get(position);

        // Matching is by string value, so if two itemTexts entries were equal, only the earlier
        // branch could ever run.
        String itemContext = (String) map.get("ItemText");
        if (itemContext.equals(activity.itemTexts[0])) {
            Intent intent = new Intent(activity, friendermashow.class);
            // The id goes out as a decimal string under "Fid"; for example, shopId 42 becomes
            // "42".
            intent.putExtra("Fid", new StringBuilder(String.valueOf(activity.shopId)).toString());
            activity.startActivity(intent);
            activity.headerLayout.setVisibility(View.GONE);
        } else if (itemContext.equals(activity.itemTexts[1])) {
            // this item has no action
        } else if (itemContext.equals(activity.itemTexts[2])) {
            // The view is stored in middleLayout so that SaveRemarkClickListener and
            // HideSecondLayoutClickListener later hide this same view.
            activity.middleLayout = (LinearLayout) activity.findViewById(R.id.menu_second_linearlayout);
            activity.middleLayout.setVisibility(View.VISIBLE);
            activity.headerLayout.setVisibility(View.GONE);
        } else if (itemContext.equals(activity.itemTexts[3])) {
            activity.bottomLayout = (LinearLayout) activity.findViewById(R.id.menu_third_linearlayout);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.headerLayout.setVisibility(View.GONE);

        } else if (itemContext.equals(activity.itemTexts[4])) {
            activity.footerLayout = (RelativeLayout) activity.findViewById(R.id.menu_forth_relativelayout);
            activity.footerLayout.setVisibility(View.VISIBLE);
            activity.headerLayout.setVisibility(View.GONE);

        } else if (itemContext.equals(activity.itemTexts[5])) {
            activity.startSearchTask(new StringBuilder(String.valueOf(activity.shopId)).toString());
            activity.headerLayout.setVisibility(View.GONE);
        } else if (itemContext.equals(activity.itemTexts[6])) {
            activity.startRemoteTask(new StringBuilder(String.valueOf(activity.shopId)).toString());
            activity.headerLayout.setVisibility(View.GONE);
        }
    }

}
