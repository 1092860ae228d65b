/*
 * Shows one designer's profile and two of their designs. onCreate reads the "RESULT" and "DESIGN"
 * extras, wires the chat button and calls loadDesigner, which shows a loading dialog and starts a
 * DesignerLoader thread. loadData starts an InspirationListLoader when online and otherwise
 * reports to dataHandler. bindDesignerInfo needs designer to be set; it looks up every profile
 * view, fills them and then builds the grid, so showDesigns only works after it has run. onClick
 * sends taps to chat, back, the seeking screen or the detail screen for either cover.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.InspirationDesignerBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.adapter.InspirationAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

import java.util.List;

public class DesignerInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	InspirationDesignerBean designer;

	/**
	 * Fallback id for the chat launch, overwritten only when the designer's id parses as a long.
	 */
	private Long designerId = 815588552l;
	private SchemeBean scheme;
	LoadingDialog loadingDialog;
	int page = 1;
	int pageSize = 20;

	InspirationBean design;

	private TextView tvAddress;
	private TextView tvTel;
	private TextView tvName;
	private TextView tvCompany;
	private RoundImageView ivAvatar;
	private ImageView backButton;
	private ImageView seekingButton;

	RelativeLayout topLayout;
	LinearLayout dualLayout;
	
	private ImageView coverLeft;
	private ImageView coverRight;

	private TextView titleLeft;

	private TextView titleRight;

	List items;
	
	InspirationAdapter gridAdapter;
	InspirationDesignerBean designerInfo;

	PullToRefreshGridView pullRefreshGrid;

	private GridView grid;

	/**
	 * Builds a two-column grid whose gaps equal the home_padding dimension, attaches the adapter
	 * and the click and refresh listeners, and then starts a refresh at once so the list loads
	 * without the user pulling.
	 */
	private void initGridView() {
		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.rv_frist_page_home);
		grid = pullRefreshGrid.getRefreshableView();
		int padding = getResources().getDimensionPixelSize(R.dimen.home_padding);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int itemWidth = (width - padding*4)/2;
		grid.setHorizontalSpacing(padding);
		grid.setVerticalSpacing(padding);
		grid.setNumColumns(2);
		gridAdapter = new InspirationAdapter(this);
		grid.setAdapter(gridAdapter);
		pullRefreshGrid.setPullLoadEnabled(true);
		pullRefreshGrid.setPullRefreshEnabled(true);
		pullRefreshGrid.setOnRefreshListener(new DesignerPullListener(this));
		grid.setOnItemClickListener(new InspirationItemClickListener(this));
		pullRefreshGrid.doPullRefreshing(true, 10);
	}

	Handler dataHandler = new DesignerInfoHandler(this);

	/**
	 * Checks the network first, so no loader thread starts while offline and only the handler
	 * message is sent.
	 */
	final void loadData() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// no network: report the failure through the handler
			ApiResponse.sendMessage(20000, 0,
					dataHandler);
			return;
		}

		new InspirationListLoader(this).start();
	}
	
	/**
	 * Needs at least two items; with null, zero or one item the views are left as they are. With
	 * three items, the first two fill the left and right slots and the third is ignored. Each
	 * cover's guid is stored under the view's own id, the same key onClick reads back.
	 */
	public void showDesigns(List items) {
		if(items!= null && items.size() > 1) {
			topLayout.setVisibility(View.VISIBLE);
			pullRefreshGrid.setVisibility(View.GONE);
			dualLayout.setVisibility(View.VISIBLE);
			ImageDisplay.displayImageWithDefault(coverLeft, ((InspirationBean)items.get(0)).getCover(), R.drawable.default_pic5);
			ImageDisplay.displayImageWithDefault(coverRight, ((InspirationBean)items.get(1)).getCover(), R.drawable.default_pic5);
			coverLeft.setTag(coverLeft.getId(), ((InspirationBean)items.get(0)).getGuid());
			coverLeft.setOnClickListener(this);
			coverRight.setTag(coverRight.getId(), ((InspirationBean)items.get(1)).getGuid());
			coverRight.setOnClickListener(this);
			titleLeft.setText(((InspirationBean)items.get(0)).getTitle());
			titleRight.setText(((InspirationBean)items.get(1)).getTitle());
		}
	}
	
	/**
	 * The guid goes under the "GUID" key, which InspirationDetailActivity reads and passes to its
	 * fragment as "guid".
	 */
	public void openDetail(String guid) {
		Intent intent = new Intent(this, InspirationDetailActivity.class);
		intent.putExtra("GUID", guid);
		startActivity(intent);
	}

	/**
	 * These views are looked up here rather than in onCreate, so topLayout, dualLayout and the
	 * cover views stay null until this method runs.
	 */
	public void bindDesignerInfo() {

		tvName = (TextView) findViewById(R.id.designer_info_name);
		tvCompany = (TextView) findViewById(R.id.designer_info_company);
		tvTel = (TextView) findViewById(R.id.designer_info_tel);
		tvAddress = (TextView) findViewById(R.id.designer_info_address);
		backButton = (ImageView) findViewById(R.id.back_ButtonPlan_BtnBack);
		ivAvatar = (RoundImageView) findViewById(R.id.designer_info_avater);
		seekingButton = (ImageView)findViewById(R.id.designer_info_seeking);

		backButton.setOnClickListener(this);
		seekingButton.setOnClickListener(this);

		topLayout = (RelativeLayout)findViewById(R.id.top_layout);
		dualLayout = (LinearLayout)findViewById(R.id.ll_dual);
		
		coverLeft = (ImageView) findViewById(R.id.iv_cover_left);
		coverRight = (ImageView)findViewById(R.id.iv_cover_right);
		titleLeft = (TextView) findViewById(R.id.tv_title_left);
		titleRight = (TextView) findViewById(R.id.tv_title_right);
		
		// designer must be non-null by now, since every text field reads from it.
		tvName.setText(designer.getName());
		tvCompany.setText(designer.getCompany());
		tvTel.setText(designer.getTel());
		tvAddress.setText(designer.getAddress());
		String pic = designer.getAvater();
        ImageDisplay.displayImageWithDefault(ivAvatar, pic,
                R.drawable.default_avatar);
        
        initGridView();
        
	}

	/**
	 * The dialog is created once and reused, so repeated calls show the same dialog instead of
	 * stacking new ones.
	 */
	public void loadDesigner() {
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		new DesignerLoader(this).start();
	}

	Handler designerDataHandler = new DesignerDataHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_footer_designer_chat: 
			if(designer != null) {
				try {
					// If parsing throws, the stack trace is printed and designerId keeps its
					// earlier value, which startChat below still uses.
					designerId = Long.parseLong(designer.getId());
					
					// Compares ids as strings; the current user's uid is turned into text with +
					// "" so a numeric uid can match the designer's string id.
					if(designer.getId().equals(GlobalVariable.getInstance().getCurrentUser().getUid() + "")) {
						ToastUtil.show(this, "不能和自己聊天！");
						return;
					}
					
				}catch(Exception e) {
					e.printStackTrace();
				}
				
				ChatLauncher.startChat(designerId, this, designer.getName());
			}
			break;
		case R.id.back_ButtonPlan_BtnBack:
			finish();
			break;
		case R.id.designer_info_seeking: 
			// The seeking screen opens only in debug mode; otherwise a toast says this round of
			// the design-request event has ended.
			if(HomeApplication.debugMode){
				designer.getTel();
				startActivity(new Intent(this, SeekingDesignActivity.class));
			}else{
				ToastUtil.show(activity, "本期求设计活动已结束");
			}
			break;
		case R.id.iv_cover_left: {
			// Reads the guid that showDesigns stored under this same view id.
			String cover = (String)v.getTag(R.id.iv_cover_left);
			openDetail(cover);
		}break;
		case R.id.iv_cover_right: {
			String cover = (String)v.getTag(R.id.iv_cover_right);
			openDetail(cover);
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_designer);

		scheme = (SchemeBean) getIntent().getSerializableExtra("RESULT");
		design = (InspirationBean) getIntent().getSerializableExtra("DESIGN");

		findViewById(R.id.btn_footer_designer_chat).setOnClickListener(this);
		
		// Loading starts here; the profile views are bound only once bindDesignerInfo is called.
		loadDesigner();
	}

}
