/*
 * Full-screen popup holding a two-level menu built from a Store's groups. Tapping a group reveals
 * the child panel, loads that group's children and records the group. Tapping a child reports the
 * group and child to the registered listener, then dismisses the popup. groupMenu is shared
 * between the two click handlers, so a child tap depends on a group having been chosen first.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.GroupBean;
import com.nd.tq.home.bean.Store;
import com.nd.tq.home.widget.adapter.MenuGroupAdapter;

public class MenuGruopPopupWindow extends PopupWindow {
	/**
	 * Stays -1 until the first group tap.
	 */
	private int groupPosition = -1;
	private ListView lvMenu;
	private MenuGroupAdapter menuAdapter;
	private MenuGroupAdapter childMenuAdapter;
	private GroupBean groupMenu;
	private ListView lvChildMenu;
	private RelativeLayout rlChild;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
		}
	};

	public MenuGruopPopupWindow(final Context cxt, Store store) {
		View v = LayoutInflater.from(cxt).inflate(R.layout.menu_group_layout, null);
		lvMenu = (ListView) v.findViewById(R.id.lvMenu);
		lvMenu.setDivider(cxt.getResources().getDrawable(R.drawable.list_line));
		lvMenu.setDividerHeight(1);
		lvChildMenu = (ListView) v.findViewById(R.id.lvChildMenu);
		lvChildMenu.setDivider(cxt.getResources().getDrawable(R.drawable.list_line));
		lvChildMenu.setDividerHeight(1);
		rlChild = (RelativeLayout) v.findViewById(R.id.rlChildMenu);
		menuAdapter = new MenuGroupAdapter(cxt);
		childMenuAdapter = new MenuGroupAdapter(cxt);
		// Marks the child adapter with menu class 1; the group adapter keeps its default class.
		childMenuAdapter.setMenuClass(1);

		menuAdapter.setData(store.getGroup());
		lvMenu.setAdapter(menuAdapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the first group tap reveals the child panel and recolors the group list;
				// later taps just switch the data.
				if(rlChild.getVisibility() == View.GONE){
					rlChild.setVisibility(View.VISIBLE);
					lvMenu.setBackgroundColor(cxt.getResources().getColor(R.color.menuBack));
				}
				groupPosition = position;
				menuAdapter.setChoosePosition(position);
				groupMenu = menuAdapter.getItem(position);
				// If the adapter returns null, the child list keeps the previous group's children.
				if(groupMenu!=null){
					childMenuAdapter.setData(groupMenu.getChildren());
				}
			}
		});
		
		
		lvChildMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(checkListener!=null){
					// The child is looked up by position in groupMenu's children, the same list
					// given to childMenuAdapter.
					checkListener.Checked(groupMenu,groupMenu.getChildren().get(position));
				}
				childMenuAdapter.setChoosePosition(position);
				// The popup closes after every child tap, whether or not a listener is set.
				dismiss();
			}
		});

		lvChildMenu.setAdapter(childMenuAdapter);
		this.setContentView(v);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
	}

	private MenuCheckedListener checkListener;
	public void setCheckListener(MenuCheckedListener l){
		checkListener = l;
	}
	/**
	 * Called with the chosen group and one of its children.
	 */
	public interface MenuCheckedListener{
		void Checked(GroupBean group,GroupBean child);
	}
}
