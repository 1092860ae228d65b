/*
 * Shows schemes one at a time in a full-screen, landscape Gallery. onCreate wires the title,
 * previous and next buttons, the 3D buttons, the adapter, and the layout and selection listeners.
 * It then shows a progress dialog and calls loadScheme(false), which runs SchemeLandLoadThread;
 * results come back through SchemeLandMessageHandler. The fields schemeList, page, selectedIndex,
 * currentIndex and the visible range are package-private, so these helper classes can share them.
 * Tapping a scheme can open a dialog whose choices go to SchemeLandConfirmCallback. onStop
 * re-initialises the chat SDK.
 */
package com.nd.tq.home.activity.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.TextView;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.DialogFactory;

import java.util.List;

public class SchemeLandActivity extends BaseActivity implements View.OnClickListener {
	Gallery gallery;
	List schemeList;
	/**
	 * Paging starts at 0 with 10 schemes per page.
	 */
	int page = 0;
	int pageSize = 10;
	SchemeLandGalleryAdapter adapter;
	int selectedIndex;
	int currentIndex;
	int firstVisible;
	int lastVisible;
	private AlertDialog dialog;

	/**
	 * The dialog and its SchemeLandConfirmCallback are rebuilt on every call, so the callback
	 * always holds the scheme passed to the latest call.
	 */
	void showSchemeDialog(SchemeBean scheme) {
		// Any dialog already on screen is dismissed and the field cleared, so the build branch
		// below runs on every call.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (dialog == null) {
			dialog = DialogFactory.showLabeledThreeButtonDialog(activity, "", activity
					.getResources().getString(R.string.scheme_detail), activity
					.getResources().getString(R.string.scheme_3ddesign),
					activity.getResources().getString(R.string.scheme_3dview),
					new SchemeLandConfirmCallback(this, scheme), null);
			// Hides the dialog's stress-OK and cancel buttons, so the user picks only among the
			// three labeled actions.
			dialog.findViewById(R.id.btn_oKbutton_stress).setVisibility(
					View.GONE);
			dialog.findViewById(R.id.btn_cancelButton).setVisibility(View.GONE);
			dialog.show();
		} else {
			dialog.show();
		}
	}

	Handler handler = new SchemeLandMessageHandler(this);

	final void loadScheme(boolean isRefresh) {
		new SchemeLandLoadThread(this, isRefresh).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_title_text:
			finish();
			break;
		case R.id.pre_btn:
			// Moves the selection one item back or forward from the gallery's current selection.
			gallery.setSelection(gallery.getSelectedItemPosition() - 1);
			break;
		case R.id.next_btn:
			gallery.setSelection(gallery.getSelectedItemPosition() + 1);
			break;
		case R.id.landTo3d:
			// Both a loaded list and a valid selection are needed, because the selected gallery
			// position is used directly as the index into schemeList.
			if (schemeList != null
					&& gallery.getSelectedItemPosition() != Gallery.INVALID_POSITION) {
				 HomeApplication.showProgressDialog(activity, activity
				                   .getResources().getString(R.string.activity_loading));
				SchemeBean scheme = (SchemeBean) schemeList.get(gallery
						.getSelectedItemPosition());
				C3DJumpUtils.schemeTo3D(activity, scheme, SchemeLandActivity.class);
			}
			break;
		case R.id.tv_right:
			// Opens SearchHouseActivity1 with isLandscape = true.
			startActivity(new Intent(this, SearchHouseActivity1.class)
					.putExtra("isLandscape", true));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scheme_land_layout);
		// Full-screen mode and landscape orientation are requested right after setContentView,
		// before any views are wired.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		findViewById(R.id.iv_left_title_text).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title))
				.setText("选择户型");
		((TextView) findViewById(R.id.tv_right))
				.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_3d, 0,
						0, 0);
		((TextView) findViewById(R.id.tv_right)).setPadding(15, 2, 15, 2);
		findViewById(R.id.tv_right).setOnClickListener(this);
		findViewById(R.id.landTo3d).setOnClickListener(this);

		findViewById(R.id.pre_btn).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.scheme_gallery_groups);
		// The global layout listener gets callbacks once the gallery has been measured and laid
		// out.
		gallery.getViewTreeObserver().addOnGlobalLayoutListener(
				new SchemeLandLayoutListener(this));
		adapter = new SchemeLandGalleryAdapter(this);
		// 设置适配器
		gallery.setAdapter(adapter);
		// 设置图片之间的间隔
		gallery.setSpacing(0);
		gallery.setOnItemSelectedListener(new SchemeLandItemSelectedListener(this));
		// The progress dialog opens before the first load, which passes isRefresh = false.
		showProgressDialog();
		loadScheme(false);
	}

	protected void onStop() {
		super.onStop();
		// Runs every time the activity stops, not only when it is destroyed.
		HomeApplication.initChatSdk();
	}
}
