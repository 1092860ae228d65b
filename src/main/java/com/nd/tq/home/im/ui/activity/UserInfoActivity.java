/*
 * Personal-center screen for the current user that shows nickname, address, account name and
 * avatar, and saves a new nickname through an asynchronous task. registerIm must succeed before
 * the layout is set and the views are bound. initListener then fills the views from
 * GlobalVariable's current user, and it runs again on every onResume, so returning to the screen
 * shows fresh values. Row clicks and field clicks go to two separate listener objects, and
 * NicknameUpdateListener receives each task's completion.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.PhotographyActivity;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.CryptoUtil;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.crypto.Validators;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends PhotographyActivity {

	/**
	 * Set to this activity in registerIm and used as the progress dialog's context, so
	 * showProgress depends on registration having succeeded.
	 */
	Context activityContext;
	private TextView nicknameText;
	private TextView addressText;
	private TextView usernameText;
	EditText nicknameInput;
	LinearLayout headerRow;
	LinearLayout nicknameContainer;
	RelativeLayout avatarRow;
	protected ApiTask updateTask = null;
	String nickname;
	private int state = 0;

	private final int requestCode = 100;

	/**
	 * Shared by the avatar-edit icon and by the account, nickname, address and change-password
	 * rows.
	 */
	private View.OnClickListener rowClickListener = new UserInfoClickListener(this);

	/**
	 * Shared by the nickname-copy, address, both tip and login-password text views.
	 */
	private View.OnClickListener fieldClickListener = new UserInfoDialogClickListener(this);

	private TaskListener taskCallback = new NicknameUpdateListener(this);


	/**
	 * Builds a JSON object from fixed values, signs it with CryptoUtil and logs both the data and
	 * the signature under the "lintest" tag. It then runs CryptoUtil's encryption and RSA chunk
	 * encryption on empty strings and logs the encrypted value. Nothing is returned or stored, and
	 * a JSONException is only printed.
	 */
	final void loadAvatar() {
		JSONObject json = new JSONObject();
		try {
			json.put("imsi", "235456");
			json.put("test", "");
			json.put("over", "");
			String data = json.toString();
			String sign = CryptoUtil.sign(json);
			Log.v("lintest", "sign data: " + data);
			Log.v("lintest", "sign result: " + sign);
			String c = CryptoUtil.encrypt("");
			Log.v("lintest", "" + "");
			Log.v("lintest", "" + c);
			CryptoUtil.rsaEncryptChunks("");
			Log.v("lintest", "rsa: " + "");
			Log.v("lintest", "" + c);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 初始化界面视图
	@Override
	protected void initView() {
		// The superclass sets up first; avatarImage is inherited from it and is assigned here.
		super.initView();
		nicknameText = (TextView) findViewById(R.id.nick_name);
		addressText = (TextView) findViewById(R.id.address);
		avatarImage = (RoundImageView) findViewById(R.id.my_icon);
		headerRow = (LinearLayout) findViewById(R.id.im_header_cell);
		nicknameContainer = (LinearLayout) findViewById(R.id.im_nickname_container_cell);
		nicknameInput = (EditText) findViewById(R.id.im_nicknme_content);
		avatarRow = (RelativeLayout) findViewById(R.id.im_avatar_cell);
		usernameText = (TextView) findViewById(R.id.im_accountid_content);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.showTitle(UserInfoActivity.this, this.getResources().getString(R.string.title_user));
		((ImageView) findViewById(R.id.my_icon_edit)).setOnClickListener(rowClickListener);
		RelativeLayout tmpLayout = (RelativeLayout) findViewById(R.id.im_accountid_layout);
		tmpLayout.setOnClickListener(rowClickListener);
		tmpLayout = (RelativeLayout) findViewById(R.id.im_nickname_cell);
		tmpLayout.setOnClickListener(rowClickListener);
		tmpLayout = (RelativeLayout) findViewById(R.id.im_address_cell);
		tmpLayout.setOnClickListener(rowClickListener);
		tmpLayout = (RelativeLayout) findViewById(R.id.im_changepw_cell);
		tmpLayout.setOnClickListener(rowClickListener);
		TextView tmpText = (TextView) findViewById(R.id.im_nicknme_copy);
		tmpText.setOnClickListener(fieldClickListener);
		tmpText = (TextView) findViewById(R.id.im_address_content);
		tmpText.setOnClickListener(fieldClickListener);
		tmpText = (TextView) findViewById(R.id.im_nicknme_content_tip);
		tmpText.setOnClickListener(fieldClickListener);
		tmpText = (TextView) findViewById(R.id.im_address_content_tip);
		tmpText.setOnClickListener(fieldClickListener);
		tmpText = (TextView) findViewById(R.id.im_loginpwd_content);
		tmpText.setOnClickListener(fieldClickListener);
		if (GlobalVariable.getInstance().getCurrentUser().getIsRegist() == 1) {
			((ImageView) this.findViewById(R.id.iv_regist_information)).setVisibility(View.GONE);
		} else {
			((ImageView) this.findViewById(R.id.iv_regist_information)).setVisibility(View.VISIBLE);
		}

	}

	// 显示进度对话框
	protected void showProgress(String msg) {

		progressDialog = ProgressDialog.show(activityContext, msg, "\u6b63\u5728\u4fdd\u5b58,\u8bf7\u7a0d\u5019..", true);
	}

	/**
	 * 保存昵称
	 */
	protected void saveNickname(String label, int viewId) {
		// Surrounding whitespace is removed before validation, and the trimmed value is both
		// stored and sent.
		label = label.trim();
		if (TextUtils.isEmpty(label)) {
			ToastUtil.showToastText(this, "");
			return;
		}
		// Validators.isChineseAccount decides whether the nickname is accepted; if it is rejected,
		// a toast is shown and no request is made.
		if (!Validators.isChineseAccount(label)) {
			ToastUtil.showToastText(this, "\u6635\u79f0\u957f\u5ea6\u4e3a4-30\u4e2a\u5b57\u7b26");
			return;
		}
		// The nickname is recorded even when the request below is skipped because a task is
		// already running.
		nickname = label;

		// At most one update runs at a time. A new task is created only if none exists or the
		// previous one is not RUNNING, so a second save made during a running task is dropped
		// without notice. The viewId parameter tells the task which view started the save.
		if (updateTask == null || updateTask.getStatus() != AsyncTask.Status.RUNNING) {
			updateTask = new NicknameUpdateTask(UserInfoActivity.this);
			updateTask.setListener(taskCallback);
			TaskParams params = new TaskParams();
			params.put("value", label);
			params.putInt("viewId", viewId);
			updateTask.execute(params);
		}
	}

	@Override
	protected boolean registerIm(Bundle savedInstanceState) {
		// The layout and views are set up only when the superclass registration succeeds; on
		// failure nothing is inflated and false goes back to the caller.
		boolean bReg = super.registerIm(savedInstanceState);
		if (bReg) {
			setContentView(R.layout.personal_center);
			currentUser = GlobalVariable.getInstance().getCurrentUser();
			initView();
			activityContext = this;
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The user is read again from GlobalVariable each time. With no user, only the default
		// avatar is set and the text views keep their earlier contents.
		currentUser = GlobalVariable.getInstance().getCurrentUser();
		if (currentUser != null) {
			nicknameText.setText(currentUser.getNickname());
			addressText.setText(currentUser.getAddresslist());
			nicknameInput.setHint(currentUser.getNickname());
			usernameText.setText(currentUser.getUsername());
			ImageDisplay.displayImageWithDefault(avatarImage, currentUser.getAvatar(),
					R.drawable.contact_icon_default);
		} else {
			avatarImage.setImageResource(R.drawable.contact_icon_default);
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Runs on every resume so the displayed profile follows the latest current user.
		initListener();

	}

}
