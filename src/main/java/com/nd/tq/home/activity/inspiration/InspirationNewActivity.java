/*
 * Builds the inspiration home screen: a scrollable header with three featured designs and five hot
 * designs, a filter dialog, and links to the full list and the detail screens. onCreate inflates
 * and wires the header, then calls loadBanners, which shows a progress dialog and starts a
 * LoadFilterThread. It then starts a pull-down refresh handled by the package-level
 * PullRefreshListener2. bindDesignImages fills the header from designs and hotDesigns, initFilter
 * builds the filter dialog once, and onClick routes taps by view id.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.FilterDialog2;
import com.nd.tq.home.view.viewflow.TopicBanner;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class InspirationNewActivity extends BaseActivity implements
		View.OnClickListener {

	LinearLayout headerView;
	PullToRefreshScrollView scrollRefresh;
	TopicBanner viewFlow;
	List<InspirationBean> designs;
	List hotDesigns;
	protected List topItems;
	protected List middleItems;
	protected List bottomItems;
	FilterDialog2 filterDialog;
	private final int tabAll = 0;
	private final int tabHot = 1;
	private final int tabStyle = 2;
	private final int tabNew = 3;
	private final int tabFav = 4;

	/**
	 * Filled once by initFilter and passed to InspirationListActivity as the "FilterList" extra;
	 * ArrayList is Serializable, so it can travel in the intent.
	 */
	private ArrayList filterList = new ArrayList();

	/**
	 * auth is -1 when the design is already a favourite and 1 otherwise, as onClick computes it;
	 * viewId is the id of the tapped favourite icon.
	 */
	private void toggleFav(final int index, int auth, final int viewId) {

		new FavToggleThread(this, auth, index, viewId).start();
	}

	/**
	 * The label shows month-day and 24-hour time, taken at the moment of the call.
	 */
	void updateRefreshTime(PullToRefreshScrollView refresh) {
		refresh.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis())));
	}

	class PullRefreshListener2 implements
			OnRefreshListener<ScrollView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {

			loadCategories();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {

		}

	}

	private void initViews() {
		scrollRefresh = (PullToRefreshScrollView) findViewById(R.id.ll_pull_refresh);
		ScrollView sc = scrollRefresh.getRefreshableView();
		// The header is inflated with no parent and then added as the scroll view's only child.
		headerView = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.inspiration_header_new_style, null);

		sc.addView(headerView);
		// The fully qualified name selects the package-level PullRefreshListener2 rather than the
		// inner class of the same name, which would otherwise shadow it.
		scrollRefresh.setOnRefreshListener(
				new com.nd.tq.home.activity.inspiration.PullRefreshListener2(this));

		headerView.findViewById(R.id.tv_all_inspirations).setOnClickListener(
				this);
		headerView.findViewById(R.id.iv_cover_1).setOnClickListener(this);
		headerView.findViewById(R.id.iv_cover_2).setOnClickListener(this);
		headerView.findViewById(R.id.iv_cover_3).setOnClickListener(this);
		headerView.findViewById(R.id.iv_cover_4).setOnClickListener(this);
		headerView.findViewById(R.id.iv_cover_5).setOnClickListener(this);
		headerView.findViewById(R.id.iv_cover_6).setOnClickListener(this);
		headerView.findViewById(R.id.iv_cover_7).setOnClickListener(this);
		headerView.findViewById(R.id.iv_cover_8).setOnClickListener(this);
		findViewById(R.id.rl_inspiration_go_back).setOnClickListener(this);
		findViewById(R.id.iv_filter_search_select).setOnClickListener(this);
	}

	protected void refreshData() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtil.show(activity, R.string.net_unavailable);
			return;
		}

		new LoadBannersThread(this).start();
	}

	private void loadBanners() {
		// Unlike refreshData and loadCategories, this returns without a toast when offline, and
		// the progress dialog appears only when the thread actually starts.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			return;
		}
		showProgressDialog();

		new LoadFilterThread(this).start();
	}

	protected void initFilter(List filters) {

		// The dialog is built only on the first call; later calls change nothing, even when they
		// pass new filters. With null filters the dialog is still built and filterList stays
		// empty.
		if (filterDialog == null) {
			filterDialog = new FilterDialog2(activity,
					filters);
			if (null != filters)
				filterList.addAll(filters);
			filterDialog.setListener(new FilterConfirmListener(this));
		}

	}

	final void loadCategories() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtil.show(activity, R.string.net_unavailable);
			return;
		}

		new LoadInspirationsThread(this).start();

	}

	Handler uiHandler = new InspirationHandler(this);

	/**
	 * Needs headerView from initViews and non-null designs and hotDesigns. The first three designs
	 * fill the fixed slots with cover, title, style and favourite icon, and the first five hot
	 * designs fill the remaining covers. Longer lists are cut off: with five designs, indexes 0 to
	 * 2 are shown and 3 and 4 are skipped. Shorter lists leave the later slots as they were.
	 */
	protected void bindDesignImages() {
		ImageView iv_cover_1 = (ImageView) headerView
				.findViewById(R.id.iv_cover_1);
		ImageView iv_cover_2 = (ImageView) headerView
				.findViewById(R.id.iv_cover_2);
		ImageView iv_cover_3 = (ImageView) headerView
				.findViewById(R.id.iv_cover_3);
		List fixedImages = new ArrayList();
		fixedImages.add(iv_cover_1);
		fixedImages.add(iv_cover_2);
		fixedImages.add(iv_cover_3);
		int[] tv_titles = { R.id.tv_tilte_1, R.id.tv_tilte_2, R.id.tv_tilte_3 };
		int[] tv_styles = { R.id.tv_style_1, R.id.tv_style_2, R.id.tv_style_3 };
		int[] iv_fav = { R.id.iv_fav_1, R.id.iv_fav_2, R.id.iv_fav_3 };
		for (int i = 0; i < designs.size(); i++) {
			if (i < tv_titles.length) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.displayImage(
						((InspirationBean) designs.get(i)).getCover(),
						((ImageView) fixedImages.get(i)),
						ImageDisplayOptions.getDefaultOptions());
				((ImageView) (fixedImages.get(i)))
						.setTag(((InspirationBean) designs.get(i)).getGuid());
				((TextView) headerView.findViewById(tv_titles[i]))
						.setText(((InspirationBean) designs.get(i)).getTitle());
				((TextView) headerView.findViewById(tv_styles[i]))
						.setText(((InspirationBean) designs.get(i)).getStyle());
				// The favourite icon shows the on or off drawable according to isFav, and its tag
				// holds the index i that onClick uses to find the design again.
				int resFav = ((InspirationBean) designs.get(i)).isFav() ? R.drawable.order_sp_direction_on
						: R.drawable.order_sp_direction_off;
				((ImageView) headerView.findViewById(iv_fav[i]))
						.setImageResource(resFav);
				((ImageView) headerView.findViewById(iv_fav[i]))
						.setOnClickListener(this);
				((ImageView) headerView.findViewById(iv_fav[i])).setTag(i);
			}
		}

		ImageView iv_cover_4 = (ImageView) headerView
				.findViewById(R.id.iv_cover_4);
		ImageView iv_cover_5 = (ImageView) headerView
				.findViewById(R.id.iv_cover_5);
		ImageView iv_cover_6 = (ImageView) headerView
				.findViewById(R.id.iv_cover_6);
		ImageView iv_cover_7 = (ImageView) headerView
				.findViewById(R.id.iv_cover_7);
		ImageView iv_cover_8 = (ImageView) headerView
				.findViewById(R.id.iv_cover_8);
		List coverImageViews = new ArrayList();
		coverImageViews.add(iv_cover_4);
		coverImageViews.add(iv_cover_5);
		coverImageViews.add(iv_cover_6);
		coverImageViews.add(iv_cover_7);
		coverImageViews.add(iv_cover_8);
		int[] textIds = { R.id.tv_name_4, R.id.tv_name_5, R.id.tv_name_6,
				R.id.tv_name_7, R.id.tv_name_8 };
		// Hot-design covers load through imageListener, unlike the three fixed slots, and their
		// tags hold each design's guid for onClick.
		for (int i = 0; i < hotDesigns.size(); i++) {
			if (i < textIds.length) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.displayImage(
						((InspirationBean) hotDesigns.get(i)).getCover(),
						((ImageView) coverImageViews.get(i)),
						ImageDisplayOptions.getDefaultOptions(), imageListener);
				((ImageView) (coverImageViews.get(i)))
						.setTag(((InspirationBean) hotDesigns.get(i)).getGuid());
				((TextView) headerView.findViewById(textIds[i]))
						.setText(((InspirationBean) hotDesigns.get(i)).getTitle());
			}
		}
	}
	
	/**
	 * Field initializers run before onCreate, so the listener already exists when bindDesignImages
	 * uses it.
	 */
	private ImageLoadingListener imageListener = new AspectLoadingListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Assumes this activity runs inside MainMenuActivity, since getParent() is cast to that
		// class to switch to the explore tab.
		case R.id.rl_inspiration_go_back: {
			Analytics.logAction("12100010000", "");
			((MainMenuActivity)getParent()).showExploreTab();
		}

			break;

		case R.id.tv_all_inspirations: {
			startActivity(new Intent(this, InspirationListActivity.class)
					.putExtra("FilterList", filterList));
		}
			break;
		case R.id.iv_fav_1:
		case R.id.iv_fav_2:
		case R.id.iv_fav_3: {
			// The index is the tag bindDesignImages set; the size check guards against designs
			// having changed since the icons were bound.
			int index = (Integer) (v.getTag());
			if (index < designs.size() && designs.get(index) != null) {
				toggleFav(index, ((InspirationBean) designs.get(index)).isFav() ? -1 : 1, v.getId());
			}
		}
			break;
		case R.id.iv_cover_1:
		case R.id.iv_cover_2:
		case R.id.iv_cover_3:

		case R.id.iv_cover_4:
		case R.id.iv_cover_5:
		case R.id.iv_cover_6:

		case R.id.iv_cover_7:
		case R.id.iv_cover_8: {
			// Each cover's tag is the guid stored by bindDesignImages, sent as "GUID" to the
			// detail screen.
			String guid = (String) v.getTag();

			Intent intent = new Intent(this, InspirationDetailActivity.class);
			intent.putExtra("GUID", guid);
			startActivity(intent);
		}
			break;
		case 2131166300:
		case 2131166301:
		case 2131166302:
		case 2131166303: {
			// The tapped view's tag is read as a style string and passed to the list screen as the
			// "style" extra.
			String style = (String) v.getTag();
			startActivity(new Intent(this, InspirationListActivity.class).putExtra("style", style));
		}
			break;
		case R.id.iv_filter_search_select:
			// The dialog exists only after initFilter has run, so before that this tap does
			// nothing.
			if (filterDialog != null)
				filterDialog.show();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_inspiration_new_style);
		// initViews must run first, because scrollRefresh and headerView are set there.
		initViews();
		loadBanners();
		scrollRefresh.doPullRefreshing(true, 100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (filterDialog != null && filterDialog.isShowing()) {
				filterDialog.cancel();
			} else {
				// result stays true on back, so the key is consumed and the activity is not
				// finished by default; the exit dialog appears instead.
				new ExitDialog(activity).show();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
