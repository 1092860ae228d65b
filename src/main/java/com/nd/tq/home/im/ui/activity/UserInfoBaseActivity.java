/*
 * Base screen for a shop or user profile that reads an id and a type from the launching intent. It
 * builds a bottom grid menu whose entries depend on that type and on friendship, and it runs
 * network actions on background threads behind a progress dialog. Each start method opens a dialog
 * and launches its own thread class. Results return through uiHandler or through a handler set
 * with setCallbackHandler.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.im.friend.FriendManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoBaseActivity extends BaseActivity {

	Context hostContext;
	// One placeholder icon for each of the seven menu texts (items_Comunication).
	static final private int[] itemIcons = new int[] { R.drawable.contact_icon_default, R.drawable.contact_icon_default,
			R.drawable.contact_icon_default, R.drawable.contact_icon_default, R.drawable.contact_icon_default,
			R.drawable.contact_icon_default, R.drawable.contact_icon_default };

	/**
	 * Filled from the items_Comunication string array in onCreate, which must run before buildMenu
	 * indexes into it. Because the field is static, every instance shares the array loaded last.
	 */
	static String[] itemTexts = null;
	protected int viewMode = 0;
	private int selectedIndex = -1;
	/**
	 * Rebuilt from scratch on each showMenu. The SimpleAdapter maps each entry's ItemImage and
	 * ItemText keys to the grid cell's image and text views.
	 */
	ArrayList<HashMap<String, Object>> menuItems;
	private GridView gridView = null;
	LinearLayout headerLayout = null;
	RelativeLayout footerLayout = null;
	LinearLayout bottomLayout = null;
	LinearLayout middleLayout = null;
	EditText inputView = null;
	int itemCount = 0;
	String extraValue = null;
	protected TextView subtitleView;
	protected long shopId = 0;

	protected View.OnClickListener titleBarListener = new ExpandToggleListener(this);

	AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

	/**
	 * Empty hook that subclasses override to react to a result code for a given request code.
	 */
	protected void onItemResult(int requestCode, int resultCode) {

	}

	@Override
	protected void initView() {
		super.initView();
		Intent intent = getIntent();
		// A VIEW intent carries the id as a URI query parameter, and shopId keeps its earlier
		// value when that parameter is absent or empty. Any other intent must supply shopID as a
		// decimal string, or Integer.parseInt throws NumberFormatException.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri data = intent.getData();
			if (data != null) {
				String account = data.getQueryParameter("");
				if (account != null && !"".equals(account)) {
					shopId = Integer.parseInt(account);
				}
			}
		} else {
			shopId = Integer.parseInt(getIntent().getStringExtra("shopID"));
		}

		inputView = (EditText) findViewById(R.id.im_name);
		gridView = (GridView) findViewById(R.id.im_gridview);
		((Button) findViewById(R.id.aa_zc_zl)).setOnClickListener(new HideRelativeLayoutClickListener(this));

		((Button) findViewById(R.id.aa_qb)).setOnClickListener(new HideFirstLayoutClickListener(this));

		((Button) findViewById(R.id.aa_gmjl)).setOnClickListener(new HideSecondLayoutClickListener(this));

		((Button) findViewById(R.id.aa_cs)).setOnClickListener(new ShowModeTwoClickListener(this));

		((Button) findViewById(R.id.aa_sszh)).setOnClickListener(new SaveRemarkClickListener(this));
		((Button) findViewById(R.id.aa_gzzh)).setOnClickListener(new ShowModeThreeClickListener(this));

	}

	@Override
	protected void initListener() {
		super.initListener();
		// id stays 0 on the VIEW path, but that path fixes type to 1, so the friend check that
		// uses id is never reached with 0.
		long id = 0L;
		Intent intent = getIntent();
		int type;
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri data = intent.getData();
			if (data != null) {
				String account = data.getQueryParameter("");
				if (account != null && !"".equals(account)) {
					shopId = Integer.parseInt(account);
				}
			}
			type = 1;
		} else {
			id = Integer.parseInt(intent.getStringExtra("shopID"));
			type = Integer.parseInt(intent.getStringExtra("shopType"));
		}
		// Type 1 uses mode 2 when viewMode is 0 and mode 3 otherwise. Types 2 and 3 use mode 0
		// when the id, compared as a string, is in FriendManager.friendIds, and mode 1 otherwise.
		// Example: type 3 with id 42 listed gives mode 0, a four-item grid. Any other type leaves
		// the grid without an adapter.
		if (type == 1) {
			if (viewMode == 0) {
				showMenu(2);
			} else {
				showMenu(3);
			}
		} else if (type == 3 || type == 2) {
			if (FriendManager.friendIds != null && FriendManager.friendIds.contains(id + "")) {
				showMenu(0);
			} else {
				showMenu(1);
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources r = getResources();
		itemTexts = r.getStringArray(R.array.items_Comunication);
		hostContext = this;
	}

	/**
	 * Each mode selects a fixed subset of texts and icons by index: mode 0 uses 0, 2, 3 and 4;
	 * mode 1 uses only 0; mode 2 uses 0 and 5; mode 3 uses 0 and 6. Any other mode leaves
	 * menuItems unchanged.
	 */
	protected void buildMenu(int mode) {
		switch (mode) {
		case 0:
			buildMenuItems(new String[] { itemTexts[0], itemTexts[2],
					itemTexts[3], itemTexts[4] }, new int[] {
					itemIcons[0], itemIcons[2],
					itemIcons[3], itemIcons[4] });
			break;
		case 1:
			buildMenuItems(new String[] { itemTexts[0] }, new int[] {
				itemIcons[0] });
			break;
		case 2:
			buildMenuItems(new String[] { itemTexts[0], itemTexts[5] },
					new int[] { itemIcons[0],
						itemIcons[5] });
			break;

		case 3:
			buildMenuItems(new String[] { itemTexts[0], itemTexts[6] },
					new int[] { itemIcons[0],
						itemIcons[6] });
			break;

		default:
			break;
		}
	}

	protected void buildMenuItems(String[] items, int[] images) {
		menuItems = new ArrayList<HashMap<String, Object>>();
		// The loop runs over images, so items needs at least as many entries as images. Each pair
		// becomes one map with the keys ItemImage and ItemText.
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> curItem = new HashMap<String, Object>();
			curItem.put("ItemImage", images[i]);
			curItem.put("ItemText", items[i]);
			menuItems.add(curItem);
		}
	}

	/**
	 * Each new adapter gets the same MenuItemClickListener instance attached again.
	 */
	protected void showMenu(int mode) {
		buildMenu(mode);
		SimpleAdapter adapter = new SimpleAdapter(this, menuItems, R.layout.shops_item_gridview_bottom, new String[] { "ItemImage", "ItemText" }, new int[] { R.id.menu_item_image, R.id.menu_item_text });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * This method, startOrderTask, startSearchTask, startRemoteTask and requestData all follow one
	 * pattern. Each shows a cancelable progress dialog, then starts its own thread class, passing
	 * this activity and the given arguments.
	 */
	protected void startShopTask(long shopId, String keyword) {
		showProgress("", "");
		Thread t = new RenameThread(this, shopId, keyword);
		t.start();
	}

	protected void startOrderTask(long shopId, String keyword) {
		showProgress("", "");
		Thread t = new AddFriendThread2(this, shopId, keyword);
		t.start();
	}

	protected void startSearchTask(String shopId) {
		showProgress("", "");
		Thread t = new CollectThread(this, shopId);
		t.start();
	}

	protected void startRemoteTask(String shopId) {
		showProgress("", "");
		Thread t = new UncollectThread(this, shopId);
		t.start();
	}

	Handler callbackHandler = null;

	/**
	 * Lets a subclass supply its own handler; UserInfoDetailActivity passes its updateHandler
	 * here.
	 */
	protected void setCallbackHandler(Handler handler) {
		callbackHandler = handler;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any progress dialog still open so it does not outlive the activity window.
		if (null != progressDialog) {
			progressDialog.cancel();
		}
	}

	protected void requestData(String shopId) {

		showProgress("", "");
		Thread t = new DeleteFriendThread2(this, shopId);
		t.start();
	}

	protected Handler uiHandler = new UserInfoHandler(this);

	protected void showProgress(String title, String info) {
		// progressDialog is inherited and replaced on every call; because it is cancelable, the
		// user can close it with the back key.
		progressDialog = ProgressDialog.show(this, title, info, true);
		progressDialog.setCancelable(true);

		progressDialog.show();
	}

}
