/*
 * Shows one design in a pull-to-refresh scroll view: a room-image carousel, a title, designer
 * details, favourite, like and comment counters, a 3D entry and a two-column grid of goods
 * revealed ten at a time. onCreateView inflates the root; onActivityCreated reads the arguments,
 * builds the content and starts a pull refresh; onFirstShow binds the design and starts the goods
 * load. Network work runs on threads given this fragment, with results returning through the
 * Handler fields. Activity results reach handleActivityResult by result code, and runType steers
 * back presses.
 */
package com.nd.tq.home.activity.inspiration;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.IntelligentActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.activity.search.UseFloorToMyHouseActivity;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.RoomTag;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;
import com.nd.tq.home.util.BitmapUtils;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.viewflow.TopicCarousel;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class InspirationFragment extends Fragment implements View.OnClickListener,
		BackPressable {
	Context context;

	String guid;

	/**
	 * Read from the "runType" argument with default 1; onBackPressed animates pages for 0,
	 * dismisses the overlay for 1 and does nothing for any other value.
	 */
	int runType;
	private TextView commentCountText;
	/**
	 * Index of the current page in pageViews; bindDesignInfo resets it to 0, and bindCommentRow
	 * and onBackPressed read it.
	 */
	int pageIndex;

	ImageView favImage;
	ImageView diggImage;
	/**
	 * Number of goods already laid out, which is also the goodsList index of the next item to add;
	 * refreshGoods resets it to 0 and appendGoods adds one per item.
	 */
	int goodsOffset;
	TextView favCountText;

	TextView diggCountText;
	private LinearLayout contentLayout;

	private FrameLayout overlayContainer;

	/**
	 * Page views in pager order; onPageSelected and onBackPressed treat its last entry as the
	 * final page.
	 */
	List pageViews;

	Bitmap designBitmap = null;

	/**
	 * Y position of the comment view, captured in onFirstShow; onBackPressed slides the comment
	 * layout back to this translation.
	 */
	private float startY;

	private LoadingDialog loadingDialog;

	private final int fragmentType = 1;
	private TextView descText;
	private TextView designText;
	private TextView nameText;
	private ViewPager.OnPageChangeListener pageChangeListener = new CardPageChangeListener(
			this);
	private int pendingIndex = -1;
	boolean autoPlay = true;
	private boolean loading = false;

	private LinearLayout goodsContainer;

	/**
	 * Found in onCreateView, so it is set before onActivityCreated runs; initRefreshView fills its
	 * scroll view with contentLayout.
	 */
	PullToRefreshScrollView refreshView;

	/**
	 * Design shown here; bindDesignInfo and the like and favourite clicks read it without a null
	 * check, while handle3DResult, update3DButton, updateBottomButton and openHouseEditor tolerate
	 * null.
	 */
	InspirationBean design;
	/**
	 * Together with isIntelligent, a true value keeps the page indicator hidden on the last page.
	 */
	boolean isSingle = false;

	TextView pageCountText;

	private int screenWidth;

	private TextView pageIndicator;

	private Button bottomButton;

	private List commentList;
	boolean isIntelligent = false;
	View pageView;

	@SuppressLint("HandlerLeak")
	Handler favHandler = new MainHandler2(this);

	/**
	 * Full goods list; sublistPage slices it into pages of ten, and updateGoodsFav indexes it by
	 * absolute position.
	 */
	List goodsList = null;

	private View commentView;

	private View firstPageView;

	/**
	 * Side of the square goods image, set in onActivityCreated as (screen width - 60) / 2; on a
	 * 1080-pixel screen that is 510.
	 */
	private int itemSize;

	/**
	 * From the "headerTop" argument, 0 when absent; dismissFragment shows the main bottom bar
	 * again only when it is 0.
	 */
	private int headerTop;

	/**
	 * Rebuilds the grid from the start: resets the offset, removes old rows and lays out the first
	 * page with initialFill true, so the refresh indicators are left as they are.
	 */
	protected void refreshGoods() {
		goodsContainer = (LinearLayout) contentLayout
				.findViewById(R.id.inspiration_goods_container);
		goodsOffset = 0;
		goodsContainer.removeAllViews();
		appendGoods(sublistPage(goodsList, goodsOffset), true);
	}

	private TopicCarousel roomBannerView;

	String topicId;

	/**
	 * While still true at a back press, onBackPressed copies the like count into commentView;
	 * bindDesignInfo sets it false.
	 */
	boolean isFirstShow;

	// Returns at most ten items starting at offset, or null for an invalid offset
	List sublistPage(List list, int offset) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		if (offset < 0 || offset > list.size() -1) {
			return null;
		}
		// With 25 items, offset 10 gives 19 < 25, so items 10 to 19; offset 20 gives 29, not below
		// 25, so items 20 to 24; offset 25 exceeds size - 1 and yields null.
		if (offset + 9 < list.size()) {
			return list.subList(offset, offset + 10);
		}
		return list.subList(offset, list.size());
	}

	/**
	 * Puts the code in the data bundle under "CODE" rather than in arg1, and always targets
	 * messageHandler.
	 */
	void sendCodeMessage(int what, int code) {
		Message message = new Message();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

	/**
	 * Like sendCodeMessage, but the caller chooses the handler and the value travels in arg1 and
	 * obj.
	 */
	final void sendMessageTo(int what, int arg1, Object obj, Handler handler) {
		Message message = new Message();
		message.what = what;
		message.arg1 = arg1;
		message.obj = obj;
		handler.sendMessage(message);
	}

	/**
	 * Without a network it posts what 1 with arg1 20000 to favHandler and returns before any
	 * dialog; otherwise the loading dialog shows before the loader thread starts.
	 */
	private void loadData(int runType,String topicId){
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			sendMessageTo(1, 20000, null, favHandler);
			return;
		}
		showLoading();
		new GoodsListLoader(this, topicId).start();
	}

	/**
	 * Each call starts its own DiggRequestThread with the goods, the view and its list position.
	 */
	void startFavRequest(Goods goods, View messageView, int position) {
		new DiggRequestThread(this, goods, messageView, position).start();
	}

	View[] viewArray;

	/**
	 * Labels the refresh view with the current local time in month-day hour:minute form.
	 */
	private void updateRefreshTime(PullToRefreshScrollView refreshView) {
		refreshView.setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis())));
	}
	void loadTopic(String id) {
		showLoading();
		new DetailLoadThread(this, id).start();
	}
	/**
	 * onClick passes +1 to like and -1 to unlike as categoryId, and that value is what
	 * CountLoadThread receives.
	 */
	private void postDigg(String guid, int categoryId) {
		new CountLoadThread(this, categoryId).start();
	}
	/**
	 * Lays out one page: each view gets its absolute goodsList index, startOffset plus its page
	 * position, which the click listeners carry. A null page, as sublistPage returns past the end,
	 * adds nothing and leaves the refresh indicators open.
	 */
	void appendGoods(List goods, boolean initialFill) {
		if (goods == null) {
			return;
		}
		int startOffset = this.goodsOffset;
		LinearLayout layout = null;
		// Goods are laid out two per row
		for (int i = 0; i < goods.size(); i++) {
			View goodsView = createGoodsItem(i + startOffset,
					(Goods) goods.get(i));
			// A new row starts at every even page position, pairing items 0-1, 2-3 and so on;
			// pages of ten keep goodsOffset even, and a final page of five gives rows of two, two
			// and one.
			if (i % 2 == 0) {
				layout = new LinearLayout(context);
				layout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				layout.setOrientation(LinearLayout.HORIZONTAL);
				goodsContainer.addView(layout);
			}
			layout.addView(goodsView);
			goodsOffset++;
		}
		// A false initialFill means the call follows a pull refresh or a load-more, so both refresh
		// indicators are closed. A true one marks the initial fill from refreshGoods and leaves
		// them alone.
		if (!initialFill) {
			refreshView.onPullDownRefreshComplete();
			refreshView.onPullUpRefreshComplete();
			updateRefreshTime(refreshView);
			// Once every item is laid out, pull-up loading is turned off: with 15 goods,
			// goodsOffset reaches 15, which exceeds 14.
			if (goodsOffset > goodsList.size() - 1) {
				refreshView.setPullLoadEnabled(false);
			}
		}
	}

	/**
	 * Each call starts a separate FavRequestThread for the given goods, view and position.
	 */
	final void toggleFav(Goods goods, View target, int position) {
		new FavRequestThread(this, goods, target, position).start();

	}

	/**
	 * down is +1 to add the favourite and -1 to remove it, as chosen in onClick.
	 */
	private void postFav(String guid, int down) {
		new FavToggleThread2(this, down, guid).start();
	}

	ImageView favTargetImage;

	/**
	 * Handles result code 12: "GOODS" carries the new favourite flag and "position" its goodsList
	 * index, which must be valid. favTargetImage must be non-null when the result arrives and is
	 * reset to null after each use.
	 */
	public void updateGoodsFav(Intent data) {
		if (data == null)
			return;
		Goods goods = (Goods) data.getSerializableExtra("GOODS");
		int position = data.getIntExtra("position", -1);
		((Goods) goodsList.get(position)).setIsFav(goods.getIsFav());
		if (goods.getIsFav() == 1) {
			favTargetImage.setImageResource(R.drawable.btn_collect);
		} else {
			favTargetImage.setImageResource(R.drawable.btn_uncollect);
		}
		favTargetImage = null;
	}

	/**
	 * Inflates one cell half the screen wide with an itemSize-square image; on a 1080-pixel screen
	 * the cell is 540 wide and the image 510. index is the goods' position in goodsList and goes
	 * to both click listeners.
	 */
	public View createGoodsItem(int index, Goods goods) {
		LinearLayout goodsItem = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.inspiration_goods_item, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				itemSize, itemSize);
		goodsItem.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView goodsImage = (ImageView) goodsItem
				.findViewById(R.id.inspiration_goods_image);
		goodsImage.setLayoutParams(layoutParams);
		TextView nameText = (TextView) goodsItem
				.findViewById(R.id.inspiration_goods_name);
		nameText.setText(goods.getName());
		// A price of "0" or the placeholder text shows the placeholder; anything else is prefixed
		// with the yuan sign.
		if ("0".equals(goods.getPrice()) || "暂无报价".equals(goods.getPrice())) {
			((TextView) goodsItem.findViewById(R.id.inspiration_goods_price))
					.setText("暂无报价");
		} else {
			((TextView) goodsItem.findViewById(R.id.inspiration_goods_price))
					.setText("¥" + goods.getPrice());
		}

		ImageDisplay.displayImage2(goodsImage, goods.getImage());

		// The buy icon shows only for items whose isGoods is true; otherwise it is removed from
		// layout.
		if (goods.isGoods()) {
			((ImageView) goodsItem
					.findViewById(R.id.inspiration_goods_buy_icon))
					.setVisibility(View.VISIBLE);
		} else {
			((ImageView) goodsItem
					.findViewById(R.id.inspiration_goods_buy_icon))
					.setVisibility(View.GONE);
		}

		ImageView trendsIcon = (ImageView) goodsItem
				.findViewById(R.id.trends_icon);
		goodsImage.setOnClickListener(new GoodsDetailClickListener(this, goods, index,
				trendsIcon));

		// The heart icon starts from the goods' own flag, where 1 means favourite and any other
		// value does not.
		if (goods.getIsFav() == 1) {
			trendsIcon.setImageResource(R.drawable.btn_collect);
		} else {
			trendsIcon.setImageResource(R.drawable.btn_uncollect);
		}
		trendsIcon.setOnClickListener(new FavoriteClickListener2(this, goods, index));
		return goodsItem;
	}


	/**
	 * setViews must already have supplied at least two views and commentView must be non-null;
	 * startY is taken before binding so onBackPressed has its slide target.
	 */
	public void onFirstShow() {
		firstPageView = viewArray[1];
		startY = commentView.getY();
		bindDesignInfo();
	}


	Handler uiHandler = new InspirationDataHandler(this);

	/**
	 * Fills the header from design, which must be non-null, then starts the goods load. The
	 * designer name, company and phone lines are each written only when non-empty, so an empty
	 * value leaves the layout's own text. screenWidth cached here is used by createGoodsItem and
	 * setCoverImages.
	 */
	final void bindDesignInfo() {
		setupRoomBanner();
		isFirstShow = false;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		pageIndex = 0;

		TextView titleTextView = (TextView) contentLayout
				.findViewById(R.id.inspiration_title);
		titleTextView.setText(design.getTitle());
		if (design.getDesigner() != null) {
			String designerText;
			if (design.getDesigner().getName() != null
					&& !"".equals(design.getDesigner().getName())) {
				designerText = "设计师："
						+ design.getDesigner().getName();
				((TextView) contentLayout
						.findViewById(R.id.inspiration_designer))
						.setText(designerText);
			}
			if (design.getDesigner().getCompany() != null
					&& !"".equals(design.getDesigner().getCompany())) {
				designerText = "公司："
						+ design.getDesigner().getCompany();
				((TextView) contentLayout
						.findViewById(R.id.inspiration_designer_company))
						.setText(designerText);
			}
			if (design.getDesigner().getTel() != null
					&& !"".equals(design.getDesigner().getTel())) {
				designerText = "电话："
						+ design.getDesigner().getTel();
				((TextView) contentLayout
						.findViewById(R.id.inspiration_designer_tel))
						.setText(designerText);
			}

			RoundImageView designerIcon = (RoundImageView) contentLayout
					.findViewById(R.id.inspiration_designer_icon);
			ImageDisplay.displayImageWithDefault(designerIcon, design
					.getDesigner().getAvater(), R.drawable.zxxq_mrhead);
			designerIcon.setOnClickListener(this);
		}

		// Highlights combine the bedroom text and the area in square metres; with no bedroom text
		// the view is made INVISIBLE, which keeps its space.
		String highlightsText = "";
		if (design.getBedRooms() != null
				&& !"".equals(design.getBedRooms())) {
			highlightsText = design.getBedRooms() + "/面积："
					+ design.getArea() + "㎡";
			((TextView) contentLayout
					.findViewById(R.id.inspiration_highlights))
					.setText(highlightsText);
		} else {
			((TextView) contentLayout
					.findViewById(R.id.inspiration_highlights))
					.setVisibility(View.INVISIBLE);
		}

		// Icons and counters mirror the design's current favourite, like and comment state.
		if (design.isFav()) {
			favImage.setImageResource(R.drawable.btn_collect);
		} else {
			favImage.setImageResource(R.drawable.btn_uncollect);
		}

		if (design.isDigg()) {
			diggImage.setImageResource(R.drawable.nd_alarm_icon_zan);

		} else {
			diggImage.setImageResource(R.drawable.nd_alarm_icon_zan_6);
		}

		commentCountText.setText(design.getTotalCommentNum() + "");

		diggCountText.setText(design.getDigg() + "");

		favCountText.setText(design.getFavorNum() + "");

		// For 3D designs the preview loads from the view URL and both 3D targets route to onClick;
		// otherwise both 3D layouts are set GONE.
		if (design.isIs3d()) {
			ImageView titleImage = (ImageView) contentLayout
					.findViewById(R.id.inspiration_title_image);
			ImageDisplay.displayImage2(titleImage, design.getViewUrl());

			contentLayout.findViewById(R.id.goto_inspiration_3d_layout)
					.setOnClickListener(this);
			contentLayout.findViewById(R.id.inspiration_3d_image)
					.setOnClickListener(this);
		} else {
			contentLayout.findViewById(R.id.goto_inspiration_3d_layout)
					.setVisibility(View.GONE);
			contentLayout.findViewById(R.id.inspiration_3d_image_layout)
					.setVisibility(View.GONE);
		}

		// guid is passed as the loader's topic id.
		loadData(0,guid);

	}
	/**
	 * Places a carousel of room-type images at index 0 of contentLayout, and does nothing without
	 * room types. On a repeat call the old banner at index 0 is removed before the new one is
	 * inserted, so one banner stays in place.
	 */
	void setupRoomBanner(){
		if(design == null || design.getRoomTypes() == null || design.getRoomTypes().size() <= 0){
			return;
		}
		List<String> imageUrls = new ArrayList<String>();
		for(RoomTag tag : (List<RoomTag>) design.getRoomTypes()){
			imageUrls.add(tag.getImage());
		}
		if(roomBannerView != null){
			roomBannerView = new TopicCarousel(context, imageUrls);
			contentLayout.removeViewAt(0);
			contentLayout.addView(roomBannerView.getView(), 0);
			return ;
		}
		roomBannerView = new TopicCarousel(context, imageUrls);
		contentLayout.addView(roomBannerView.getView(), 0);

	}

	/**
	 * Needs rootView and refreshView from onCreateView. Puts the content into the scroll view,
	 * hooks the pull listener, enables pull-up loading until appendGoods turns it off, and caches
	 * the counters and icons that bindDesignInfo and the result handlers update.
	 */
	private void initRefreshView() {
		ScrollView scrollView = (ScrollView) refreshView.getRefreshableView();
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.inspiration_material_list, null);
		scrollView.addView(contentLayout);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		refreshView.setPullLoadEnabled(true);
		rootView.findViewById(R.id.inspiration_material_list_back)
				.setOnClickListener(this);

		contentLayout
				.findViewById(R.id.inspiration_material_add_layout)
				.setOnClickListener(this);
		contentLayout
				.findViewById(R.id.inspiration_material_comment_layout)
				.setOnClickListener(this);
		contentLayout
				.findViewById(R.id.inspiration_material_digg_layout)
				.setOnClickListener(this);
		contentLayout
				.findViewById(R.id.inspiration_material_fav_layout)
				.setOnClickListener(this);
		contentLayout
				.findViewById(R.id.inspiration_material_share_layout)
				.setOnClickListener(this);

		diggImage = (ImageView) contentLayout
				.findViewById(R.id.inspiration_material_digg_image);
		diggCountText = (TextView) contentLayout
				.findViewById(R.id.inspiration_material_digg_text);
		favCountText = (TextView) contentLayout
				.findViewById(R.id.inspiration_material_fav_text);
		commentCountText = (TextView) contentLayout
				.findViewById(R.id.inspiration_material_comment_text);
		favImage = (ImageView) contentLayout
				.findViewById(R.id.inspiration_material_fav_image);
	}

	/**
	 * Dismisses any dialog already shown, so only one LoadingDialog is tracked at a time.
	 */
	private void showLoading() {
		hideLoading();
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
	}

	/**
	 * Clearing the field makes a second call do nothing.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inspiration_material_list_back:
			// Runs the back-press logic, then also finishes the host when it is an
			// InspirationDetailActivity.
			onBackPressed();
			if (getActivity() instanceof InspirationDetailActivity) {
				getActivity().finish();
			}
			break;

		case R.id.inspiration_designer_icon:
			Analytics.logAction("12400009000", "");
			Intent intent = new Intent(context, DesignerInfoActivity.class);
			if (design != null) {
				intent.putExtra("DESIGN", design);
			}
			startActivity(intent);
			break;
		case R.id.inspiration_material_add_layout:
			Analytics.logAction("12400006000", "");
			// Outside debug mode this only shows a toast that the campaign has ended; in debug
			// mode it opens SeekingDesignActivity.
			if(!HomeApplication.debugMode){
				ToastUtil.show(context, "本期求设计活动已结束");
				return;
			}
			startActivity(new Intent(context, SeekingDesignActivity.class));
			break;
		case R.id.inspiration_material_comment_layout:

			// Started for a result with request code 10 through the host activity; a result code
			// of 10 is routed by handleActivityResult to updateCommentCount.
			intent = new Intent(context, InspirationCommentActivity.class).putExtra("design", design)
					.putExtra("code", 10);
			getActivity().startActivityForResult(intent, 10);
			break;

		case R.id.inspiration_material_digg_layout:
			// Clicking reverses the current state: -1 when already liked, +1 otherwise; the
			// favourite toggle below follows the same rule.
			int down = design.isDigg() ? -1 : 1;
			postDigg(design.getGuid(), down);
			break;
		case R.id.inspiration_material_fav_layout:

			down = design.isFav() ? -1 : 1;
			postFav(design.getGuid(), down);

			break;
		case R.id.goto_inspiration_3d_layout:
			Analytics.logAction("12400004000", "");
			// Shows a progress dialog first, then OpenModelShowRunnable runs on favHandler 300 ms
			// later.
			HomeApplication.showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.loading));
			favHandler.postDelayed(new OpenModelShowRunnable(this), 300L);
			break;
		case R.id.inspiration_material_share_layout:
			Analytics.logAction("12400007000", "");
			ShareUtils.share(v.getContext(), ShareType.Inspiration, design, false, null,null);
			break;
		case R.id.inspiration_3d_image:
			Analytics.logAction("12400005000", "");
			
			openHouseEditor();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; finding the refresh view here makes it ready for
		// onActivityCreated.
		rootView = inflater.inflate(R.layout.inspiration_goods_list_layout,
				null);
		refreshView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.rooms_detail_scroll_inspiration_view);

		return rootView;
	}

	void sendWhat(int what) {
		Message message = new Message();
		message.what = what;
		favHandler.sendMessage(message);
	}

	Handler quotationHandler = new GoodsFavHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Needs non-null arguments. Sizes goods images from the screen width and registers a
		// result forwarder on BaseActivity or ChatActivity hosts; other hosts get none. Missing
		// arguments default to an empty guid and topic id, runType 1, isSingle false and headerTop
		// 0.
		super.onActivityCreated(savedInstanceState);
		context = getActivity();

		itemSize = (context.getResources()
				.getDisplayMetrics().widthPixels - 60) / 2;
		isIntelligent = getActivity() instanceof IntelligentActivity;
		if (context != null) {
			ActivityResultForwarder listener = new ActivityResultForwarder(this);
			if (context instanceof BaseActivity) {
				BaseActivity baseActivity = (BaseActivity) context;
				baseActivity.setActivityResultListener(listener);
			} else if (context instanceof ChatActivity) {
				((ChatActivity) context).setResultListener(listener);
			}
		}

		Bundle bundle = getArguments();
		guid = bundle.getString("guid", "");
		runType = bundle.getInt("runType", 1);
		isSingle = bundle.getBoolean("isSingle", false);
		headerTop = bundle.getInt("headerTop");
		topicId = bundle.getString("topicId","");

		// commentView is taken only if setViews already ran with a first view.
		if (viewArray != null && viewArray[0] != null) {
			commentView = viewArray[0];
		}

		initRefreshView();

		// Sets the time label, then starts a pull refresh handled by the listener set in
		// initRefreshView.
		updateRefreshTime(refreshView);
		refreshView.doPullRefreshing(true, 100L);

	}

	private View rootView;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// Brings the C3D task forward before the fragment starts.
		C3DHomeShowActivity.moveC3DHomeTaskToFront();
		super.onStart();
		// Inside MainMenuActivity, the 3D result comes from the parent's intent and the parent's
		// bottom bar is hidden; otherwise it comes from the host's own intent.
		if (getActivity().getParent() instanceof MainMenuActivity) {
			
			
			handle3DResult(getActivity().getParent().getIntent());
			((MainMenuActivity) getActivity().getParent())
					.setBottomBarVisible(false);
		} else {
			handle3DResult(getActivity().getIntent());
		}
		
	}

	@Override
	public void onStop() {
		super.onStop();
		HomeApplication.initChatSdk();
	}

	/**
	 * Indexes commentList by the field pageIndex, and does nothing without commentList or past its
	 * end. It rebinds the nameText, descText and designText fields to that row's views and uses
	 * the "_3" and "_5" icon variants.
	 */
	public void bindCommentRow(int pageIndex) {
	

		if (commentList != null && this.pageIndex < commentList.size()) {
			View commentRow = (View) commentList.get(this.pageIndex);
			ImageView shareImage = (ImageView) commentRow
					.findViewById(R.id.inspiration_share);
			ImageView diggImage = (ImageView) commentRow
					.findViewById(R.id.inspiration_digg);
			ImageView favImage = (ImageView) commentRow
					.findViewById(R.id.inspiration_fav);
			nameText = (TextView) commentRow
					.findViewById(R.id.inspiration_name);
			descText = (TextView) commentRow
					.findViewById(R.id.inspiration_desc);
			designText = (TextView) commentRow
					.findViewById(R.id.inspiration_designer_text);

			TextView commentText = (TextView) commentRow
					.findViewById(R.id.inspiration_material_comment_text);
			TextView diggCountText = (TextView) commentRow
					.findViewById(R.id.inspiration_material_digg_text);
			String commentCount = String.valueOf(design.getTotalCommentNum());
			String diggCount = String.valueOf(design.getDigg());

			commentText.setText(commentCount);
			diggCountText.setText(diggCount);
			if (!design.isDigg()) {
				diggImage.setImageResource(R.drawable.nd_alarm_icon_zan_3);
			} else {
				diggImage.setImageResource(R.drawable.nd_alarm_icon_zan);
			}

			if (!design.isFav()) {
				favImage.setImageResource(R.drawable.btn_uncollect_5);
			} else {
				favImage.setImageResource(R.drawable.btn_collect_5);
			}
		}

	}

	/**
	 * Only resultCode is consulted: 10 updates the comment count, 12 a goods favourite, and any
	 * other code is ignored.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 10:
			updateCommentCount(data);
			break;
		case 12:
			updateGoodsFav(data);
			break;
		}
	}

	/**
	 * Like sendMessageTo, without arg1.
	 */
	public void postObject(int what, Handler handler, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}




	/**
	 * Pulses the icon to 130 percent around its centre over 300 ms; ScaleAnimationListener
	 * receives the view and prevResid.
	 */
	public void pulseView(int prevResid, final ImageView iv) {
		
		Animation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300L);
		animation.setAnimationListener(new ScaleAnimationListener(this, iv, prevResid));
		iv.startAnimation(animation);

	}

	/**
	 * The adapter is created only the first time for a page's list, so later calls for the same
	 * position keep the first items; position must index pageViews.
	 */
	public void bindCommentList(int position, List commentList) {

		ListView listView = (ListView) (((View) pageViews.get(position))
				.findViewById(R.id.scroll_layout));
		if (listView != null && commentList != null) {
			if (listView.getAdapter() == null) {
				GoodsAdapter2 goodsAdapter = new GoodsAdapter2(this,getActivity());
				goodsAdapter.addItems(commentList);
				listView.setAdapter(goodsAdapter);
				listView.setOnItemClickListener(new GoodsItemClickListener2(this, goodsAdapter));
			}
		}
	}

	/**
	 * A missing "commentCount" extra sets the count to 0 in both the design and the counter.
	 */
	public void updateCommentCount(Intent intent) {
		int commentCount = intent.getIntExtra("commentCount", 0);
		design.setTotalCommentNum(commentCount);
		commentCountText.setText(String.valueOf(commentCount));
	}

	public void setOverlayContainer(FrameLayout overlayContainer) {
		this.overlayContainer = overlayContainer;
	}

	/**
	 * Spins the counter one full turn about its Y axis in 300 ms; CountIncrementListener receives
	 * the text view.
	 */
	public void flipText(final TextView targetText) {
		ObjectAnimator flip = ObjectAnimator.ofFloat(targetText, "rotationY",
				0f, 360f);
		flip.setDuration(300L);
		flip.addListener(new CountIncrementListener(this, targetText));
		flip.start();
	}


	/**
	 * Entry 0 becomes commentView in onActivityCreated and entry 1 the first page view in
	 * onFirstShow, so this must run before both.
	 */
	public void setViews(View[] view2) {
		viewArray = view2;
		
	}

	Handler messageHandler = new DiggFavHandler(this);
	/**
	 * Expects four entries: the design bitmap, a second bitmap, then the two image views that show
	 * them in that order. The local designBitmap leaves the field of that name untouched.
	 */
	public void applyBitmaps(Object[] bitmaps) {
		Bitmap designBitmap = (Bitmap) bitmaps[0];
		Bitmap title2Bitmap = (Bitmap) bitmaps[1];
		ImageView titleImage = (ImageView) bitmaps[2];
		ImageView title2Image = (ImageView) bitmaps[3];
		titleImage.setImageBitmap(designBitmap);
		title2Image.setImageBitmap(title2Bitmap);
	}

	/*
	 * set cover images: cover and cover-flip
	 */
	public void setCoverImages(ImageView coverImage, ImageView coverFlipImage, Bitmap inputBitmap) {
		// A null bitmap falls back to the default cover and flip drawables. Both branches apply
		// coverHeight: the bitmap's height at the screen width, at most the screen height, or
		// half the screen without a bitmap.
		coverHeight = inputBitmap != null ? Math.min(inputBitmap.getHeight() * screenWidth
				/ inputBitmap.getWidth(), getScreenHeight()) : getScreenHeight() / 2;
		// With an 800 by 600 bitmap and a 1080-pixel width, coverHeight is 600 * 1080 / 800 = 810,
		// then capped by the screen height; multiplying first keeps integer division from losing
		// precision early.
		if (inputBitmap != null) {
			coverImage.setImageBitmap(inputBitmap);
			coverImage.setLayoutParams(new LinearLayout.LayoutParams(
						 LinearLayout.LayoutParams.MATCH_PARENT, coverHeight));

			Bitmap flipBitmap = BitmapUtils.cropAndFlip(inputBitmap, getScreenHeight());
			coverFlipImage.setImageBitmap(flipBitmap);
		}
		else {
			coverImage.setLayoutParams(new LinearLayout.LayoutParams(
					 LinearLayout.LayoutParams.MATCH_PARENT, coverHeight));
			coverImage.setImageResource(R.drawable.bg);
			coverFlipImage.setImageResource(R.drawable.bg_flip);
		}
	}

	private int coverHeight;
	private int screenHeight = -1;
	/*
	 * the height of the screen in pixels
	 */
	public int getScreenHeight() {
		// Reads the display height once and caches it; with no activity attached and nothing
		// cached it returns -1.
		if (screenHeight <= 0 && this.getActivity() != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			screenHeight = outMetrics.heightPixels;
		}
		return screenHeight;
	}

	/**
	 * Removes this fragment with commitAllowingStateLoss, which does not throw after the host has
	 * saved its state, and clears overlayContainer, which must be set. The main bottom bar returns
	 * only under MainMenuActivity with headerTop 0.
	 */
	public void dismissFragment() {
		Activity activity = getActivity();
		if (activity != null) {
			FragmentTransaction transaction = activity.getFragmentManager()
					.beginTransaction();
			transaction.remove(this);
			transaction.commitAllowingStateLoss();

			overlayContainer.removeAllViews();

		}

		if (activity != null && activity.getParent() instanceof MainMenuActivity && headerTop == 0) {
		((MainMenuActivity) getActivity().getParent()).setBottomBarVisible(true);
		}

	}

	/**
	 * On the last of two or more pages the indicator shows, except for a single intelligent
	 * design, and the bottom button follows the 3D flag; any other page, including a lone one,
	 * updates the 3D button and hides the indicator.
	 */
	public void onPageSelected(int position) {
		int size = pageViews.size();
		if (size > 1 && position + 1 == size) {

			if (pageIndicator != null) {
				pageIndicator.setVisibility(View.VISIBLE);
			}
			if (isIntelligent && isSingle && pageIndicator != null) {
				pageIndicator.setVisibility(View.INVISIBLE);
			}
			if (position + 1 == size) {
				updateBottomButton();
			}
		} else {
			update3DButton();
			if (pageIndicator != null) {
				pageIndicator.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Acts only when the "from3D" extra is true; "fav" 1 marks a favourite, and any other value,
	 * including a missing one, clears it. Does nothing before design is set.
	 */
	public void handle3DResult(Intent data) {
		if (data == null || design == null) {
			return;
		}
		boolean from3D = data.getBooleanExtra("from3D", false);

		if (from3D) {
			int fav = data.getIntExtra("fav", 0);
			design.setFav(fav == 1);
			if (design.isFav()) {
				favImage.setImageResource(R.drawable.btn_collect);
			} else {
				favImage.setImageResource(R.drawable.btn_uncollect);
			}

		}
	}

	/**
	 * In an IntelligentActivity host, C3D opens in decorate mode for this design, using the host's
	 * house guid, class, smart-house data and its enter param's type, title, save flag and scheme;
	 * the host then finishes, or nothing happens without a design. Other hosts open
	 * UseFloorToMyHouseActivity with guid and UTH_TYPE 2.
	 */
	public void openHouseEditor() {
		if (getActivity() instanceof IntelligentActivity) {
			Intent intent = new Intent(context, C3DHomeShowActivity.class);
			InspirationBean inspiration = design;
			if (inspiration != null) {
				IntelligentActivity intelligentActivity = (IntelligentActivity) getActivity();
				intent.putExtra("GUID",
						intelligentActivity.getHouseGuid());
				intent.putExtra("ACTIVITY",
						intelligentActivity.getHouseClass());
				C3DEnterParam param = new C3DEnterParam();

				param.type = intelligentActivity.getEnterParam().type;
				param.title = intelligentActivity.getEnterParam().title;
				param.modelType = "house";
				param.action = "decorate";
				param.modelHouseGuid = inspiration.getGuid();
				param.is_save = intelligentActivity.getEnterParam().is_save;
				param.smartHouse = intelligentActivity.getSmartHouse();
				param.scheme = intelligentActivity.getEnterParam().scheme;
				intent.putExtra("enterdata", param);
				context.startActivity(intent);
				getActivity().finish();
			}

		} else {
			Intent intent = new Intent(context, UseFloorToMyHouseActivity.class);
			intent.putExtra("modelHouseGuid", guid);
			intent.putExtra("UTH_TYPE", 2);
			context.startActivity(intent);
		}
	}
	Button button3D;

	/**
	 * Uses GONE, so the button leaves the layout; button3D must be non-null.
	 */
	public void update3DButton() {
		if (design == null || !design.isIs3d()) {
			button3D.setVisibility(View.GONE);
		} else {
			button3D.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike update3DButton, this null-checks its button and uses INVISIBLE, which keeps the
	 * space.
	 */
	public void updateBottomButton() {
		if (bottomButton == null) {
			return;
		}
		if (design == null || !design.isIs3d()) {
			bottomButton.setVisibility(View.INVISIBLE);
		} else {
			bottomButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Only runType 0 with autoPlay and runType 1 with an overlay container act; every other
		// case leaves the back press without effect.
		if (runType == 0) {
			if (autoPlay) {

				// On the first page the transparent overlay image is hidden before any animation.
				if (pageIndex == 0 && pageViews != null) {
					View transparentImage = (View) ((View) pageViews
							.get(pageIndex)).findViewById(R.id.transparent_image);
					if (transparentImage != null) {
						transparentImage.setVisibility(View.GONE);
					}
				}

				// On any page but the last, the comment list is hidden and the comment layout
				// animated away; on the last page the fragment is dismissed instead.
				if (pageViews != null && pageIndex < pageViews.size() - 1) {
					View commentLayout = (View) ((View) pageViews
							.get(pageIndex)).findViewById(R.id.comment_layout);

					View descLayout = (View) ((View) pageViews.get(pageIndex))
							.findViewById(R.id.desc_layout);

					View descDisplay = (View) ((View) pageViews.get(pageIndex))
							.findViewById(R.id.desc_display_control);
					View commentListView = (View) ((View) pageViews.get(pageIndex))
							.findViewById(R.id.scroll_layout);

					if (commentListView != null) {
						commentListView.setVisibility(View.INVISIBLE);
					}

					// Slide the comment layout down, then fade it out
					ObjectAnimator animationY = ObjectAnimator.ofFloat(
							commentLayout, "translationY", new float[] { startY });
					animationY.setDuration(300L);
					ObjectAnimator animationA = ObjectAnimator.ofFloat(
							commentLayout, "alpha", new float[] { 1f, 0f });

					// Played in sequence, the fade waits its own 300 ms delay after the slide
					// ends, so the set runs about 900 ms before TransitionHideListener gets the
					// description views.
					animationA.setStartDelay(300L);
					animationA.setDuration(300L);
					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playSequentially(animationY, animationA);
					animatorSet.addListener(new TransitionHideListener(this,
							descLayout, descDisplay));
					animatorSet.start();
				} else {
					dismissFragment();
				}

				// On a first show the like count in commentView is refreshed from design, which
				// must be non-null here.
				if (isFirstShow && commentView != null) {
					String digg = String.valueOf(design.getDigg());
					TextView diggCountText = (TextView) commentView
							.findViewById(R.id.material_list_digg_count);
					if (diggCountText != null) {
						diggCountText.setText(digg);
					}

				}

			}
		} else {
			if (runType == 1) {
				if (overlayContainer != null) {
					dismissFragment();
				}

			}
		}
	}
}
