/*
 * Activity for a style detail page. `registerIm` sets the layout and a fixed `pageId`, then
 * `initView` builds the title bar, a `BannerView` over fixed image URLs and a comment list with a
 * text header, wires the click listeners, and calls `loadData`. Each `request…`/`load…` method
 * starts a new worker thread that is given this activity. `sendCodeMessage` carries a result type
 * and code back through `handler`, and `refreshViews` copies `inspiration` into the views.
 */
package com.nd.tq.home.view.viewflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongViewCast")
public class HomeStyleDetailActivity extends BaseActivity {

	private BannerView banner;
	private TitleBar titleBar;
	private LinearLayout bannerContainer;
	Context context;
	TextView submitView;
	EditText inputEdit;
	ListView listView;
	TextView headerView;
	ImageView diggIcon;
	private TextView favView;

	List listData;
	int page = 1;
	int offset = 0;
	InspirationBean inspiration = null;
	private TextView diggCountView;
	private TextView titleView;
	private TextView descriptionView;
	String pageId;
	int mode = 0;

	private View.OnClickListener submitListener = new ReloadClickListener(this);
	private View.OnClickListener actionListener = new DetailActionClickListener(this);

	/**
	 * Can be called from worker threads. The message is handled on the looper of the thread that
	 * created `handler`, here the one constructing the activity.
	 */
	void sendCodeMessage(int type, int code) {
		Message msg = new Message();
		msg.what = type;
		Bundle data = new Bundle();
		// The result code travels in the bundle under the key "CODE", and the result type travels
		// in `what`.
		data.putInt("CODE", code);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private Handler handler = new DetailResultHandler(this);

	/**
	 * Measures every row with unspecified specs (`measure(0, 0)`) and sets the list height to the
	 * sum plus dividers, letting it show all rows inside a scrolling parent. For example, 3 rows
	 * of 100 px with 2 px dividers give 304 px. Once a header is added, `getAdapter` returns the
	 * wrapper, which includes the header row.
	 */
	void fixListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter set yet, the height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There is one divider between each pair of rows, hence count minus one.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Requires `inspiration` to be loaded and `initView` to have run, since it reads the found
	 * views.
	 */
	public final void refreshViews() {
		titleBar.setTitleText(inspiration.getTitle());
		titleView.setText(inspiration.getTitle());
		descriptionView.setText(inspiration.getDescription());
		diggCountView.setText(String.valueOf(inspiration.getDigg()) + "赞");

		// A heart icon shows when the item is not favourited; the collect drawable shows when it
		// is.
		if (!inspiration.isFav())
			((Button) findViewById(R.id.btn_favorite))				
				.setBackgroundResource(R.drawable.inspiration_icon_heart);
		else
			((Button) findViewById(R.id.btn_favorite))
					.setBackgroundResource(R.drawable.btn_collect);
		// The praise icon shows in its normal or clicked state depending on the digg flag.
		if (!inspiration.isDigg())
			diggIcon.setImageResource(R.drawable.topic_icon_praise_normal);
		else
			diggIcon.setImageResource(R.drawable.topic_icon_praise_click);
	}

	final void loadData() {
		Thread listThread = new LoadDetailThread(this);
		listThread.start();
	}

	/**
	 * `page` advances only when `isNext` is true, so passing false reloads the current page.
	 */
	void loadNextPage(boolean isNext) {
		if (isNext)
			page++;
		Thread listThread = new LoadCommentsThread(this);
		listThread.start();
	}

	void requestDigg(String topicId) {
		Thread topicThread = new DiggThread(this, topicId);
		topicThread.start();
	}

	void requestAction(String topicId, String content) {
		Thread postCommentThread = new PostCommentThread(this, topicId, content);
		postCommentThread.start();
	}

	void requestUnfavorite(String inspirationId) {
		Thread favThread = new UnfavoriteThread(this, inspirationId);
		favThread.start();
	}

	void requestFavorite(String inspirationId) {
		Thread diggThread = new FavoriteThread(this, inspirationId);
		diggThread.start();
	}

	void requestUndigg(String inspirationId) {
		Thread diggThread = new UndiggThread(this, inspirationId);
		diggThread.start();
	}

	@Override
	protected boolean registerIm(Bundle savedInstanceState) {
		// Views are built only when the base class accepts registration; otherwise the method
		// returns false without setting a layout.
		if (super.registerIm(savedInstanceState)) {
			setContentView(R.layout.activity_home_style_detail_list);

			context = this;

			// The page id is a fixed value here rather than one read from the intent.
			pageId = "7651";
			initView();

			return true;
		}
		return false;
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initView() {
	

		super.initView();

		titleBar = (TitleBar) findViewById(R.id.title_bar);
		// Both right-hand buttons share `actionListener`, which must tell them apart by the view
		// it receives.
		titleBar.setupFullBar(this,R.drawable.inspiration_icon_back,
				R.drawable.push_btn_selector,
				"和风清新餐厅",
				R.drawable.inspiration_icon_heart,			
				R.drawable.inspiration_icon_share,actionListener, actionListener);
		bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

		List<String> bannerPics = new ArrayList<String>();
		bannerPics
				.add("http://p3.img.example/share/fitment/4a/af/b7/d815e0dd18209598e58d6a39dfc7aac1.jpg");
		bannerPics
				.add("http://p7.img.example/share/fitment/4a/af/b7/a6cf5efe42bc2af0d09311d42f76f1ad.jpg");
		bannerPics
				.add("http://p4.img.example/share/fitment/4a/af/b7/0cd87fd00385152764eee5ab3507b64e.jpg");
		bannerPics
				.add("http://p2.img.example/share/fitment/4a/af/b7/c9661e752f0804254cd1570f7848526d.jpg");
		bannerPics
				.add("http://p8.img.example/share/fitment/4a/af/b7/054c4ad5a6e0bd74e2906168b33a3024.jpg");
		// Starts at index 0. Through `BannerView`'s list constructor the banner shows these URLs
		// without a network request.
		banner = new BannerView(this, bannerPics, 0);
		bannerContainer.removeAllViews();
		// `getView` inflates the banner and starts its auto-scroll when there is more than one ad.
		bannerContainer.addView(banner.getView());
		
		submitView = (TextView) findViewById(R.id.button_submit);
		listView = (ListView) findViewById(R.id.list_view_content);
		listData = new ArrayList();

		// The header is a full-width row 80 px tall that shows the comment count.
		AbsListView.LayoutParams iParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 80);
		headerView = new TextView(this);
		headerView.setLayoutParams(iParams);
		headerView.setPadding(10, 8, 10, 8);
		headerView.setTextColor(getResources().getColor(
				R.color.home_style_detail_comment_count));
		headerView.setTextSize(18);
		submitView.setOnClickListener(submitListener);
		titleView = (TextView) findViewById(R.id.topic_title);
		descriptionView = (TextView) findViewById(R.id.topic_description);
		diggCountView = (TextView) findViewById(R.id.style_digg_count);
		favView = (TextView) findViewById(R.id.home_style_fav);
		favView.setOnClickListener(actionListener);
		inputEdit = (EditText) findViewById(R.id.edit_inputbox);
		diggIcon = (ImageView) findViewById(R.id.style_digg_icon);
		diggIcon.setOnClickListener(actionListener);

		// Added before any adapter is set on the list, which older ListView versions require for
		// header views.
		listView.addHeaderView(headerView);

		// Runs last, so the loader thread starts only after every view has been found.
		loadData();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
