/*
 * Routes clicks on SchemeDetailActivity's buttons in one of three ways. Some clicks act directly
 * by starting a screen, sharing or hiding panels. Some open a dialog whose callback finishes the
 * work. Others show a progress dialog and post a delayed message to one of the activity's
 * handlers. The state it reads and writes lives on the activity: scheme, utmType, fromType,
 * canSave, isSave and isCollected.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

/**
 * Click handler for the scheme detail buttons; ignores every click until a scheme has been loaded.
 * Cases are the views initViews binds: the bar (goods, 3D, share, design request) and the menu
 * (save to mine or edit, delete or unfavourite, copy, close).
 */
class SchemeDetailClickListener implements OnClickListener {

	final SchemeDetailActivity activity;

	SchemeDetailClickListener(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every branch below dereferences scheme, so clicks made before the scheme loads are
		// dropped here.
		if(activity.scheme==null)return;
		switch (v.getId()) {
		case R.id.collect_scheme:

			activity.bottomBar.setVisibility(View.GONE);
			activity.popupLayout.setVisibility(View.GONE);
            // The suggested title is the scheme title followed by the formatted current time.
            // SchemeTitleInputCallback receives whatever title is entered.
            String tempStr = "";
            if(activity.scheme != null){
            	tempStr = activity.scheme.getTitle() + activity.formatTime(System.currentTimeMillis());
            }
			DialogFactory.showInputDialog(activity.context, activity.getResources().getString(R.string.input_title), activity.getResources().getString(R.string.input_title), tempStr, new SchemeTitleInputCallback(this), null);
               
			break;
		case R.id.upload_view:
			// The design-request screen opens only in debug mode and receives a HomeShapeBean with
			// the scheme's GUID and cover, plus houseType 1. Outside debug mode, only a toast is
			// shown.
			if(HomeApplication.debugMode){
				Intent intent = new Intent(activity, SeekingDesignActivity.class);
				HomeShapeBean tempBean = new HomeShapeBean();
				tempBean.setGuid(activity.scheme.getGuid());
				tempBean.setImage(activity.scheme.getCover());
				Bundle shapeBundle = new Bundle();
				shapeBundle.putSerializable("homeShapeBean", tempBean);
				intent.putExtras(shapeBundle);
				intent.putExtra("houseType", 1);
				activity.startActivity(intent);
			}else{
				 ToastUtil.show(activity.activity, "本期求设计活动已结束");
			}
			
			break;
		case R.id.get_qr_view:
			// When utmType is not -1, the click shows a progress dialog and posts message 0 to
			// refreshHandler after 300 ms. When utmType is -1, it opens the goods list directly
			// with the scheme GUID.
			if (activity.utmType!=-1){
				HomeApplication.showProgressDialog(
						activity,
						activity.getResources().getString(
								R.string.is_loading));
				activity.refreshHandler.sendEmptyMessageDelayed(0, 300);
			}
			else{
				Intent intent = new Intent(activity,
						SchemeGoodsListActivity1.class);
				intent.putExtra("GUID", activity.scheme.getGuid());
				activity.startActivity(intent);				
			}
			break;
		case R.id.sava_scheme_mine:
			// When canSave is set, the scheme is submitted under its current title. isCollected is
			// set because SchemeDetailMessageHandler's case 5 checks it to choose between opening
			// the edit screen and showing a copy toast.
			if (activity.canSave) {
				activity.submitComment(activity.scheme.getTitle());
				activity.isCollected = true;
			} else {
				Intent intent;
				// Otherwise the scheme opens for editing. Single-room schemes use the single-room
				// edit screen and others use the general one. The screen receives the scheme,
				// index and isSave, and its result comes back under request code 1001.
				if (activity.scheme.getIsSingleRoom() == 1) {
					intent = new Intent(activity.context,
							SchemeSigleRoomResetMsgActivity.class);

				} else {
					intent = new Intent(activity.context,
							SchemeResetMsgActivity.class);
				}
				intent.putExtra("RESULT", activity.scheme);
				intent.putExtra("Index", activity.index);
				intent.putExtra("SAVE", activity.isSave);
				activity.startActivityForResult(intent, 1001);
			}
			break;
		case R.id.down_3d:
			// Shares the scheme through ShareUtils as ShareType.Scheme.
			ShareUtils.share(v.getContext(), ShareType.Scheme, activity.scheme, false, null, null);
			break;
		case R.id.goto_post:
			// This button only closes the bottom bar and the popup.
			activity.bottomBar.setVisibility(View.GONE);
			activity.popupLayout.setVisibility(View.GONE);
			break;
		case R.id.sava_scheme:
			// For fromType 1 the scheme is removed at once, with no confirmation. Other values
			// show the delete prompt and leave the action to SchemeDeleteConfirmCallback. Both
			// paths close the bar and popup.
			if (activity.fromType == 1) {
				activity.removeFromMyScheme();
			} else {
				DialogFactory.showConfirmDialog(activity.context,
						activity.fromType == 1 ? "是否取消收藏" : "删除提示",
						activity.fromType == 1 ? ""
								: activity.getResources()
										.getString(R.string.delete_confirm),
						new SchemeDeleteConfirmCallback(this), null);
			}
			activity.bottomBar.setVisibility(View.GONE);
			activity.popupLayout.setVisibility(View.GONE);

			break;

		case R.id.scheme_share_btn:

			// Opens schemeShareActivity with no extras.
			Intent intent = new Intent(activity, schemeShareActivity.class);
			activity.startActivity(intent);
			break;

		case R.id.apply_3d:
			// Shows a progress dialog, then posts message 1 to detailHandler after 300 ms.
			HomeApplication.showProgressDialog(activity, activity.getResources()
					.getString(R.string.is_loading));
			activity.detailHandler.sendEmptyMessageDelayed(1, 300);

			break;
		}
	}
}
