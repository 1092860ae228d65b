/*
 * Shows a design request that was built on an earlier screen so the user can confirm it, then
 * sends it. onCreate reads the RequireSchemeBean and two flags from the Intent. showScheme fills
 * the house header, the requirement fields and two photo grids, and binds the click handlers. When
 * the house shape has a guid, a plan request starts at once on a worker thread. Otherwise the user
 * can pick a house type in SearchHouseTypeActivity; its result comes back through onActivityResult
 * and may start the same request. Submit checks the network, shows a loading dialog and starts its
 * own thread.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.IntelligentActivity;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.RequireSchemeBean;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.view.im.InnerScrollView;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.widget.adapter.PhotoGridAdapter;

/**
 * Every clickable view on this screen is routed through the single onClick below, which dispatches
 * on the view id.
 */
public class SeekingDesignConfirmActivity extends BaseActivity implements
		View.OnClickListener {
    /**
     * Field initializers run in the constructor, before onCreate, so the handler exists before any
     * worker thread can be started.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new SeekingDesignConfirmHandler(this);
	/**
	 * Set from the "RESULT" extra in onCreate and null if that extra is missing; its home shape is
	 * replaced when a new house type comes back in onActivityResult.
	 */
	public RequireSchemeBean requireScheme;

	/**
	 * At most one loading dialog is referenced at a time: showLoading replaces it and
	 * dismissLoading sets it back to null.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Adapters for the request's own images and for its share URLs; showScheme caps each at three
	 * items.
	 */
	PhotoGridAdapter imageAdapter;
	PhotoGridAdapter shareAdapter;

	private final int spanCount = 3;
	private ScrollView scrollView;
	private InnerScrollView innerScrollView;

	/**
	 * Flipped by each tap on the requirements text, starting from false, so the first tap sets it
	 * to true.
	 */
	private boolean expanded = false;

	/**
	 * Read from the "ismodify" extra; false when the extra is absent.
	 */
	boolean isModify;

	/**
	 * Chooses the C3DEnterParam type in buildEnterParam: 0, the default when the "houseType" extra
	 * is absent, or 1; any other value leaves type unset.
	 */
	private int houseType = 0;
	
	
	/**
	 * The loading dialog is shown before the thread starts, so it is already on screen when the
	 * thread's work begins; the network check happens earlier, in onClick.
	 */
	private void submitRequest() {

		showLoading();
		new SeekingDesignConfirmThread(this).start();
	}

	/**
	 * Always flags the house as all-checked and MUTIPLE; the area is copied only from a non-null
	 * shape, otherwise it keeps the bean's default.
	 */
	C3DSmartHouse buildSmartHouse(HomeShapeBean homeShapeBean) {
		C3DSmartHouse smartHouse = new C3DSmartHouse();
		smartHouse.setAllCheck(true);
		smartHouse.setHouse(C3DSmartHouse.House.MUTIPLE);
		if (homeShapeBean != null) {
			smartHouse.setArea(homeShapeBean.getArea());
		}
		return smartHouse;
	}

	/**
	 * Maps houseType to the entry type, e.g. houseType 1 gives "et.m.plan"; modelType and action
	 * are fixed, and title stays unset for a null shape.
	 */
	final C3DEnterParam buildEnterParam(HomeShapeBean homeShapeBean) {
		C3DEnterParam enterParam = new C3DEnterParam();
		if (houseType == 0) {
			enterParam.type = "et.m.search";
		} else if (houseType == 1) {
			enterParam.type = "et.m.plan";
		}
		enterParam.modelType = "house";
		enterParam.action = "decorate";
		if (homeShapeBean != null) {
			enterParam.title = homeShapeBean.getName();
		}
		return enterParam;
	}

	/**
	 * Any earlier dialog is cancelled first so two never stack; touches outside do not dismiss it,
	 * and its key events go to ConfirmKeyListener.
	 */
	private void showLoading() {
		if (loadingDialog != null)
			dismissLoading();
		loadingDialog = new LoadingDialog(SeekingDesignConfirmActivity.this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(new ConfirmKeyListener(this));
		loadingDialog.show();

	}

	/**
	 * Calling this again after the field is null does nothing; cancel runs only while the dialog
	 * is still showing.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			loadingDialog = null;
		}
	}

	/**
	 * Returns an empty path when external storage is not mounted.
	 */
	public String getSdCardPath() {
		// Only the MEDIA_MOUNTED state counts here; a read-only mount reports a different state,
		// so it also yields the empty string.
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File file = null;
		if (exist) {
			file = Environment.getExternalStorageDirectory();
		}
		return file != null ? file.toString() : "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one modify_demand uses to open SearchHouseTypeActivity; a
		// cancelled result or a null Intent leaves the current shape as it is.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					HomeShapeBean shape = (HomeShapeBean) data
							.getSerializableExtra("homeShapeBean");
					// The returned shape replaces the request's own shape, so later clicks and the
					// submit use it.
					requireScheme.setHomeShape(shape);

					// Hands the shape back to the caller of this activity, then redraws the
					// header: for example room 3, parlour 2, toilet 1 and area 89.5 show as 3室2厅1卫
					// and 89.5㎡.
					Intent intent = new Intent();
					intent.putExtra("homeShapeBean", shape);
					setResult(RESULT_OK, intent);
					((TextView) findViewById(R.id.herdline_layout_name))
							.setText(requireScheme.getHomeShape().getLoupan());
					((TextView) findViewById(R.id.herdline_layout_description))
							.setText(requireScheme.getHomeShape().getRoom()
									+ "室"
									+ requireScheme.getHomeShape().getParlour()
									+ "厅"
									+ requireScheme.getHomeShape().getToilet()
									+ "卫");
					((TextView) findViewById(R.id.herdline_layout_volume))
							.setText(requireScheme.getHomeShape().getArea()
									+ "㎡");

					// Without a guid, only the empty-house panel shows and modify_demand is bound
					// again; with a guid, a plan request starts for the new shape using the
					// current budget and style.
					if (TextUtils.isEmpty(requireScheme.getHomeShape().getGuid())) {
						findViewById(R.id.house_guid_null)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.house_guid_notempty)
								.setVisibility(View.GONE);
						findViewById(R.id.modify_demand)
								.setOnClickListener(this);
					} else {
						findViewById(R.id.house_guid_null)
								.setVisibility(View.GONE);
						findViewById(R.id.house_guid_notempty)
								.setVisibility(View.VISIBLE);

						HomeShapeBean homeShapeBean = shape;
						float area = homeShapeBean.getArea();
						int room = homeShapeBean.getRoom();
						int parlour = homeShapeBean.getParlour();
						int toilet = homeShapeBean.getToilet();
						double budget = requireScheme.getBudget();
						String style = requireScheme.getStyle();
						requestPlan(area, room, parlour, toilet, budget, style);
					}

				}
			}
		}

	}

	/**
	 * Shows the inherited progress dialog, then starts the submit thread, which takes its
	 * arguments as room, parlour, toilet, area, style, budget; that order differs from this
	 * method's parameter order.
	 */
	private void requestPlan(float area, int room, int parlour, int toilet,
			double budget, String style) {
		showProgressDialog();
		new SeekingDesignConfirmSubmitThread(this,
				room, parlour, toilet, area, style, budget).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			// Without a network, only the toast appears: no dialog is shown and no thread is
			// started.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtil.showToast(this, R.string.chat_network_invalid);
				return;
			}
			submitRequest();
			break;
		case R.id.family_layout:
			// A hidden section (GONE or INVISIBLE) becomes VISIBLE with the up arrow; a VISIBLE
			// one collapses to GONE with the down arrow.
			if (findViewById(R.id.person_layout).getVisibility() == View.VISIBLE) {
				findViewById(R.id.person_layout).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.family_barbtn))
						.setImageResource(R.drawable.bar_bottom);
			} else {
				findViewById(R.id.person_layout).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.family_barbtn))
						.setImageResource(R.drawable.bar_top);
			}
			break;
		case R.id.request_detail_layout:
			// Same toggle as the family section, applied to the request description and its arrow.
			if (findViewById(R.id.request_description_layout).getVisibility() == View.VISIBLE) {
				findViewById(R.id.request_description_layout).setVisibility(
						View.GONE);
				((ImageView) findViewById(R.id.request_barbtn))
						.setImageResource(R.drawable.bar_bottom);
			} else {
				findViewById(R.id.request_description_layout).setVisibility(
						View.VISIBLE);
				((ImageView) findViewById(R.id.request_barbtn))
						.setImageResource(R.drawable.bar_top);
			}
			break;
		case R.id.modify_demand: {
			Intent intent = new Intent(
					activity, SearchHouseTypeActivity.class);
			
			// Pre-fills the house-type search from the current shape, so the shape must be
			// non-null here; parlour goes under "balcony", toilet under "bath", and the area as a
			// string, e.g. 89.5f becomes "89.5".
			intent.putExtra("areacode", requireScheme.getHomeShape()
					.getCityCode());
			intent.putExtra("keywords", requireScheme.getHomeShape()
					.getLoupan());
			intent.putExtra("room", requireScheme.getHomeShape()
					.getRoom());
			intent.putExtra("balcony", requireScheme.getHomeShape()
					.getParlour());
			intent.putExtra("bath", requireScheme.getHomeShape()
					.getToilet());
			intent.putExtra("area", requireScheme.getHomeShape()
					.getArea() + "");
			intent.putExtra("show_upload_view", false);

			
			// Request code 1 routes the chosen shape back into onActivityResult.
			startActivityForResult(intent, 1);

		}
			break;
		case R.id.intelligent_customization_button: {

			Intent intent = new Intent(SeekingDesignConfirmActivity.this,
					IntelligentActivity.class);
			// getGuid below needs this shape to be non-null.
			HomeShapeBean homeShapeBean = requireScheme.getHomeShape();

			C3DSmartHouse smartHouse = buildSmartHouse(homeShapeBean);
			// Overrides the area that buildSmartHouse copied, so the descriptor that is sent
			// carries area 0.
			smartHouse.setArea(0);

			C3DEnterParam enterParam = buildEnterParam(homeShapeBean);

			intent.putExtra("houseGuid", homeShapeBean.getGuid());
			intent.putExtra("SmartHouse", smartHouse);
			intent.putExtra("ACTIVITY", SeekingDesignConfirmActivity.class);
			intent.putExtra("enterdata", enterParam);

			// These flags travel in a nested Bundle under "Data" rather than as top-level extras.
			Bundle b = new Bundle();
			b.putBoolean("isFromSeekingDesign", true);
			b.putString("style", requireScheme.getStyle());
			intent.putExtra("Data", b);
			startActivity(intent);
		}
			break;
		case R.id.culture_layout: {

			// The three section cases differ only in their arrow id and content id; each uses the
			// same visible-to-GONE toggle as above.
			int imageResId = R.id.culture_arrow;
			int layoutId = R.id.culture_info_layout;

			ImageView arrow = (ImageView) findViewById(imageResId);

			if (findViewById(layoutId).getVisibility() == View.VISIBLE) {
				findViewById(layoutId).setVisibility(View.GONE);
				arrow.setImageResource(R.drawable.bar_bottom);
			} else {
				findViewById(layoutId).setVisibility(View.VISIBLE);
				arrow.setImageResource(R.drawable.bar_top);
			}

		}
			break;
		case R.id.personalized_requirements_layout: {
			int imageResId = R.id.personalized_requirements_arrow;
			int layoutId = R.id.personalized_requirements_info_layout;

			ImageView arrow = (ImageView) findViewById(imageResId);

			if (findViewById(layoutId).getVisibility() == View.VISIBLE) {
				findViewById(layoutId).setVisibility(View.GONE);
				arrow.setImageResource(R.drawable.bar_bottom);
			} else {
				findViewById(layoutId).setVisibility(View.VISIBLE);
				arrow.setImageResource(R.drawable.bar_top);
			}

		}
			break;
		case R.id.other_info_layout: {
			int imageResId = R.id.other_info_arrow;
			int layoutId = R.id.other_info_content_layout;

			ImageView arrow = (ImageView) findViewById(imageResId);

			if (findViewById(layoutId).getVisibility() == View.VISIBLE) {
				findViewById(layoutId).setVisibility(View.GONE);
				arrow.setImageResource(R.drawable.bar_bottom);
			} else {
				findViewById(layoutId).setVisibility(View.VISIBLE);
				arrow.setImageResource(R.drawable.bar_top);
			}

		}
			break;
		case R.id.requirements_description_content:
			// The first tap sets expanded and resets the inner scroller's over-scroll; the next
			// tap clears it and scrolls to the tapped text after a delay.
			expanded = !expanded;
			InnerScrollView gridView = (InnerScrollView) findViewById(R.id.requirements_description_scroll);
			if (expanded) {
				gridView.resetOverScroll();
			} else {
				gridView.scrollToViewDelayed(v);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seeking_design_confirm);
		// If the "RESULT" extra is missing, requireScheme is null and showScheme returns before
		// binding anything.
		requireScheme = (RequireSchemeBean) getIntent().getSerializableExtra("RESULT");
		isModify = getIntent().getBooleanExtra("ismodify", false);
		houseType = getIntent().getIntExtra("houseType", 0);
		((TitleBar) findViewById(R.id.common_title)).showTitle(this, "我的求设计");
		showScheme(requireScheme);
	}

	private void showScheme(RequireSchemeBean scheme) {

		// Returning early leaves every field blank, with no click handler and no grid adapter
		// attached.
		if (scheme == null || scheme.getHomeShape() == null) {
			return;
		}

		String guid = scheme.getHomeShape().getGuid();
		// The guid decides which panel is visible and whether a plan request starts as soon as the
		// screen opens.
		if (TextUtils.isEmpty(guid)) {
			findViewById(R.id.house_guid_null)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.house_guid_notempty)
					.setVisibility(View.GONE);
		} else {

			findViewById(R.id.house_guid_null)
					.setVisibility(View.GONE);
			findViewById(R.id.house_guid_notempty)
					.setVisibility(View.VISIBLE);

			HomeShapeBean homeShapeBean = scheme.getHomeShape();
			float area = homeShapeBean.getArea();
			int room = homeShapeBean.getRoom();
			int parlour = homeShapeBean.getParlour();
			int toilet = homeShapeBean.getToilet();
			double budget = scheme.getBudget();
			String style = scheme.getStyle();
			requestPlan(area, room, parlour, toilet, budget, style);
		}

		// These handlers are bound only when a home shape exists, because the early return above
		// skips them.
		findViewById(R.id.modify_demand).setOnClickListener(this);
		findViewById(R.id.intelligent_customization_button).setOnClickListener(this);
		findViewById(R.id.submit_button).setOnClickListener(this);

		((TextView) findViewById(R.id.herdline_layout_name)).setText(scheme
				.getHomeShape().getLoupan());
		((TextView) findViewById(R.id.herdline_layout_description))
				.setText(scheme.getHomeShape().getRoom() + "室"
						+ scheme.getHomeShape().getParlour() + "厅"
						+ scheme.getHomeShape().getToilet() + "卫");
		((TextView) findViewById(R.id.herdline_layout_volume))
				.setText(scheme.getHomeShape().getArea() + "㎡");
		((TextView) findViewById(R.id.house_title_visit)).setText(scheme
				.getStyle()); 
		((TextView) findViewById(R.id.requirements_title_visit)).setText(scheme
				.getNumOfPeople());
		((TextView) findViewById(R.id.requirements_title_budget)).setText(scheme
				.getBudget() + getString(R.string.wan_data));
		((TextView) findViewById(R.id.requirements_description_content))
				.setText(scheme.getDecorateRequire());
		((TextView) findViewById(R.id.requirements_title_direction))
				.setText(scheme.getDirection());
		((TextView) findViewById(R.id.requirements_title_use))
				.setText(scheme.getUse());
		((TextView) findViewById(R.id.requirements_title_grade))
				.setText(scheme.getDecorateType());
		((TextView) findViewById(R.id.requirements_description_content))
				.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.advance_layout);
		innerScrollView = (InnerScrollView) findViewById(R.id.requirements_description_scroll);
		// Gives the inner scroller a reference to the page's outer ScrollView.
		innerScrollView.parentScrollView = scrollView;
		((TextView) findViewById(R.id.requirements_title_path))
				.setText(scheme.getUserName());
		((TextView) findViewById(R.id.requirements_title_job))
				.setText(scheme.getJob());
		// Zero or a negative income shows blank; a positive value is shown followed by the
		// wan_data unit string.
		if (scheme.getAnnualIncome() <= 0) {
			((TextView) findViewById(R.id.requirements_title_income))
					.setText(null);
		} else {
			((TextView) findViewById(R.id.requirements_title_income))
					.setText(scheme.getAnnualIncome() + getString(R.string.wan_data));
		}
		((TextView) findViewById(R.id.requirements_title_phone)).setText(scheme
				.getTel()
				+ "");
		((TextView) findViewById(R.id.requirements_title_learn))
				.setText(scheme.getEducation());

		findViewById(R.id.culture_layout).setOnClickListener(this);
		findViewById(R.id.personalized_requirements_layout).setOnClickListener(
				this);
		findViewById(R.id.other_info_layout).setOnClickListener(
				this);
		findViewById(R.id.family_layout).setOnClickListener(this);
		findViewById(R.id.request_detail_layout).setOnClickListener(this);

		// Each grid shows up to three photos; the transparent selector hides the pressed
		// highlight, and each grid has its own item-click listener.
		MultiGridView grid = (MultiGridView) findViewById(R.id.gridview_add);
		imageAdapter = new PhotoGridAdapter(this, false);
		imageAdapter.setMaxCount(3);
		imageAdapter.setPhotos(scheme.getImages());
		grid.setAdapter(imageAdapter);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(new ConfirmAddImageClickListener(this));

		MultiGridView gridShare = (MultiGridView) findViewById(R.id.musicGridView);
		shareAdapter = new PhotoGridAdapter(this, false);
		shareAdapter.setMaxCount(3);
		shareAdapter.setPhotos(scheme.getShareUrls());
		gridShare.setAdapter(shareAdapter);
		gridShare.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridShare.setOnItemClickListener(new ConfirmAddItemClickListener(this));

	}

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop each time this screen leaves the foreground.
        HomeApplication.initChatSdk();
    }
}
