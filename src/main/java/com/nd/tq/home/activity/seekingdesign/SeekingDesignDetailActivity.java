/*
 * Shows a design request read-only, with collapsible sections and two photo grids. onCreate reads
 * the request and the "fromMySeekingDesign" flag. When the flag is set, the status block is shown
 * and filled from the request's status code. Otherwise the status block is hidden and the title
 * bar gets a text button handled by DetailNetworkClickListener. submitRequest pairs a loading
 * dialog with DetailLoadThread, and handler is created with this activity and given to
 * DetailResultHandler.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.RequireSchemeBean;
import com.nd.tq.home.view.im.InnerScrollView;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.widget.adapter.PhotoGridAdapter;

public class SeekingDesignDetailActivity extends Activity implements
		View.OnClickListener {



    /**
     * Set from the "RESULT" extra; if it is null, showScheme skips everything and the page stays
     * unfilled.
     */
    public RequireSchemeBean requireScheme;

	/**
	 * At most one dialog is referenced at a time: showLoading replaces it and dismissLoading sets
	 * it back to null.
	 */
	private LoadingDialog loadingDialog;
	PhotoGridAdapter imageAdapter;
	PhotoGridAdapter shareAdapter;

	private final int spanCount = 3;
	private ScrollView scrollView;
	private InnerScrollView innerScrollView;

	/**
	 * Flipped by each tap on the requirements text, starting from false.
	 */
	private boolean expanded = false;

	/**
	 * True only when the "fromMySeekingDesign" extra is true; onCreate uses it to choose between
	 * the status block and the submit button.
	 */
	private boolean fromMine;

	/**
	 * Created during construction, before onCreate, so it exists before the load thread can be
	 * started.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DetailResultHandler(this);

	/**
	 * The dialog is on screen before the thread starts, and its key events go to
	 * DetailKeyListener.
	 */
	final void submitRequest() {
		showLoading();
		new DetailLoadThread(this).start();
	}

	private void showLoading() {
		if (loadingDialog != null)
			dismissLoading();
		// Any earlier dialog was cancelled just above, so two never stack; touches outside do not
		// dismiss this one.
		loadingDialog = new LoadingDialog(SeekingDesignDetailActivity.this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(new DetailKeyListener(this));
		loadingDialog.show();

	}

	/**
	 * Calling this again after the field is null does nothing; cancel runs only while the dialog
	 * is showing.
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
		// Only MEDIA_MOUNTED counts; a read-only mount reports a different state and gives the
		// empty string.
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File file = null;
		if (exist) {
			file = Environment.getExternalStorageDirectory();
		}
		return file != null ? file.toString() : "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each section case toggles the same way: a VISIBLE section collapses to GONE with the
		// down arrow, and anything else becomes VISIBLE with the up arrow.
		case R.id.culture_layout: {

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
			// The first tap sets expanded and resets over-scroll; the next tap clears it and
			// scrolls to the tapped text after a delay.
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
		setContentView(R.layout.seeking_design_details);
		requireScheme = (RequireSchemeBean) getIntent().getSerializableExtra("RESULT");
		fromMine = getIntent().getBooleanExtra("fromMySeekingDesign", false);

		TitleBar bar = (TitleBar) findViewById(R.id.common_title);
		// The status block and its divider appear only in this branch; the other branch hides
		// both.
		if (fromMine) {
			bar.showTitle(this, "我的求设计");
			findViewById(R.id.status_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.status_divider).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.status_layout).setVisibility(View.GONE);
			findViewById(R.id.status_divider).setVisibility(View.GONE);
			// Besides the title, the bar gets a text button whose click goes to
			// DetailNetworkClickListener.
			bar.showGoTextButton(this, "我的求设计", "确认提交",
					new DetailNetworkClickListener(this));
		}
		showScheme(requireScheme);
	}

	private void showScheme(RequireSchemeBean scheme) {
		((TextView) findViewById(R.id.tv_failreason)).setVisibility(View.GONE);

		// The fail-reason view, hidden just above, becomes visible again only in the branch that
		// also fills it with text.
		if (scheme != null) {
			// Each listed status code sets its own icon, text and fully opaque ARGB color (alpha
			// 0xff); any other code leaves the layout's default icon and text.
			switch (scheme.getStatus()) {
			case 69:
				((ImageView) findViewById(R.id.iv_statusicon))
						.setImageResource(R.drawable.seekingdesign_online);
				((TextView) findViewById(R.id.tv_status)).setText("任务已完成\n请到web端或者pc端查看");
				((TextView) findViewById(R.id.tv_status))
						.setTextColor(0xff52bd0b);
				break;
			// This is the only branch that shows the failure reason text.
			case 21:
				((ImageView) findViewById(R.id.iv_statusicon))
						.setImageResource(R.drawable.seekingdesign_failed);
				((TextView) findViewById(R.id.tv_status)).setText("任务未通过平台审核");
				((TextView) findViewById(R.id.tv_status))
						.setTextColor(0xfff54831);
				((TextView) findViewById(R.id.tv_failreason))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_failreason)).setText(scheme
						.getFailedReason());
				break;
			case 39:
				((ImageView) findViewById(R.id.iv_statusicon))
						.setImageResource(R.drawable.seekingdesign_accept);
				((TextView) findViewById(R.id.tv_status)).setText("任务已被设计师接受");
				((TextView) findViewById(R.id.tv_status))
						.setTextColor(0xff0aa5c7);
				break;
			case -1:
				((ImageView) findViewById(R.id.iv_statusicon))
						.setImageResource(R.drawable.seekingdesign_auditing);
				((TextView) findViewById(R.id.tv_status)).setText("任务审核中...");
				((TextView) findViewById(R.id.tv_status))
						.setTextColor(0xff606060);
				break;
			default:
				break;
			}

			((TextView) findViewById(R.id.herdline_layout_name))
					.setText(scheme.getHomeShape().getLoupan());
			((TextView) findViewById(R.id.herdline_layout_description))
					.setText(scheme.getHomeShape().getRoom() + "室"
							+ scheme.getHomeShape().getParlour() + "厅"
							+ scheme.getHomeShape().getToilet() + "卫");
			((TextView) findViewById(R.id.herdline_layout_volume))
					.setText(scheme.getHomeShape().getArea() + "㎡");
			((TextView) findViewById(R.id.house_title_visit)).setText(scheme
					.getStyle()); 
			((TextView) findViewById(R.id.requirements_title_visit))
					.setText(scheme.getNumOfPeople());
			((TextView) findViewById(R.id.requirements_title_budget))
					.setText(scheme.getBudget() + getString(R.string.wan_data));
			((TextView) findViewById(R.id.requirements_description_content))
					.setText(scheme.getDecorateRequire());
			((TextView) findViewById(R.id.requirements_title_direction))
					.setText(scheme.getDirection());
			((TextView) findViewById(R.id.requirements_title_use)).setText(scheme
					.getUse());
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
			// Zero or a negative income shows blank; a positive value is followed by the wan_data
			// unit string.
			if (scheme.getAnnualIncome() <= 0) {
				((TextView) findViewById(R.id.requirements_title_income))
						.setText(null);
			} else {
				((TextView) findViewById(R.id.requirements_title_income)).setText(scheme.getAnnualIncome() + getString(R.string.wan_data));
			}
			((TextView) findViewById(R.id.requirements_title_phone))
					.setText(scheme.getTel() + "");
			((TextView) findViewById(R.id.requirements_title_learn))
					.setText(scheme.getEducation());

			// Only the three section headers are bound here; this screen's onClick has no family
			// or request-detail case.
			findViewById(R.id.culture_layout).setOnClickListener(this);
			findViewById(R.id.personalized_requirements_layout)
					.setOnClickListener(this);
			findViewById(R.id.other_info_layout).setOnClickListener(this);

			// Each grid shows up to three photos, with a transparent selector and its own
			// item-click listener.
			MultiGridView grid = (MultiGridView) findViewById(R.id.gridview_add);
			imageAdapter = new PhotoGridAdapter(this, false);
			imageAdapter.setMaxCount(3);
			imageAdapter.setPhotos(scheme.getImages());
			grid.setAdapter(imageAdapter);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setOnItemClickListener(new DetailAddImageClickListener(this));

			MultiGridView gridShare = (MultiGridView) findViewById(R.id.musicGridView);
			shareAdapter = new PhotoGridAdapter(this, false);
			shareAdapter.setMaxCount(3);
			shareAdapter.setPhotos(scheme.getShareUrls());
			gridShare.setAdapter(shareAdapter);
			gridShare.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridShare.setOnItemClickListener(new DetailAddItemClickListener(this));

		}
	}
}
