/*
 * Handles clicks on the bottom menu. It hides the open menu panel, then either selects and shows
 * the tab matching the clicked item or opens the experience case screen.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;

/** 底部菜单项单击事件 */
class MainMenuClickListener implements View.OnClickListener{
    
    final MainMenuActivity activity;
    
    MainMenuClickListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel is closed only when the clicked view is not the current tab and the panel is
        // visible, and the icon of the more button is reset along with it.
        if (v != activity.currentTabView && activity.menuLayout.getVisibility() == View.VISIBLE) {
            activity.menuLayout.setVisibility(View.GONE);
            activity.moreButton.setImageResource(2130837857);
        }

        switch (v.getId()) {
        // The ids map to tabs out of name order: item 4 is tab 0, and items 1 to 3 are tabs 1 to
        // 3. Each tab is shown with false as the second argument.
        case R.id.menu_item_4: {
            activity.selectTab(0);
            activity.showTab(0, false);
            break;
        }
        case R.id.menu_item_1: {
            activity.selectTab(1);
            activity.showTab(1, false);
            break;
        }
        case R.id.menu_item_2: {
            activity.selectTab(2);
            activity.showTab(2, false);
            break;
        }
        case R.id.menu_item_3: {
            activity.selectTab(3);
            activity.showTab(3, false);
            break;
        }
        case R.id.footer_experience_case: {
            activity.startActivity(new Intent(activity, ExperienceCaseActivity.class));
            break;
        }
        }

    }
}
