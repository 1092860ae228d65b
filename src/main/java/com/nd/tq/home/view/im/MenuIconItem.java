/*
 * Menu tile for one of six slots, chosen by index. It shows the slot's inactive icon, its title
 * from the menu_titles array and the given subtitle. A global-layout listener is handed the
 * containers and titles for work after layout. Depending on the slot, the decorative left or right
 * carton view is hidden.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;

public class MenuIconItem extends LinearLayout {

	private String	title;
	/**
	 * Valid range is 0 to 5: the index picks from both icon arrays and the titles array, so a
	 * larger value throws ArrayIndexOutOfBoundsException.
	 */
	int				index;
	/**
	 * Parallel to inactiveIcons, so one index picks the selected and normal drawable of the same
	 * slot.
	 */
	int[]			activeIcons		= { R.drawable.tab_item_icon_home_selected,
											R.drawable.tab_item_icon_setting_selected, R.drawable.tab_item_icon_more_selected,
											R.drawable.tab_item_icon_my_party_selected,
											R.drawable.tab_item_icon_knowledge_selected, R.drawable.tab_item_icon_tao_selected };
	private int[]	inactiveIcons	= { R.drawable.tab_item_icon_home_normal, R.drawable.tab_item_icon_setting_normal,
											R.drawable.tab_item_icon_more_normal, R.drawable.tab_item_icon_my_party_normal,
											R.drawable.tab_item_icon_knowledge_normal, R.drawable.tab_item_icon_tao_normal };

	public MenuIconItem(Context context, int index, String title) {
		super(context);
		this.index = index;
		this.title = title;
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.menu_icon_item, this);
		String[] titles = getContext().getResources().getStringArray(R.array.menu_titles);
		LinearLayout titleContainer = (LinearLayout) findViewById(R.id.menu_title_container);
		LinearLayout iconContainer = (LinearLayout) findViewById(R.id.menu_icon_container);
		LinearLayout leftTitleContainer = (LinearLayout) findViewById(R.id.menu_title_image_left);
		LinearLayout rightTitleContainer = (LinearLayout) findViewById(R.id.menu_title_image_right);
		LinearLayout rootView = (LinearLayout) findViewById(R.id.menu_root_view);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ColumnLayoutListener(this, rootView, titleContainer, titles, leftTitleContainer, iconContainer, rightTitleContainer));
		ImageView icon = (ImageView) findViewById(R.id.menu_item_image);
		icon.setImageResource(inactiveIcons[index]);
		TextView tt = (TextView) findViewById(R.id.menu_item_title);
		tt.setText(titles[index]);
		TextView st = (TextView) findViewById(R.id.menu_item_subtitle);
		st.setText(title);
		// With six icons this hides the left carton for indices 5, 4 and 1 and the right one for
		// index 0; indices 2 and 3 keep both.
		if (index == activeIcons.length - 1 || index == 1 || index == activeIcons.length - 2) {
			findViewById(R.id.left_carton).setVisibility(View.INVISIBLE);
		} else if (index == 0) {
			findViewById(R.id.right_carton).setVisibility(View.INVISIBLE);
		}
	}
}
