/*
 * Base activity for a friend's profile header. In _onCreate it reads the friend id from the
 * intent, looks up the friend's group, and loads the user from the cache; if the user is not
 * cached it builds a placeholder. onStart then fills in the name, avatar and signature, and
 * decides whether the add-friend button shows. A single click listener routes the add-friend, left
 * and right header buttons: left finishes the activity, right is an empty hook, and onDestroy
 * closes any add-friend dialog that is still open.
 */
package com.nd.android.u.uap.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.ui.dialog.AddFriendRequestDialog;
import com.nd.android.u.uap.ui.event.AddFriendOnClickListeren;
import com.nd.android.u.uap.yqcz.R;

/**
 * 显示好友联系人基类
 * 
 */
public class FriendContactHeaderActivity extends BaseActivity {
	
	private static final String TAG = "FriendContactHeaderActivity";
	
	protected Button addFriendImg;
	protected ImageView faceImg;
	protected TextView nameText;
	protected TextView signvalue;
	
	protected long fid;
	/**
	 * Stays -1 when no friend groups are loaded.
	 */
	protected long fgid=-1;
	/**
	 * Never assigned here, so it stays 0 and the add-friend button stays hidden unless a subclass
	 * sets it to 1.
	 */
	protected int showAddFriend;
	
	protected User user;
	protected AlertDialog dialog;
	
	//顶部标题
	protected Button leftBtn;
	protected Button rightBtn;
	protected TextView titleText;
	protected LinearLayout rightLayout ;

	/**
	 * Shared by the add-friend, left and right buttons, which it tells apart by view id; the
	 * add-friend branch keeps the dialog in a field so onDestroy can dismiss it.
	 */
	View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int curid=v.getId();
			if(curid==R.id.contact_header_img_addfriend){
				dialog=new AddFriendRequestDialog(FriendContactHeaderActivity.this, user).create();
				dialog.show();
			}else if(curid==R.id.header_btn_left) {
				leftBtnHandle();
			}else if(curid==R.id.header_btn_right){
				rightBtnHandle();
			}
		}
	};

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		if(!super._onCreate(savedInstanceState)){
			return false;
		}
		
		Bundle bundle = getIntent().getExtras();
		// When the fid extra is absent, fid stays 0 and the cache lookup and placeholder below use
		// 0.
		if(bundle.containsKey("fid")){
			fid = bundle.getLong("fid");
		}
		if(GlobalVariable.getInstance().getFriendGroups()!= null){
			fgid = GlobalVariable.getInstance().getFriendGroups().findFgidByFid(fid);	
		}
		
		user = UserCacheManager.getInstance().getUser(fid);	
		// Uncached friend: the placeholder uses fid as uid and fid and as a decimal username, so
		// fid 12345 shows as "12345".
		if(user == null){
			user = new User();
			user.setUid(fid);
			user.setType(1);
			user.setFid(fid);
			user.setUsername(fid+"");
		}
		return true;
	}
	
	@Override  
	protected void onStart() {
		super.onStart();
		initComponentValue();
	}
	
	
	@Override
	protected void initComponent() {
		super.initComponent();
		faceImg = (ImageView)findViewById(R.id.contact_header_img_face);
		nameText = (TextView)findViewById(R.id.contact_header_tx_nickname);
		addFriendImg = (Button)findViewById(R.id.contact_header_img_addfriend);
		
		signvalue = (TextView) findViewById(R.id.contact_header_tx_sign);
		
		leftBtn = (Button) findViewById(R.id.header_btn_left);
		rightBtn = (Button) findViewById(R.id.header_btn_right);
		titleText = (TextView) findViewById(R.id.header_text_title);
		rightLayout = (LinearLayout) findViewById(R.id.header_layout_right);
		// A view holds only one click listener, so whichever of this call or initEvent runs later
		// decides what the add-friend button does.
		addFriendImg.setOnClickListener(new AddFriendOnClickListeren(this, user));	
	}
	
	/**
	 * Runs from onStart, so the header is refilled every time the activity returns to the
	 * foreground.
	 */
	protected void initComponentValue(){
		super.initComponentValue();
		
		if(user != null) {
			nameText.setText(TextHelper.getFliteStr(TextHelper.getFliteStr(user.getNickname())));
			SimpleImageLoader.display(faceImg,user.getAvatar());
			signvalue.setText(TextHelper.getFliteStr(user.getSign()));
		}else{
			user = UserCacheManager.getInstance().getUser(fid);
			SimpleImageLoader.display(faceImg,user.getAvatar());
		}

		// Shown only when both showAddFriend and the user's isactive flag equal 1.
		if( showAddFriend == 1 &&(user.getIsactive()==1)){
			addFriendImg.setVisibility(View.VISIBLE);
		}else{
			addFriendImg.setVisibility(View.GONE);
		}
	}
	
	protected void initEvent() {
		super.initEvent();
		addFriendImg.setOnClickListener(onClickListener);
		leftBtn.setOnClickListener(onClickListener);
		rightBtn.setOnClickListener(onClickListener);
	}
	
	protected void setActivityTitle(String titleStr){
		titleText.setText(titleStr);
	}
	
	protected void leftBtnHandle(){
		finish();
	}
	
	protected void rightBtnHandle(){
		
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that no dialog window is left attached
		// to the destroyed activity.
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onDestroy();
	}
	

}
