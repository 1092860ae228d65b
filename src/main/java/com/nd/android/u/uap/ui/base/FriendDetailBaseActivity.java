/*
 * Base activity for a friend's detail page, built on the header activity it extends. It binds one
 * TextView per profile field and fills each from the inherited user, filtering most strings
 * through TextHelper. It maps the sex and blood codes through DatailUtils. Tapping the remark row
 * opens an editor listener that is given this class's handler. The handler passes any String it
 * receives, with its view id, to the empty update hook. The refresh icon calls the empty
 * refreshUserInformation hook, so subclasses supply both behaviours.
 */
package com.nd.android.u.uap.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.task.GenericTask;
import com.nd.android.u.uap.helper.utils.CommUtil;
import com.nd.android.u.uap.helper.utils.DatailUtils;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.ui.event.MyDetailOnClickListener;
import com.nd.android.u.uap.yqcz.R;

import java.util.Calendar;

public class FriendDetailBaseActivity extends MyHeaderActivity  {
	protected static final String TAG = "FriendDetailBaseActivity";
	//基本信息
	protected TextView tvRemark;//备注
	
	protected TextView tvSex;//性别
	protected TextView tvAge;// 年龄
	protected TextView tvBirthday;//生日
	protected TextView tvBloodType; //血型
	protected TextView tvChineseZodiac; //生肖
	protected TextView tvZodiac; //星座
	protected TextView tvCountryOrRegion; //国家/地区
	protected TextView tvProvinces; //省份
	protected TextView tvMobilePhone; //移动电话
	protected TextView tvTelephone; //电话
	protected TextView tvHomepage; //主页
	protected TextView tvEmail; //电子邮箱
	//workDate工作资料
	protected TextView tvRealName; //真实姓名
	protected TextView tvAddress; //地址
	
	//教育
	protected TextView tvSchool;
	
	//UI
	private RelativeLayout rlRemark; //备注
	private AlertDialog dialog;
	private ImageView identity_bt_refresh;
	/**
	 * The activity itself, handed to the remark row's listener.
	 */
	private Context context = this;
	private Calendar c = Calendar.getInstance();
	protected GenericTask refleshUserTask;
	
	/**
	 * Expects msg.obj to be a String and msg.arg1 a view id. It is created as a field, so it uses
	 * the looper of the thread that builds the activity.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String value = (String) msg.obj;
			int viewId = msg.arg1;
			update(value,viewId);
		};
	};
	
	/**
	 * Empty hook; subclasses override it to apply a value coming back through the handler to the
	 * view with viewId.
	 */
	protected void update(String value,int viewId){
		
	}
	
	protected void initComponent() {
		super.initComponent();
		//基本信息
		rlRemark = (RelativeLayout) findViewById(R.id.rlRemark);
		tvRemark = (TextView ) findViewById(R.id.tvRemark); //备注
		
		tvSex = (TextView ) findViewById(R.id.tvSex);//性别
		tvAge = (TextView ) findViewById(R.id.tvAge);// 年龄
		tvBirthday = (TextView ) findViewById(R.id.tvBirthday);//生日
		tvBloodType = (TextView ) findViewById(R.id.tvBloodType); //血型
		tvChineseZodiac = (TextView ) findViewById(R.id.tvChineseZodiac); //生肖
		tvZodiac = (TextView ) findViewById(R.id.tvZodiac); //星座
		tvCountryOrRegion = (TextView ) findViewById(R.id.tvCountryOrRegion); //国家/地区
		tvProvinces = (TextView ) findViewById(R.id.tvProvinces); //省份
		tvMobilePhone = (TextView ) findViewById(R.id.tvMobilePhone); //移动电话 
		tvTelephone = (TextView ) findViewById(R.id.tvTelephone); //电话
		tvHomepage = (TextView ) findViewById(R.id.tvHomepage); //主页
		tvEmail = (TextView ) findViewById(R.id.tvEmail); //电子邮箱
		//工作资料
		tvRealName = (TextView ) findViewById(R.id.tvRealName); //真实姓名
		tvAddress = (TextView ) findViewById(R.id.tvAddress); //地址
		
		//教育
		tvSchool = (TextView ) findViewById(R.id.tvSchool); 
		
		identity_bt_refresh = (ImageView) findViewById(R.id.identity_bt_refresh); //刷新按钮
		
	}
	
	/**
	 * Fields are filled only when the inherited user is non-null; otherwise the labels keep their
	 * layout text.
	 */
	protected void initComponentValue() {
		super.initComponentValue();
		if(user != null) {
			accountText.setVisibility(View.VISIBLE);
			accountText.setText(user.getUsername());
			tvRemark.setText(TextHelper.getFliteStr(user.getRemark()));
			// The sex string is parsed to an int before DatailUtils turns it into a description;
			// blood type below follows the same path.
			tvSex.setText(DatailUtils.getsexDes(CommUtil.parseInt(user.getSex())));
			tvAge.setText(TextHelper.getFliteStr(user.getAge()));
			// A birthday of "0000-00-00" or empty is cleared to null on the user, and tvBirthday
			// is left untouched instead of showing it.
			if("0000-00-00".equals(user.getBirthday())||TextHelper.isEmpty(user.getBirthday())){
				user.setBirthday(null);
			}else{
				tvBirthday.setText(TextHelper.getFliteStr(user.getBirthday()));
			}
			tvBloodType.setText(DatailUtils.getbloodDes(CommUtil.parseInt(user.getBlood())));
			tvChineseZodiac.setText(TextHelper.getFliteStr(user.getAstro()));
			tvZodiac.setText(TextHelper.getFliteStr(user.getZodiac()));
			tvCountryOrRegion.setText(TextHelper.getFliteStr(user.getAddresslist()));
			tvProvinces.setText(TextHelper.getFliteStr(user.getResideprovince()));
			tvMobilePhone.setText(TextHelper.getFliteStr(user.getMobile()));
			tvTelephone.setText(TextHelper.getFliteStr(user.getTelephone()));
			tvHomepage.setText(TextHelper.getFliteStr(user.getHomepage()));
			tvEmail.setText(TextHelper.getFliteStr(user.getEmail()));
			
			tvRealName.setText(TextHelper.getFliteStr(user.getRealname()));
			tvAddress.setText(TextHelper.getFliteStr(user.getAddresslist()));
			
			tvSchool.setText(TextHelper.getFliteStr(user.getSchool()));
			
			// The page uses a fixed title and hides the right header button.
			titleText.setText(getString(R.string.friend_setting));
			rightBtn.setVisibility(View.GONE); //编辑
			
			//放一刷新按钮
			identity_bt_refresh.setImageResource(R.drawable.icon_refresh);
			identity_bt_refresh.setVisibility(View.VISIBLE);
		}
	}
		
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			refreshUserInformation() ;
		}
	};
	
	/**
	 * Empty hook run by the refresh icon's listener; subclasses provide the reload.
	 */
	protected void refreshUserInformation() {
		
	}
	
	protected void initEvent() {
		super.initEvent();
		// Listeners are attached only when a user exists, the same condition under which the views
		// were filled.
		if(user!=null){
			// The listener gets this class's handler, tvRemark and the row id, while handleMessage
			// expects a String in obj and a view id in arg1.
			rlRemark.setOnClickListener(new MyDetailOnClickListener(context, handler, "\u4fee\u6539\u5907\u6ce8", tvRemark, R.id.rlRemark, 12));
			identity_bt_refresh.setOnClickListener(onclick); //添加监听
		}
	}
	

}
