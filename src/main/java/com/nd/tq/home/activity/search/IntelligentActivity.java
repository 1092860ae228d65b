/*
 * Lists inspiration entries for one house in a pull-to-refresh list, narrowed by a chosen style
 * and a filter dialog. Picking an entry opens it in C3DHomeShowActivity with the house, the
 * smart-house settings and the incoming enter parameters. initViews reads the intent extras and
 * wires the list, adapter and listeners. It then either starts loading filter options, when opened
 * from seeking design, or starts fetching the style list. The helper threads and listeners are all
 * constructed with this activity and can reach its package-private state, such as styleList,
 * filterList, cachedItems, selectedStyle and resultHandler. sendCodeMessage routes status codes to
 * resultHandler.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.core.logging.Logger;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.inspiration.InspirationAdapter;
import com.nd.tq.home.activity.inspiration.InspirationFragment;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.bean.StyleBean;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.FilterDialog;
import com.nd.tq.home.view.im.InspirationPullToRefreshListView;
import com.nd.tq.home.view.im.QuickReturnHeaderHelper;
import com.nd.tq.home.view.im.StyleContainer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class IntelligentActivity extends BaseActivity implements
		OnClickListener {

	private Button confirmButton;

	InspirationPullToRefreshListView refreshListView;
	ListView listView;
	InspirationAdapter adapter;
	/**
	 * Cleared by onStyleSelected before a refresh. updateEmptyBackground reads its size.
	 */
	List cachedItems;
	List styleList;
	/**
	 * Edited in place by setupFilterMenu, then handed to FilterDialog.
	 */
	List filterList;
	private FrameLayout fragmentContainer;
	private InspirationFragment styleFragment;
	private ViewGroup rootContainer;
	FilterDialog filterDialog;
	MenuFilterTypes filterTypes;
	int mode;
	String selectedStyle;
	String pendingTitle;
	float houseArea;
	private ImageView styleImageFirst;
	private ImageView styleImageSecond;
	private ImageView styleImageThird;
	private ImageView styleImageFourth;
	private TextView styleNameFirst;
	private TextView styleNameSecond;
	private TextView styleNameThird;
	private TextView styleNameFourth;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton filterButton;
	private StyleContainer styleContainer;
	private RelativeLayout styleLayoutFirst;
	private RelativeLayout styleLayoutSecond;
	private RelativeLayout styleLayoutThird;
	private RelativeLayout styleLayoutFourth;
	private View loadingView;
	FilterInfo areaFilter;
	private LoadingDialog loadingDialog;
	private Class targetActivity;
	private C3DEnterParam enterParam;
	String unusedText;

	String houseGuid;
	C3DSmartHouse smartHouse;
	boolean fromSeekingDesign;
	boolean fromThreeD;
	int currentState;
	/**
	 * Message "what" values for resultHandler. codeLast has the same value, 5, as codeSecond.
	 */
	private final int codeNetError = 2;
	private final int codeTimeout = 3;
	private final int codeStart = 1;
	private final int codeFirst = 4;
	private final int codeSecond = 5;
	/**
	 * setupFilterMenu resets this to -1 each time it rebuilds the dialog.
	 */
	int areaFilterIndex = -1;
	Handler resultHandler = new IntelligentResultHandler(this);
	int totalCount;
	private final int codeLast = 5;

	/**
	 * Packs the code into the message data under "CODE". For example, loadStyles without a network
	 * sends what 2 with code 20000.
	 */
	final void sendCodeMessage(int what, int code) {
		Message msg = new Message();
		msg.what = what;
		Bundle b = new Bundle();
		b.putInt("CODE", code);
		msg.setData(b);
		resultHandler.sendMessage(msg);
	}

	/**
	 * The room entry, named "单间", is kept but hidden and preset when the house is a single room or
	 * only partly selected. A single room presets it to the house type; otherwise it uses the room
	 * type. When the whole house is selected, the entry is removed.
	 */
	void setupFilterMenu(MenuFilterTypes filterTypes) {
		// A single room or a partial selection pins the room filter; a whole house drops it
		if (smartHouse.isSingle() || !smartHouse.allCheck) {
			if (filterList != null) {
				for (FilterInfo filterInfo : (List<FilterInfo>) filterList) {
					if (filterInfo.name.equals("单间")) {
						filterInfo.isHide = true;
						if (smartHouse.isSingle()) {
							filterInfo.currentItem = smartHouse.getHouseType();
						} else {
							filterInfo.currentItem = smartHouse.getRoomType();
						}
						break;
					}
				}
			}
		} else {
			if (smartHouse.allCheck && filterList != null) {
				for (FilterInfo filterInfo : (List<FilterInfo>) filterList) {
					if (filterInfo.name.equals("单间")) {
						// Breaking right after remove ends the for-each before its iterator
						// advances again, so no ConcurrentModificationException is raised.
						filterList.remove(filterInfo);
						break;
					}
				}
			}
		}

		// Unlike the branches above, this loop does not check for null, so filterList must be
		// loaded before this method runs.
		for (FilterInfo filterInfo : (List<FilterInfo>) filterList) {
			if (filterInfo.name.equals("面积")) {
				areaFilter = filterInfo;
				break;
			}
		}
		areaFilterIndex = -1;

		// The dialog gets the same list that was just edited, so the hidden or removed room entry
		// shows up in it. Confirming goes to FilterApplyListener.
		filterDialog = new FilterDialog(IntelligentActivity.this, filterList);
		filterDialog.setTitle(getString(R.string.im_dlgFilterTitle));
		filterDialog.setShowActions(false);
		filterDialog.setDismissText(null);
		filterDialog.setConfirmText(getString(R.string.im_dlgFilterVerify));
		filterDialog.setConfirmCallback(new FilterApplyListener(this));

	}

	private void updateRefreshTime(InspirationPullToRefreshListView refreshList) {
		// Formats the current time with the "MM-dd HH:mm" pattern in the default locale. No year
		// is included.
		String dataTime = new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis()));
		refreshList.setLastUpdatedLabel(dataTime);
	}

	/**
	 * Shows the loading dialog, then starts the filter-options thread and returns at once.
	 */
	void loadHouseByGuid(final String guid) {
		showLoadingDialog();

		final LoadFilterOptionsThread filterOptionsThread = new LoadFilterOptionsThread(
				IntelligentActivity.this);
		filterOptionsThread.start();
	}

	/**
	 * With no network, only the network-error code is posted; no dialog is shown and no thread
	 * starts. showDialog decides whether the loading dialog is shown and is also passed to the
	 * thread.
	 */
	void loadStyles(boolean showDialog) {

		if (!NetworkUtils.isNetworkAvailable(IntelligentActivity.this)) {

			sendCodeMessage(codeNetError, 20000);
		} else {

			if (showDialog) {
				showLoadingDialog();
			}

			new LoadInspirationsThread(IntelligentActivity.this, showDialog)
					.start();
		}

	}

	private void showLoadingDialog() {
		// Dismissing any earlier dialog first keeps at most one dialog referenced.
		dismissLoadingDialog();

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field turns later calls into no-ops until the next showLoadingDialog.
			loadingDialog = null;
		}
	}

	int selectedIndex = 0;

	/**
	 * onClick shows the filter dialog on confirm only while this is -1.
	 */
	private int pendingIndex = -1;

	/**
	 * position is 0 to 3 for the four style tiles, or -1 from the confirm button. For -1,
	 * cachedItems and selectedStyle are left as they are and no refresh starts; the style
	 * container is hidden in both cases.
	 */
	public void onStyleSelected(int position) {
		if (styleList != null && position > -1) {
			if (cachedItems != null) {
				cachedItems.clear();
			}
		}
		styleContainer.setVisibility(View.INVISIBLE);
		if (styleList != null && position > -1) {
			StyleBean style = (StyleBean) styleList.get(position);
			if (style != null) {
				selectedStyle = style.getStyle();
			}

			// Starts a refresh with zero delay, once the old items are cleared and the new style
			// is set.
			refreshListView.refreshDelayed(true, 0);
		}
		// Which analytics event is logged depends on where the screen was opened from. When opened
		// from seeking design, and not from 3D, nothing is logged.
		if (fromThreeD) {
			if (position == -1) {
				Analytics.logAction("12600023000", "");
			} else {
				Analytics.logAction("12600022000", selectedStyle);
			}
		} else if (!fromSeekingDesign) {
			if (position == -1) {
				Analytics.logAction("12200016000", "");
			} else {
				Analytics.logAction("12200015000", selectedStyle);
			}
		}

	}

	public void sendMessageTo(int what, Handler handler, Object object) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		handler.sendMessage(msg);
	}

	public void sendMessageWithBundle(int what, Handler handler, Object object,
			Bundle bundle) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * The first pass turns from 0 to startAngle around a pivot at the horizontal centre and top
	 * edge, measured relative to the parent. endAngle is not used here; it goes to
	 * RotateInAnimationListener along with the duration and the view.
	 */
	public void startRotateAnimation(View v, float startAngle, float endAngle,
			int duration) {
		RotateAnimation ra = new RotateAnimation(0, startAngle,
				Animation.RELATIVE_TO_PARENT, 0.5f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		ra.setDuration(duration);
		ra.setRepeatCount(0);
		ra.setAnimationListener(new RotateInAnimationListener(this, startAngle,
				endAngle, duration, v));
		v.startAnimation(ra);
	}

	/**
	 * A null style does nothing. Otherwise this.enterParam must be non-null, because its type,
	 * title, is_save and scheme are copied into the new parameters. The chosen entry's guid
	 * becomes modelHouseGuid. This activity finishes after starting the 3D screen.
	 */
	public void enterModelHouse(InspirationBean style) {
		Intent intent = new Intent(IntelligentActivity.this,
				C3DHomeShowActivity.class);
		if (null != style) {
			intent.putExtra("GUID", houseGuid);
			intent.putExtra("ACTIVITY", targetActivity);
			C3DEnterParam enterParam = new C3DEnterParam();
			enterParam.type = this.enterParam.type;
			enterParam.title = this.enterParam.title;
			enterParam.modelType = "house";
			enterParam.action = "decorate";
			enterParam.modelHouseGuid = style.getGuid();
			enterParam.is_save = this.enterParam.is_save;
			enterParam.smartHouse = smartHouse;
			enterParam.scheme = this.enterParam.scheme;
			intent.putExtra("enterdata", enterParam);
			startActivity(intent);
			finish();
		}
	}

	@SuppressLint("NewApi")
	public void showStyleFragment(String type, View[] inspirationHeaderViews,
			Bundle extra) {
		// Clears any earlier overlay first, so only one fragment container exists at a time.
		fragmentContainer.removeAllViews();

		fragmentContainer.setVisibility(View.VISIBLE);
		FrameLayout container = new FrameLayout(IntelligentActivity.this);
		fragmentContainer.addView(container);

		FragmentManager fm = IntelligentActivity.this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = null;

		final String fragmentName = InspirationFragment.class
				.getSimpleName();
		// The new container takes cl_fg_container as its id so that ft.add below can find it in
		// the hierarchy.
		container.setId(R.id.cl_fg_container);
		container.setTag(fragmentName);
		styleFragment = new InspirationFragment();
		styleFragment.setOverlayContainer(fragmentContainer);
		styleFragment.setViews(inspirationHeaderViews);
		styleFragment.setArguments(extra);

		fragment = styleFragment;

		ft.add(R.id.cl_fg_container, fragment, fragmentName);
		// commitAllowingStateLoss lets the transaction go through even if the activity state has
		// already been saved.
		ft.commitAllowingStateLoss();
	}

	public void showFilterDialog() {
		if (filterDialog != null) {
			filterDialog.show();
		}
	}

	@SuppressLint("NewApi")
	public void initViews() {
		setContentView(R.layout.im_inspirations_activity);
		// The state is set to 1 on every call.
		currentState = 1;
		houseGuid = getIntent().getStringExtra("houseGuid");

		fromThreeD = getIntent().getBooleanExtra("isFrom3D", false);
		Bundle extraBundle = getIntent().getBundleExtra("Data");

		// smartHouse and houseArea are set only when the extra is present. setupFilterMenu and
		// needsRoomSelection dereference smartHouse directly.
		if (getIntent().getSerializableExtra("SmartHouse") != null) {
			smartHouse = (C3DSmartHouse) getIntent().getSerializableExtra(
					"SmartHouse");
			houseArea = smartHouse.area;
		}

		if (getIntent().getSerializableExtra("ACTIVITY") != null) {

			targetActivity = (Class) getIntent().getSerializableExtra(
					"ACTIVITY");
		}
		if (getIntent().getSerializableExtra("enterdata") != null) {
			enterParam = (C3DEnterParam) getIntent().getSerializableExtra(
					"enterdata");
		}
		rootContainer = (FrameLayout) findViewById(R.id.cl_container);
		loadingView = findViewById(R.id.cl_loading);
		// On the first call the refreshListView field is not yet assigned at this point. The list
		// view reaches the helper afterwards through setListView.
		QuickReturnHeaderHelper quickReturnHeaderHelper = new QuickReturnHeaderHelper(
				IntelligentActivity.this, rootContainer, refreshListView,
				loadingView);

		fragmentContainer = (FrameLayout) findViewById(R.id.cl_fragment_container);

		refreshListView = (InspirationPullToRefreshListView) findViewById(R.id.cl_lv_refresh);
		listView = refreshListView.getRefreshableView();
		quickReturnHeaderHelper.setListView(listView);
		quickReturnHeaderHelper.getContainer();

		quickReturnHeaderHelper.attach();

		backButton = (ImageButton) findViewById(R.id.titlebar_btn_back);
		filterButton = (ImageButton) findViewById(R.id.iv_title_bar_right_btn);
		titleView = (TextView) findViewById(R.id.titlebar_tv_title);

		backButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);

		adapter = new InspirationAdapter(this, null);
		adapter.setItemClickListener(new InspirationClickListener(this));

		adapter.setEditable(true);

		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		updateRefreshTime(refreshListView);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);

		refreshListView
				.setOnInspirationRefreshListener(new InspirationRefreshListener(
						this));
		listView.setOnItemClickListener(new InspirationItemClickListener(this));
		styleContainer = (StyleContainer) findViewById(R.id.cl_style_container);

		// The "Data" bundle can mark the screen as opened from seeking design and preset the style
		// name.
		if (extraBundle != null) {
			fromSeekingDesign = extraBundle.getBoolean("isFromSeekingDesign",
					false);
			selectedStyle = extraBundle.getString("style");
		}

		// Seeking-design mode hides the style tiles and goes straight to loading filter options.
		// Otherwise the style list is fetched.
		if (fromSeekingDesign) {
			loadHouseByGuid(houseGuid);
			if (null != styleContainer) {
				styleContainer.setVisibility(View.GONE);
			}
		} else {
			fetchStyles();
		}
	}

	/**
	 * Uses the same condition that makes setupFilterMenu keep and pin the room filter.
	 */
	public boolean needsRoomSelection() {
		return smartHouse.isSingle() || !smartHouse.isAllCheck();
	}

	@SuppressLint("NewApi")
	public void initStyleButtons() {
		confirmButton = (Button) findViewById(R.id.cl_btn_confirm);
		styleLayoutFirst = (RelativeLayout) findViewById(R.id.cl_style_first);
		styleLayoutSecond = (RelativeLayout) findViewById(R.id.cl_style_second);
		styleLayoutThird = (RelativeLayout) findViewById(R.id.cl_style_third);
		styleLayoutFourth = (RelativeLayout) findViewById(R.id.cl_style_fourth);

		styleLayoutFirst.setOnClickListener(this);
		styleLayoutSecond.setOnClickListener(this);
		styleLayoutThird.setOnClickListener(this);
		styleLayoutFourth.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

		// The first two tiles swing between -3 and 3 degrees over 1000 ms. The last two swing the
		// opposite way, between 3.5 and -3.5 degrees, over 1050 ms.
		startRotateAnimation(styleLayoutFirst, -3, 3, 1000);
		startRotateAnimation(styleLayoutSecond, -3, 3, 1000);
		startRotateAnimation(styleLayoutThird, 3.5f, -3.5f, 1050);
		startRotateAnimation(styleLayoutFourth, 3.5f, -3.5f, 1050);
	}

	public void goBack() {
		// When opened from 3D, the 3D screen is reopened with the shared static enter parameters,
		// after setSmart(0) is applied to them. The activity finishes in every case.
		if (fromThreeD) {
			Intent backIntent = new Intent(activity, C3DHomeShowActivity.class);
			backIntent.putExtra("GUID", houseGuid);
			backIntent.putExtra("ACTIVITY", targetActivity);
			C3DHomeShowActivity.gAppContext.mEnterparam.setSmart(0);
			backIntent.putExtra("enterdata",
					C3DHomeShowActivity.gAppContext.mEnterparam);
			startActivity(backIntent);
		}
		finish();
	}

	public void fetchStyles() {
		LoadListThread loadListThread = new LoadListThread(this);
		loadListThread.start();
	}

	public void bindStyleViews() {
		styleImageFirst = (ImageView) findViewById(R.id.cl_iv_img_first);
		styleImageSecond = (ImageView) findViewById(R.id.cl_iv_img_second);
		styleImageThird = (ImageView) findViewById(R.id.cl_iv_img_third);
		styleImageFourth = (ImageView) findViewById(R.id.cl_iv_img_fourth);

		styleNameFirst = (TextView) findViewById(R.id.cl_tv_style_first);
		styleNameSecond = (TextView) findViewById(R.id.cl_tv_style_second);
		styleNameThird = (TextView) findViewById(R.id.cl_tv_style_third);
		styleNameFourth = (TextView) findViewById(R.id.cl_tv_style_fourth);

		// All four slots are filled only when at least four styles are loaded, and only then do
		// the tiles become clickable and animated. With fewer styles the tiles keep their layout
		// defaults.
		if (styleList != null && styleList.size() >= 4) {
			ImageDisplay.displayImageWithDefault(styleImageFirst,
					((StyleBean) styleList.get(0)).getImage(),
					R.drawable.image_smartstyle);
			ImageDisplay.displayImageWithDefault(styleImageSecond,
					((StyleBean) styleList.get(1)).getImage(),
					R.drawable.image_smartstyle);
			ImageDisplay.displayImageWithDefault(styleImageThird,
					((StyleBean) styleList.get(2)).getImage(),
					R.drawable.image_smartstyle);
			ImageDisplay.displayImageWithDefault(styleImageFourth,
					((StyleBean) styleList.get(3)).getImage(),
					R.drawable.image_smartstyle);

			styleNameFirst.setText(((StyleBean) styleList.get(0)).getStyle());
			styleNameSecond.setText(((StyleBean) styleList.get(1)).getStyle());
			styleNameThird.setText(((StyleBean) styleList.get(2)).getStyle());
			styleNameFourth.setText(((StyleBean) styleList.get(3)).getStyle());

			initStyleButtons();
		}
	}

	public String getHouseGuid() {
		return houseGuid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_back:
			goBack();
			break;
		case R.id.iv_title_bar_right_btn:
			showFilterDialog();
			break;
		case R.id.cl_style_first:
			onStyleSelected(0);
			break;
		case R.id.cl_style_second:
			onStyleSelected(1);
			break;
		case R.id.cl_style_third:
			onStyleSelected(2);
			break;
		case R.id.cl_style_fourth:
			onStyleSelected(3);
			break;
		case R.id.cl_btn_confirm:
			// The confirm button clears the style choice without refreshing. It then opens the
			// filter dialog while pendingIndex is -1; filterDialog must already exist by then.
			onStyleSelected(-1);
			if (pendingIndex == -1) {
				filterDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes a visible overlay that has children: it hides the overlay,
			// forwards to the fragment and consumes the key. Otherwise goBack runs and the method
			// returns false.
			if (fragmentContainer != null
					&& fragmentContainer.getVisibility() == View.VISIBLE
					&& fragmentContainer.getChildCount() > 0) {
				fragmentContainer.setVisibility(View.INVISIBLE);
				if (styleFragment != null) {
					styleFragment.onBackPressed();
				}
				result = true;
			} else {
				goBack();
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public Class getHouseClass() {
		return targetActivity;
	}

	public C3DEnterParam getEnterParam() {
		return enterParam;
	}

	/**
	 * The list shows its empty view once a page has come back with nothing in it.
	 */
	void installEmptyView(InspirationPullToRefreshListView list) {
		((ListView) list.getRefreshableView()).setEmptyView(findViewById(R.id.cl_empty));
	}

	public C3DSmartHouse getSmartHouse() {
		return smartHouse;
	}

	/**
	 * Does nothing until both the list and cachedItems exist. An empty list gets the background
	 * referenced by numeric id; a non-empty list gets bloder.
	 */
	public void updateEmptyBackground() {
		if (cachedItems != null && refreshListView != null) {
			if (cachedItems.size() <= 0) {
				refreshListView.setBackgroundResource(2130838925);
			} else {
				refreshListView.setBackgroundResource(R.drawable.bloder);
			}
		}
	}

	@SuppressLint("NewApi")
	public void startAnim(View view) {
		// The fixed seed makes nextInt(30) give the same value, between 0 and 29, on every call.
		// The view turns to the negative of that value over 500 ms, and RotateViewRunnable
		// receives the positive value when the turn ends.
		Random random = new Random(123456789);
		float rota = random.nextInt(30);
		Logger.error("rotation：" + rota);
		view.animate().setDuration(500).rotation(-rota)
				.setInterpolator(new AccelerateInterpolator())
				.withEndAction(new RotateViewRunnable(this, view, rota));
	}
}
