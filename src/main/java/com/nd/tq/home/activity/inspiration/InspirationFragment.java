package com.nd.tq.home.activity.inspiration;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.CustomViewPager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.IntelligentActivity;
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.activity.search.UseFloorToMyHouseActivity;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.RoomTag;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.util.BitmapUtils;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.CustomFadeListView;
import com.nd.tq.home.widget.adapter.ViewPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class InspirationFragment extends Fragment implements View.OnClickListener, BackPressable{
	
	Context context;
	boolean needRefreshDigg;
	private LinearLayout bottomBar;
	int runType;

	private final int defaultRunType = 1;
	
	private View rootView;
	private TextView designerNameText;
	private TextView companyText;
	private TextView telText;
	private int headerTop;
	TextView currentPageText;
	private TextView totalPageText;
	private CustomViewPager viewPager;
	List<View> pages;
	List<Goods> goodsList = null;
	List<View> pageViews;
	private ViewPagerAdapter pagerAdapter;
	int currentIndex;
	boolean allowSwipe = true;
	TextView shareButton;
	private ImageButton backButton;
	private View headerView;
	Button enter3DButton;
	private Button useFloorButton;
	boolean fromIntelligent = false;
	String topicId;
	boolean isSingle;
	private int pageState;
	String guid = null;
	private FrameLayout container;
	private int screenWidth;
	Bitmap coverBitmap = null;
	private int coverHeight;
	private View coverView;
	private int screenHeight = -1;
	private float startY;
	
	private LoadingDialog loadingDialog;
	private boolean pendingLoad = false;
	
	private ViewPager.OnPageChangeListener pageChangeListener = new CardPageChangeListener(this);
	View overlayView;
	
	Handler handler = new InspirationDataHandler(this);
	
	View[] headerViews;
	InspirationBean inspiration;
	
	@SuppressLint("HandlerLeak")
	private Handler mainHandler = new MainHandler2(this);
	
	// -----------------------------helper methods-----------------------------
	private void sendCodeMessage(int msgType, int code) {
		// The code travels in the Bundle under "CODE", not in arg1 as sendMessageTo does, so only
		// handlers reading that key see it.
		Message msg = new Message();
		msg.what = msgType;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		msg.setData(bundle);
		codeHandler.sendMessage(msg);
	}
	/*
	 * send message to the given handler
	 */
	private void sendMessageTo(int msgType, int code, Object data,
			Handler handler) {
		Message msg = new Message();
		msg.what = msgType;
		msg.arg1 = code;
		msg.obj = data;
		handler.sendMessage(msg);
	}
	// load data in a thread if the network is available, else report an error
	private void requestRoomData(int pageType, String typeCode) {
		// Offline sends what 1 with code 20000 to mainHandler; no loading dialog is shown.
		if (!NetworkUtils.isNetworkAvailable(getActivity()))
			sendMessageTo(1, 20000, null, mainHandler);
		else {
			this.showLoading();
			new GoodsListLoader(this, typeCode).start();
		}
	}
	/*
	 * send an array of objects to main handler
	 */
	private void sendObjectsMessage(int msgType, Object[] params) {
		Message message = new Message();
		message.what = msgType;
		message.obj = params;
		mainHandler.sendMessage(message);
	}
	private void addRoomPage(View view, String coverUrl, int type, int index) {
		// add cover image
		ImageView coverImage = (ImageView) view.findViewById(R.id.iv_flip_container);
		coverImage.setLayoutParams(new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT, coverHeight));
		ImageView coverFlipImage = (ImageView) view.findViewById(R.id.iv_bottom_flip_container);
		
		if (!TextUtils.isEmpty(coverUrl)) {
			DisplayImageOptions options = ImageDisplayOptions.forResource(R.drawable.bg);
			
			ImageLoader.getInstance().displayImage(coverUrl, coverImage, options,
					new CoverImageLoadingListener(this, coverImage, coverFlipImage));
		}
		// add markup layout
		View room_tag_layout = LayoutInflater.from(context).inflate(type, null);
		// layout name
		bottomBar = (LinearLayout) room_tag_layout.findViewById(R.id.tag_name_layout);
        bottomBar.setVisibility(fromIntelligent?View.INVISIBLE:View.VISIBLE);
		ImageView commentImage = (ImageView) room_tag_layout.findViewById(R.id.tag_notify_image);
		ImageView diggImage = (ImageView) room_tag_layout.findViewById(R.id.digg_btn);
		ImageView favImage = (ImageView) room_tag_layout.findViewById(R.id.fav_btn);
		ImageView shareButton = (ImageView) room_tag_layout.findViewById(R.id.share_btn);
		// set toop bar event handler
		commentImage.setOnClickListener(this);
		diggImage.setOnClickListener(this);
		favImage.setOnClickListener(this);
		shareButton.setOnClickListener(this);
				
		refreshPageInfo(index);
		
		pageViews.add(room_tag_layout);
		// ---------------- add goods listing page-------------------------------
		ImageView createrHeader = (ImageView) room_tag_layout.findViewById(R.id.creater_header);

		TextView markupContent = (TextView) room_tag_layout.findViewById(
				R.id.tv_markup_content);
		markupContent.setText(inspiration.getDescription());

		CustomFadeListView goodsListView = (CustomFadeListView) view.findViewById(R.id.goods_list);
		ScrollDirectionListener scrollListener = new ScrollDirectionListener(goodsListView);
		scrollListener.setListener(new ScrollScaleListener(this, createrHeader, goodsListView));
		// scroll listener to monitor swiping
		goodsListView.setOnScrollListener(scrollListener);

		// Header and list are each half the screen plus 20 px, so they overlap by 40 px. On a 1920
		// px screen each is 980 px. If the screen height is still -1, -1/2+20 gives 20.
		RelativeLayout.LayoutParams header_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, getScreenHeight()/2+20);
		RelativeLayout goodsHeader = (RelativeLayout) room_tag_layout.findViewById(R.id.rl_header);
		if (goodsHeader != null)
			goodsHeader.setLayoutParams(header_params);

		// The room tag layout becomes the list's header, so the ListView wraps any adapter set
		// later in a HeaderViewListAdapter. updateGoodsFav unwraps it for that reason.
		goodsListView.addHeaderView(room_tag_layout);
		// list takes the lower half of the screen
		RelativeLayout.LayoutParams list_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, getScreenHeight()/2+20);
		// -1 is RelativeLayout.TRUE, so this pins the list to the parent's bottom edge.
		list_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		goodsListView.setLayoutParams(list_params);
		// Every add to pages must be followed by pagerAdapter.notifyDataSetChanged(), or ViewPager
		// throws IllegalStateException when it sees the count change.
		pages.add(view);
		// update pager adapter
		pagerAdapter.notifyDataSetChanged();
	}
	
	// --------------------------goods loading methods------------------------------
	private void loadGoodsAsync(Goods goods, View rootView, Integer resource, GoodsAdapter adapter) {
		new DiggRequestThread(this, goods, rootView, resource, adapter).start();
	}
	/*
	 * load inspiration details
	 */
	private void loadInspiration(String guid) {
		this.showLoading();
		new DetailLoadThread(this, guid).start();
	}
	/*
	 * send digg requet to server
	 */
	private void sendDigg(String guid, int diggType) {
		new CountLoadThread(this, diggType).start();
	}
	
	final void loadGoodsDetail(Goods goods, View rootView, Integer resource, GoodsAdapter adapter) {
	
		new FavRequestThread(this, goods, rootView, resource, adapter).start();
	}
	/*
	 * send fav request to server
	 */
	private void sendFav(String guid, int favType) {
		new FavToggleThread2(this, favType, guid).start();
	}
	/*
	 * send a signal to message handler
	 */
	final void sendWhat(int msgType) {
		Message msg = new Message();
		msg.what = msgType;
		mainHandler.sendMessage(msg);		
	}
	
	private Handler codeHandler = new DiggFavHandler(this);
	
	Handler uiHandler = new UiHandler(this);
	/*
	 * show loading dialog, replacing a previous one
	 */
	private void showLoading() {
		// Dismissing first leaves at most one dialog tracked in loadingDialog.
		dismissLoading();
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
	}
	
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	/*
	 * initialize views
	 */
	public void initViews() {
		// Must run after buildPages has built pages, since requestRoomData may lead to
		// bindGoodsList reading them.
		this.viewPager = (CustomViewPager) rootView.findViewById(R.id.inspiration_viewPager);
		this.backButton = (ImageButton) rootView.findViewById(R.id.ibtn_header_back);
		this.enter3DButton = (Button) rootView.findViewById(R.id.btn_enter_3d);
		this.enter3DButton.setOnClickListener(this);
		pageState = 0;
		backButton.setOnClickListener(this);
		overlayView = rootView.findViewById(R.id.overlay_view);
		viewPager = (CustomViewPager) rootView.findViewById(R.id.inspiration_viewPager);
		currentPageText = (TextView) rootView.findViewById(R.id.currentpage);
		this.currentPageText.setText(String.valueOf(currentIndex+1));
		totalPageText = (TextView) rootView.findViewById(R.id.totalpage);
		// Page count is the room types plus the cover and end pages: 3 room types show "5".
		String totalPage = String.valueOf(inspiration.getRoomTypes().size()+2);
		totalPageText.setText(totalPage);
		needRefreshDigg = false;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.currentIndex = 0;
		requestRoomData(0, guid);
	}
	/*
	 * animate digg button as feedback when it is pressed
	 */
	public void animateCoverZoom(final int imageResID) {
		ImageView diggImage = (ImageView) pageViews.get(currentIndex).findViewById(
				R.id.digg_btn);
		// Grows the digg button to 1.3x over 300 ms; ScaleAnimationListener receives imageResID.
		Animation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, 0.5f, 0.5f);
		animation.setDuration(300);
		animation.setAnimationListener(new ScaleAnimationListener(this, diggImage, imageResID));
		diggImage.startAnimation(animation);
	}
	/*
	 * handle activity results
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// This branches on resultCode, not requestCode: 10 carries a new comment count, and 12
		// carries a changed goods entry.
		switch (resultCode) {
		case 10:
			// comment from InspirationCommentActivity
			updateCommentCount(data);
			break;
		case 12:
			// fav goods
			updateGoodsFav(data);
			break;
		}
	}
	
	public void postMessage(int code, Handler handler, Object params) {
		Message msg = new Message();
		msg.what = code;
		msg.obj = params;
		handler.sendMessage(msg);
	}
	/*
	 * let goods adapter to display goods's information of the requested
	 */
	public void bindGoodsList(int pagePosition, List goodsList) {
		View room_tag_layout = pages.get(pagePosition);
		ListView listView = (ListView) room_tag_layout.findViewById(R.id.goods_list);
		// Binds at most once per page: a list that already has an adapter is left alone. Pages
		// without a goods_list, such as the cover, are skipped.
		if (listView != null && goodsList != null && listView.getAdapter() == null) {
			GoodsAdapter goodsAdapter = new GoodsAdapter(this, getActivity());
			goodsAdapter.addGoods(goodsList);
			listView.setAdapter(goodsAdapter);
			listView.setOnItemClickListener(new GoodsItemClickListener2(this, goodsAdapter));		
		}
	}
	/*
	 * play initial display animation
	 */
	public void playEntranceAnimation(Context context, int runType) {
		// get cover view
		View coverView = pages.get(currentIndex).findViewById(R.id.cover_view);
		View coverBackView = pages.get(currentIndex).findViewById(R.id.iv_bottom_flip_container);
		ImageView flipView = (ImageView) pages.get(currentIndex).findViewById(R.id.iv_flip_container);
		
		// runType 0 slides the cover from the header's Y to 0 (300 ms), fades in the back image
		// (300 ms), then switches the overlay and cover view after a 300 ms delay each, with zero
		// duration. playSequentially honours each start delay, so the full run takes about 1.2 s
		// with a cover view.
		if (runType == 0) {
			AnimatorSet set = new AnimatorSet();
			// steal other view's position
			flipView.setY(headerView.getY());
			ObjectAnimator coverFloatAnimator = ObjectAnimator.ofFloat(flipView,"translationY", 
					headerView.getY(), 0);
			coverFloatAnimator.setDuration(300);
			coverFloatAnimator.addListener(new ViewFadeInListener(this, flipView));

			// text animation
			ObjectAnimator textInAnimator = ObjectAnimator.ofFloat(coverBackView, "alpha", 0f, 1f); 
			textInAnimator.setDuration(300);
			textInAnimator.addListener(new TextAnimatorListener(this, coverBackView));
			
			// Zero duration with a delay makes this a timed switch rather than a fade.
			ObjectAnimator overlayFadeOutAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f);
			overlayFadeOutAnimator.setDuration(0);
			overlayFadeOutAnimator.setStartDelay(300);
			overlayFadeOutAnimator.addListener(new OverlayAnimatorListener(this));
			// coverView may be null
			if (coverView != null) {

				ObjectAnimator coverViewFadeOutAnimator = ObjectAnimator.ofFloat(coverView, "alpha", 0f, 1f);
				coverViewFadeOutAnimator.setDuration(0);
				coverViewFadeOutAnimator.setStartDelay(300);
				coverViewFadeOutAnimator.addListener(new ViewFadeOutListener(this, coverView));
				// playInSequence
				set.playSequentially(coverFloatAnimator, textInAnimator, 
						overlayFadeOutAnimator, coverViewFadeOutAnimator);
			}
			else {
				set.playSequentially(coverFloatAnimator, textInAnimator, 
						overlayFadeOutAnimator);
			}
			
			set.start();
		}
		else if (runType == 1) {
			// show cover images
			allowSwipe = true;
			// runType 1 skips the animation and adds the room and end pages at once.
			flipView.setVisibility(View.VISIBLE);
			coverBackView.setVisibility(View.VISIBLE);
			coverView.setVisibility(View.VISIBLE);
			
			overlayView.setVisibility(View.VISIBLE);
			// add the room pages and the last page
			addRoomPages();
		}
		update3DButton();
	}
	/*
	 * update comment count for all views
	 */
	public void updateCommentCount(Intent dataIntent) {
		// Missing extra reads as 0. The count is also stored on inspiration so pages refreshed
		// later show it.
		int commentCount = dataIntent.getIntExtra("commentCount", 0);
		inspiration.setTotalCommentNum(commentCount);
		for (int i = 0; i < pageViews.size(); ++i) {
			View rootView = pageViews.get(i);
			TextView counterView = (TextView) rootView.findViewById(R.id.tag_comment_count);
			if (counterView != null) {
				counterView.setText(String.valueOf(commentCount));
			}
		}
	}
	/*
	 * set container for fragment holding activity
	 */
	public void setContainer(FrameLayout container) {
		this.container = container;
	}
	/*
	 * set cover images: cover and cover-flip
	 */
	public void setCoverImages(ImageView coverImage, ImageView coverFlipImage, Bitmap inputBitmap) {
		// A null bitmap falls back to the default cover and flip drawables. Both branches apply
		// coverHeight.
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
	/*
	 * rotate textview's content
	 */
	public void rotateTextView(final TextView countView) {
		ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(countView, "rotationY", 
				0, 360);
		rotateAnimator.setDuration(300);
		rotateAnimator.addListener(new CountIncrementListener(this, countView));
		rotateAnimator.start();
	}
	
	public void loadCoverImage(String coverURL, ImageView coverImage, ImageView coverFlipImage) {
		DisplayImageOptions options = ImageDisplayOptions.forResource(R.drawable.bg);
		
		ImageLoader.getInstance().displayImage(coverURL, coverImage, options,
				new CoverLoadListener(this, coverImage, coverFlipImage) );
	}
	/*
	 * set header views
	 */
	public void setHeaderViews(View[] headerViews) {
		this.headerViews = headerViews;
	}
	/*
	 * update imageviews
	 */
	public void setBitmapsFromMessage(Object[] params) {
		Bitmap inputBitmap = (Bitmap) params[0];
		Bitmap flipBitmap = (Bitmap) params[1];
		ImageView coverImage = (ImageView) params[2];
		ImageView coverFlipImage = (ImageView) params[3];
		// set images
		coverImage.setImageBitmap(inputBitmap);
		coverFlipImage.setImageBitmap(flipBitmap);
	}
	/*
	 * the height of the screen in pixels
	 */
	public int getScreenHeight() {
		// Computed once and cached. It stays -1 while no activity is attached, and callers then
		// get -1.
		if (screenHeight <= 0 && this.getActivity() != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			screenHeight = outMetrics.heightPixels;
		}
		return screenHeight;
	}
	/*
	 * update page info to some page
	 */
	public void refreshPageInfo(int pageNum) {
		// Only the page view at currentIndex is updated. When currentIndex is past the end of
		// pageViews nothing changes.
		if (currentIndex < pageViews.size()) {
			View pageView = pageViews.get(currentIndex);
			ImageView commentBtn = (ImageView) pageView.findViewById(R.id.tag_notify_image);
			ImageView diggBtn = (ImageView) pageView.findViewById(R.id.digg_btn);
			ImageView favBtn = (ImageView) pageView.findViewById(R.id.fav_btn);
			this.designerNameText = (TextView) pageView.findViewById(R.id.tv_creater_name);
			this.companyText = (TextView) pageView.findViewById(R.id.tv_creater_company);
			this.telText = (TextView) pageView.findViewById(R.id.tv_creater_telphone); 
			
			TextView commentCount = (TextView) pageView.findViewById(R.id.tag_comment_count);
			TextView diggCount = (TextView) pageView.findViewById(R.id.tv_digg_counter);
			String displayCommentTotalNum = String.valueOf(inspiration.getTotalCommentNum());
			String displayDigNum = String.valueOf(inspiration.getDigg());
			commentCount.setText(displayCommentTotalNum);
			diggCount.setText(displayDigNum);
			// init digg button color
			if (!inspiration.isDigg()) {
				diggBtn.setImageResource(R.drawable.btn_front_cover_digg_normal);
			}
			else {
				diggBtn.setImageResource(R.drawable.btn_front_cover_digged);
			}
			// init fav button color
			if (!inspiration.isFav())
				favBtn.setImageResource(R.drawable.btn_home_product_like_normal);
			else
				favBtn.setImageResource(R.drawable.btn_home_product_liked_normal);
		}
	}
	
	public void refreshFavFromIntent(Intent intent) {
		if (intent != null && inspiration != null) {
			// Fav state is taken only when "from3D" is set; "fav" equal to 1 means favourited, and
			// any other value or a missing extra means not. Every page's fav button is repainted.
			boolean isFav = intent.getBooleanExtra("from3D", false);
			if (isFav) {
				int realFav = intent.getIntExtra("fav", 0);
				isFav = (realFav == 1);
				inspiration.setFav(isFav);
				
				if (pageViews != null) {
					for (int i = 0; i < pageViews.size(); ++i) {
						View pageView = pageViews.get(i);
						ImageView favBtn = (ImageView) pageView.findViewById(R.id.fav_btn);
						// init fav button color
						if (!inspiration.isFav())
							favBtn.setImageResource(R.drawable.btn_home_product_like_normal);
						else
							favBtn.setImageResource(R.drawable.btn_home_product_liked_normal);
					}
				}
			}
		}
		
	}
	
	/*
	 * take cover view and start position from the header views, then initialize views
	 */
	public void setupCover() {
		// headerViews[1] is the cover, and headerView (headerViews[0]) must already be set or getY
		// throws. startY is where onBackPressed slides the cover back to.
		coverView = headerViews[1];
		startY = headerView.getY();
		this.initViews();
	}
	/*
	 * process view when a page is selected
	 */
	public void onPageSelected(int position) {
		int totalPageCount = pages.size();
		// Only the last page, and only with more than one page, shows the share button and the
		// use-floor button state. Other pages show the 3D button state instead.
		if (totalPageCount > 1 && position+1 == totalPageCount) {
			if (shareButton != null) {
				shareButton.setVisibility(View.VISIBLE);
			}
			
			if (fromIntelligent && isSingle) {
				shareButton.setVisibility(View.INVISIBLE);
			}
			
			if (position + 1 == totalPageCount) {
				updateUseButton();
			}
		}
		else {
			update3DButton();
			if (shareButton != null) {
				shareButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	/*
	 * update fav state of the changed goods in all goods lists
	 */
	public void updateGoodsFav(Intent data) {
		if (data != null) {
			Goods modifiedGoods = (Goods) data.getSerializableExtra("GOODS");
			int goodsIndex = data.getIntExtra("position", -1);
			// The position extra defaults to -1, meaning no goods entry is updated. The index
			// refers to goodsList, which is then handed again to every page's adapter.
			if (goodsIndex > -1 && modifiedGoods != null) {
				goodsList.get(goodsIndex).setIsFav(modifiedGoods.getIsFav());
			}
			
			if (goodsIndex > -1 && modifiedGoods != null && pages != null) {
				for (int i = 0; i < pages.size(); ++i) {
					View rootView = pages.get(i);
					ListView goodsListView = (ListView) rootView.findViewById(R.id.goods_list);
					if (goodsListView != null && goodsListView.getAdapter() != null) {
						GoodsAdapter adapter = null;
						// ListView wraps adapters in HeaderViewListAdapter once a header view
						// exists, so the GoodsAdapter must be unwrapped.
						if (goodsListView.getAdapter() instanceof HeaderViewListAdapter) {
							HeaderViewListAdapter wrappedList = 
									(HeaderViewListAdapter) goodsListView.getAdapter();
							adapter = (GoodsAdapter) wrappedList.getWrappedAdapter();
						}
						else if (goodsListView.getAdapter() instanceof GoodsAdapter) {
							adapter = (GoodsAdapter) goodsListView.getAdapter();
						}
						if (adapter != null) {
							adapter.addGoods(goodsList);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}
	/*
	 * init view with the first a few pages
	 */
	public void buildPages() {
		// pages and pagerAdapter are recreated, so the cover becomes page 0. With no room types
		// nothing is built and the pager gets no adapter.
		pages = new ArrayList();
		pagerAdapter = new ViewPagerAdapter(pages);
		String coverURL = inspiration.getCover();
		
		if (inspiration != null 
				&& inspiration.getRoomTypes() != null
				&& inspiration.getRoomTypes().size() > 0) {
			View pageView = LayoutInflater.from(context).inflate(R.layout.room_tag_cover, null);
			ImageView coverImage = (ImageView) pageView.findViewById(R.id.iv_flip_container);
			ImageView coverFlipImage = (ImageView) pageView.findViewById(R.id.iv_bottom_flip_container);
			
			if (headerView != null) {
				coverHeight = headerView.getHeight();
				// Enabling the drawing cache lets the header's current rendering serve as the
				// cover until loadCoverImage finishes. If the cache is null, setCoverImages falls
				// back to the default drawables.
				headerViews[1].setDrawingCacheEnabled(true);
				setCoverImages(coverImage, coverFlipImage, headerViews[1].getDrawingCache());
				this.loadCoverImage(coverURL, coverImage, coverFlipImage);
			}
			else {
				// Cover height comes from the header when one exists, otherwise from coverBitmap
				// scaled to screen width and capped at screen height, otherwise half the screen.
				// Multiplying before dividing keeps integer precision: a 1000x800 bitmap on a
				// 1080-wide screen gives 800*1080/1000 = 864, while 800/1000*1080 would be 0.
				if (this.coverBitmap == null) {
					coverHeight = this.getScreenHeight()/2;
					
				}
				else {
					// calculate scaled size according to its width
					coverHeight = coverBitmap.getHeight()*screenWidth/coverBitmap.getWidth();
					int screenHeight = getScreenHeight();
					if (coverHeight > screenHeight) {
						coverHeight = screenHeight;
					}
				}
				if (coverBitmap != null) {
					coverBitmap = Bitmap.createScaledBitmap(coverBitmap, this.screenWidth, coverHeight, true);
					setCoverImages(coverImage, coverFlipImage, coverBitmap);
				}
				else {
					// The outer check guarantees at least one room type, so the first room's image
					// stands in for the missing bitmap.
					if (coverBitmap == null && this.inspiration.getRoomTypes().size() > 0) {
						String roomTypeCoverURL = ((RoomTag) this.inspiration.getRoomTypes().get(0)).getImage();
						this.loadCoverImage(roomTypeCoverURL, coverImage, coverFlipImage);
					}
					else {
						setCoverImages(coverImage, coverFlipImage, null);
					}
				}
			}

			// fill in inspirationDetail page
			View cover_title_or_creater = pageView.findViewById(R.id.cover_title_layout);
			RoundImageView createrHeader = (RoundImageView) cover_title_or_creater.findViewById(R.id.creater_avater);
			if (!fromIntelligent) {
				createrHeader.setOnClickListener(this);
			}

			String header_url = inspiration.getDesigner().getAvater();
			// for home style
			DisplayImageOptions styleImageOptions = ImageDisplayOptions.defaults();
			ImageView home_style_btn = (ImageView) pageView.findViewById(R.id.iv_home_style);
			ImageLoader.getInstance().displayImage(inspiration.getHomeStyleUrl(), home_style_btn, styleImageOptions,
					new HomeStyleImageLoader(this));
			
			ImageDisplay.displayImageWithDefault(createrHeader, header_url,R.drawable.comment_avatar_normal);
			
			bottomBar = (LinearLayout) cover_title_or_creater.findViewById(R.id.tag_name_layout);
            bottomBar.setVisibility(fromIntelligent?View.INVISIBLE:View.VISIBLE);
			TextView tagName = (TextView) cover_title_or_creater.findViewById(R.id.tag_name);
			tagName.setText(inspiration.getTitle());
			// image associated with content
			ImageView commentImage = (ImageView) cover_title_or_creater.findViewById(R.id.tag_notify_image);
			ImageView diggImage = (ImageView) cover_title_or_creater.findViewById(R.id.digg_btn);
			ImageView favImage = (ImageView) cover_title_or_creater.findViewById(R.id.fav_btn);
			ImageView shareImage = (ImageView) cover_title_or_creater.findViewById(R.id.share_btn);
			// set toop bar event handler
			commentImage.setOnClickListener(this);
			diggImage.setOnClickListener(this);
			favImage.setOnClickListener(this);
			shareImage.setOnClickListener(this);
			// pageViews is created only here, and addRoomPage appends to it, so buildPages must
			// run before addRoomPages. Entry 0 is the cover's title layout; room pages follow in
			// order.
			pageViews = new ArrayList();
			
			pageViews.add(cover_title_or_creater);
			
			// refreshPageInfo assigns designerNameText, companyText and telText from the page at
			// currentIndex, so it must run before the designer texts below are written.
			this.refreshPageInfo(0);
			
			// update designer's info
			String designerName = inspiration.getDesigner().getName();
			String company = inspiration.getDesigner().getCompany();
			String telNum = inspiration.getDesigner().getTel();
			if (designerName != null && !"".equals(designerName)) {
				designerNameText.setText("设计师:"+designerName);
			}
			else {
				designerNameText.setText("设计师：小明");
			}
			if (company != null && !"".equals(company)) {
				companyText.setText("公司："+company);
			}
			else {
				companyText.setText("公司：蓝石工作室");
			}
			if (telNum != null && !"".equals(telNum)) {
				telText.setText("电话："+telNum);
			}
			else {
				telText.setText("电话：000-00000000");
			}

			pages.add(pageView);
			// initialize viewpager
			viewPager.setAdapter(pagerAdapter);
			// Set the adapter only after the cover page is in pages; the entrance animation then
			// reads pages.get(currentIndex).
			viewPager.setOnPageChangeListener(pageChangeListener);
			
			// play the initial animation
			this.playEntranceAnimation(context, runType);
		}
	}
	/*
	 * add room type display page
	 */
	public void addRoomPages() {
		// One page per room type, then the end page, so a page's position is its room index plus
		// 1.
		for (int i = 0; i < inspiration.getRoomTypes().size(); ++i) {
			View pageView = LayoutInflater.from(context).inflate(R.layout.room_two_layout_wrapper, null);
			String roomURL = ((RoomTag) inspiration.getRoomTypes().get(i)).getImage();
			addRoomPage(pageView, roomURL, R.layout.room_tag_layout1, i);
		}
		
		addEndPage();
	}
	/*
	 * add end page to show information links to desigerpage
	 */
	public void addEndPage() {
		// add the seek designer
		View endView = LayoutInflater.from(context).inflate(R.layout.last_page_layout, null);
		ImageView endImageView = (ImageView) endView.findViewById(R.id.iv_flip_container);
		ImageView endFlipImageView = (ImageView) endView.findViewById(R.id.iv_bottom_flip_container);
		TextView designerBtn = (TextView) endView.findViewById(R.id.tv_want_designer);
		designerBtn.setOnClickListener(new SeekingDesignClickListener(this));
		shareButton = (TextView) endView.findViewById(R.id.tv_share_designer);
		shareButton.setOnClickListener(this);
		
		if (fromIntelligent && isSingle) {
			shareButton.setVisibility(View.INVISIBLE);
		}
		
		useFloorButton = (Button) endView.findViewById(R.id.btn_use_floor);
		useFloorButton.setOnClickListener(this);
		
		endImageView.setLayoutParams(new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT, coverHeight));
		endImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Needs at least one room type; with none, lastIndex is -1 and get throws. buildPages only
		// proceeds when one exists.
		int lastIndex = inspiration.getRoomTypes().size()-1;
		String coverURL = ((RoomTag) inspiration.getRoomTypes().get(lastIndex)).getImage();
		
		if (!TextUtils.isEmpty(coverURL)) {
			DisplayImageOptions options = ImageDisplayOptions.forResource(R.drawable.bg);
			
			ImageLoader.getInstance().displayImage(coverURL, endImageView, options,
					new ImageLoadListener(this, endImageView, endFlipImageView));
		}
		
		pages.add(endView);
		pagerAdapter.notifyDataSetChanged();
	}
	// implement BackPressable
	@Override
	public void onBackPressed() {
		// runType 0 acts only while allowSwipe is set. Before the last page it animates the cover
		// back to startY and fades it out, handing the rest to TransitionHideListener. On the last
		// page it closes at once.
		if (runType == 0) {
			if (allowSwipe) {
				if (currentIndex == 0 && pages != null) {
					View pageView = pages.get(currentIndex);
					View addedCover = pageView.findViewById(R.id.coverBackView);
					if (addedCover != null) {
						addedCover.setVisibility(View.GONE);
					}
				}
				if (pages != null && currentIndex < pages.size()-1) {
					View coverImageView = pages.get(currentIndex).findViewById(R.id.iv_flip_container);
					View textView = pages.get(currentIndex).findViewById(R.id.cover_view);
					View imageView = pages.get(currentIndex).findViewById(R.id.iv_bottom_flip_container);
					View goodsListView = pages.get(currentIndex).findViewById(R.id.goods_list);
					if (goodsListView != null) {
						goodsListView.setVisibility(View.INVISIBLE);
					}
					
					// The single-value ofFloat animates from the current translationY to startY.
					ObjectAnimator coverFloatAnimator = ObjectAnimator.ofFloat(coverImageView,"translationY", 
							startY);
					coverFloatAnimator.setDuration(300);
					
					ObjectAnimator textInAnimator = ObjectAnimator.ofFloat(coverImageView, "alpha", 1f, 0f); 
					textInAnimator.setStartDelay(300);
					textInAnimator.setDuration(300);
					
					AnimatorSet set = new AnimatorSet();
					set.playSequentially(coverFloatAnimator, textInAnimator);
					set.addListener(new TransitionHideListener(this, textView, imageView));
					set.start();
				}
				else
					closeFragment();
				
				// Copies the latest digg count back to the header's counter when the digg state
				// changed here.
				if (needRefreshDigg) {
					if (headerView != null) {
						String displayDigNum = String.valueOf(inspiration.getDigg());
						TextView diggCount = (TextView) headerView.findViewById(R.id.inspiration_digger_count);
						if (diggCount != null)
							diggCount.setText(displayDigNum);
					}
				}
			}
		}
		else if (runType == 1) {
			if (container != null) {
				closeFragment();				
			}
		}
	}
	/*
	 * close fragment and return to the previous fragment context
	 */
	public void closeFragment() {
		Activity activity = getActivity();
		if (activity != null) {
			FragmentManager fragmentManager = activity.getFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(this);
			// commitAllowingStateLoss lets the removal go through even after the host has saved
			// its state, where commit would throw.
			transaction.commitAllowingStateLoss();
			container.removeAllViews();
		}
		
		//show the bottom bar.
		if (activity != null 
				&& activity.getParent() instanceof MainMenuActivity) {
			// The bottom bar hidden in onStart comes back only when headerTop is 0.
			if (this.headerTop==0)
				((MainMenuActivity) getActivity().getParent()).setBottomBarVisible(true);
		}
	}
	
	public void openHouse3D() {
		// From IntelligentActivity the 3D scene opens with the host's house and enter parameters
		// and the host finishes. Any other host opens UseFloorToMyHouseActivity for this guid.
		// With inspiration null nothing happens.
		if (getActivity() instanceof IntelligentActivity) {
			Intent i = new Intent(context, C3DHomeShowActivity.class);
			InspirationBean vo = inspiration;
			if (null == vo) {
				return;
			}
			IntelligentActivity activity = (IntelligentActivity) getActivity();
			i.putExtra("GUID", activity.getHouseGuid());
			i.putExtra("ACTIVITY", activity.getHouseClass());

			C3DEnterParam param = new C3DEnterParam();
			param.type = activity.getEnterParam().type;
			param.title = activity.getEnterParam().title;
			param.modelType = "house";
			param.action = "decorate";
			param.modelHouseGuid = vo.getGuid();
			param.is_save = activity.getEnterParam().is_save;
			param.smartHouse = activity.getSmartHouse();
			param.scheme = activity.getEnterParam().scheme;
			i.putExtra("enterdata", param);

			context.startActivity(i);
			getActivity().finish();
		}
		else {
			Intent intent = new Intent(context, UseFloorToMyHouseActivity.class);
			intent.putExtra("modelHouseGuid", guid);
			intent.putExtra("UTH_TYPE", 2);
			context.startActivity(intent);	
		}

	}
	
	public void update3DButton() {
		if (inspiration != null && inspiration.isIs3d()) {
			enter3DButton.setVisibility(View.VISIBLE);
		}
		else {
			enter3DButton.setVisibility(View.GONE);
		}
	}
	
	public void updateUseButton() {
		if (inspiration != null && inspiration.isIs3d()) {
			useFloorButton.setVisibility(View.VISIBLE);
		}
		else {
			useFloorButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		fromIntelligent = getActivity() instanceof IntelligentActivity;
		ActivityResultForwarder resultForwarder = null;
		// The host's activity-result listener is set to a forwarder built on this fragment. Only
		// BaseActivity and ChatActivity hosts get one.
		if (context != null) {
			resultForwarder = new ActivityResultForwarder(this);
			if (context instanceof BaseActivity) {
				((BaseActivity) context).setActivityResultListener(resultForwarder);
			}
			else if (context instanceof ChatActivity) {
				((ChatActivity)context).setResultListener(resultForwarder);
			}
		}
		
		// getArguments() must not be null. Missing keys fall back to "" for guid and topicId,
		// defaultRunType for runType, false for isSingle and 0 for headerTop.
		Bundle args = this.getArguments();
		// init params, including guid and run type
		this.guid = args.getString("guid", "");
		this.runType = args.getInt("runType", defaultRunType);
		this.isSingle = args.getBoolean("isSingle", false);
		this.headerTop = args.getInt("headerTop");
		this.topicId = args.getString("topicId", "");
		// setHeaderViews must be called before this point for headerView to be set. Otherwise
		// headerView stays null and buildPages uses the bitmap or half-screen cover height.
		if (this.headerViews != null && this.headerViews[0] != null) {
			this.headerView = this.headerViews[0];
		}
		// load inspiration last
		this.loadInspiration(guid);
	}
	
	@Override
	public void onClick(View v) {
		// 1 adds a digg or fav and -1 removes it, chosen from the current state.
		int diggType = -1;
		switch (v.getId()) {
		case R.id.tag_notify_image:
			Intent intent = new Intent(context, InspirationCommentActivity.class)
				.putExtra("design", inspiration)
				.putExtra("code", 10);
			// Request code 10 matches the "code" extra. handleActivityResult expects result code
			// 10 for a comment count.
			getActivity().startActivityForResult(intent, 10);
			break;
		case R.id.digg_btn:
			diggType = !inspiration.isDigg() ? 1 : -1;
			sendDigg(inspiration.getGuid(), diggType);
			break;
		case R.id.share_btn:
			Analytics.logAction("12400007000", "");
			ShareUtils.share(v.getContext(), ShareType.Inspiration, inspiration, false, null, null);
			break;
		case R.id.fav_btn:
			diggType = !inspiration.isFav() ? 1 : -1;
			sendFav(inspiration.getGuid(), diggType);
			break;
		case R.id.ibtn_header_back:
			onBackPressed();
			// When this fragment fills an InspirationDetailActivity, going back also finishes the
			// host.
			if (getActivity() instanceof InspirationDetailActivity)
				getActivity().finish();
			break;
		case R.id.btn_enter_3d:
			Analytics.logAction("12400004000", "");
            HomeApplication.showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.loading_model));
            // The progress dialog is shown before the model-opening runnable runs 300 ms later.
            mainHandler.postDelayed(new OpenModelShowRunnable(InspirationFragment.this),300);
			break;
		case R.id.creater_avater:
			Intent designerIntent = new Intent(context, DesignerInfoActivity.class);
			if (inspiration != null) {
				designerIntent.putExtra("DESIGN", inspiration);
			}
			startActivity(designerIntent);
			break;
		case R.id.btn_use_floor:
			Analytics.logAction("12400005000", "");
			openHouse3D();
			break;
		case R.id.tv_share_designer:
			Analytics.logAction("12400007000", "share");
			ShareUtils.share(v.getContext(), ShareType.Inspiration, inspiration, false, null, null);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.activity_inspiration_detail2, null);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
    }

	@Override
	public void onStart() {
		C3DHomeShowActivity.moveC3DHomeTaskToFront();
		super.onStart();
		
		// Inside MainMenuActivity the fav state comes from the parent's intent and the parent's
		// bottom bar is hidden. closeFragment shows it again.
		if (getActivity().getParent() instanceof MainMenuActivity) {
			refreshFavFromIntent(getActivity().getParent().getIntent());
			((MainMenuActivity) getActivity().getParent()).setBottomBarVisible(false);
		}
		else {
			refreshFavFromIntent(getActivity().getIntent());
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		HomeApplication.initChatSdk();
	}
}
