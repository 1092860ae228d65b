package com.nd.android.u.uap.yqcz.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.nd.android.u.Configuration;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.OapLoginManager;
import com.nd.android.u.uap.ui.base.BaseActivity;
import com.nd.android.u.uap.yqcz.LoginManager;
import com.nd.android.u.uap.yqcz.R;
import com.nd.rj.UserInfo;

/**
 * Shown while login runs: plays an animation, runs InitLoginTask, then reports to the Messenger
 * from the "messenger" extra (0 on success, 1 on failure) and finishes.
 */
public class LoginingActivity extends BaseActivity {
	private final String TAG = "LoginingActivity";
	private AnimationDrawable animDance;
	private GenericTask initLoginTask;
	private Messenger mMessenger_SnsActivity;
	private ImageView logining;
	private boolean ticketLogin = false;
	private ImageView faceImg;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		super._onCreate(savedInstanceState);
		setContentView(R.layout.logining_layout);
		initComponent();
		return true;
	}

	/**
	 * True when the current user, the friend groups or the friend group list in GlobalVariable is
	 * null, meaning the in-memory user data has to be rebuilt.
	 */
	private boolean isDataClear() {
		return GlobalVariable.getInstance().getCurrentUser() == null
				|| GlobalVariable.getInstance().getFriendGroups() == null
				|| GlobalVariable.getInstance().getFriendGroupList() == null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume; doLigonProcess prevents a second task from starting while one is
		// still running.
		this.doLigonProcess();
	}

	public void doLigonProcess() {

		// A finished or pending task is replaced; only a RUNNING one is kept.
		if ((initLoginTask == null)
				|| (initLoginTask.getStatus() != AsyncTask.Status.RUNNING)) {
			initLoginTask = new InitLoginTask();
			initLoginTask.setListener(loginListener);
			TaskParams params = new TaskParams();
			initLoginTask.execute(params);
		}
	}

	/**
	 * Three paths. If the data is in memory, succeed, reconnecting IMS if it is offline. If IMS is
	 * online but the data is gone, reload it from the saved config and the DB. Otherwise try a
	 * ticket login from the saved account, and report failure if that is not possible.
	 */
	public void switchLogin() {
		if (!isDataClear()) {
			// A forced offline state is respected, so no reconnect is sent.
			if (!IMSGlobalVariable.getInstance().isOnline()
					&& !IMSGlobalVariable.getInstance().isForceOffline()) {
				ImsSendCommand.getInstance().sendDoLoginCodeByTicket("", "", 1);
			}
			onLoginSuccess();
		} else if (IMSGlobalVariable.getInstance().isOnline()) {
			// 初始化用户数据
			GlobalVariable.getInstance().setSysconfiguration(
					OapLoginManager.getInstance().getLastUserSysconfig());
			GlobalVariable
					.getInstance()
					.setCurrentUser(
							DaoFactory.getInstance().getUserInfoDAO()
									.findUserInfo(
											GlobalVariable.getInstance()
													.getSysconfiguration()
													.getUapUid(),
											GlobalVariable.getInstance()
													.getSysconfiguration()
													.getUapUid()));

			// A failure while loading friends is only printed; login is still reported as a
			// success.
			try {
				GlobalVariable.getInstance().initFriendValueByDB();
			} catch (HttpException e) {
				e.printStackTrace();
			}

			onLoginSuccess();

		} else {
			ticketLogin = isTicketLogin();

			if (ticketLogin == false) {
				sendMsg(1);
				this.stopAnimation();
				this.finish();
			} else {
				onLoginSuccess();
			}
		}
	}

	/**
	 * True only with a saved config that keeps the account, a non-empty name and password, and a
	 * user row in the DB. Sets the global config, sets the current user and sends the ticket login
	 * command.
	 */
	protected boolean isTicketLogin() {
		boolean result = false;
		UserInfo userSystemConfig = OapLoginManager.getInstance()
				.getLastUserSysconfig();

		if (userSystemConfig != null && userSystemConfig.getIsSaveAccount()
				&& !TextHelper.isEmpty(userSystemConfig.getUserName())
				&& !TextHelper.isEmpty(userSystemConfig.getUserPass())) {

			GlobalVariable.getInstance().setSysconfiguration(userSystemConfig);
			GlobalVariable
					.getInstance()
					.setCurrentUser(
							DaoFactory.getInstance().getUserInfoDAO()
									.findUserInfo(
											userSystemConfig.getUapUid(),
											userSystemConfig.getUapUid()));

			// The config stays set globally even when no user is found and false is returned.
			if (GlobalVariable.getInstance().getCurrentUser() != null) {
				ImsSendCommand.getInstance().sendDoLoginCodeByTicket("", "", 1);
				result = true;
			}

		}
		return result;
	}

	@Override
	public void initComponent() {
		logining = (ImageView) findViewById(R.id.logining_anim_imgview);
		logining.setImageResource(R.drawable.loading_f);
		// The loading_f drawable must be an AnimationDrawable or this cast fails.
		animDance = (AnimationDrawable) logining.getDrawable();
		animDance.start();
		Intent intent = getIntent();
		if (intent != null) {
			mMessenger_SnsActivity = (Messenger) intent
					.getParcelableExtra("messenger");
		}
	}

	/**
	 * With no Messenger this does nothing; a RemoteException is ignored, so the caller is never
	 * told.
	 */
	public void sendMsg(int msgid) {
		if (mMessenger_SnsActivity != null) {
			Message msg = Message.obtain(null, msgid);
			try {
				mMessenger_SnsActivity.send(msg);
			} catch (RemoteException e) {
			}
		}
	}

	@Override
	public void handler_CMD_119() {
		onLoginSuccess();
	}

	@Override
	public void handler_CMD_402(Bundle bundle) {
		int erorcode = -1;
		if (bundle != null) {
			if (bundle.containsKey("erorcode")) {
				erorcode = bundle.getInt("erorcode");
			}
		}
		switch (erorcode) {
		// 403 gets the password prompt; any other code, including a missing one (-1), gets the
		// generic login error.
		case 403:
			ToastUtils.display(this,
					this.getString(R.string.password_incorrect_prompt));
			this.onLoginFailure(Configuration.LOGIN_USER_OR_PASSWORD_ERROR);
			break;
		default:
			ToastUtils.display(this, this.getString(R.string.oap_login_error));
			this.onLoginFailure(6);
			break;

		}
		super.handler_CMD_402(bundle);
	}

	@Override
	public void handler_CMD_505() {
		ToastUtils.display(this, this.getString(R.string.oap_login_error));
		this.onLoginFailure(6);
		super.handler_CMD_505();
	}

	@Override
	public void handler_CMD_401() {
		this.onLoginFailure(6);
		super.handler_CMD_401();
	}

	@Override
	public void handler_CMD_403() {
		this.onLoginFailure(6);
		super.handler_CMD_403();
	}

	@Override
	public void handler_CMD_404() {
		ToastUtils.display(this, this.getString(R.string.operater_timeout));
		this.onLoginFailure(6);
		super.handler_CMD_404();
	}

	@Override
	protected void onDestroy() {
		stopAnimation();
		// The reconnect block flag is cleared both here and on back.
		GlobalVariable.getInstance().setBlockNetAvailreconnetFlag(false);
		super.onDestroy();
	}

	private void onLoginSuccess() {
		this.stopAnimation();
		sendMsg(0);
		this.finish();
	}

	private void onLoginFailure(int errorType) {
		this.stopAnimation();
		sendMsg(1);
		this.finish();
		Log.e(TAG, "登录失败处理");
	}

	/**
	 * FAILED on HttpException or when initFirstLogin returns false; it reads whatever
	 * sysconfiguration GlobalVariable holds at that moment.
	 */
	private class InitLoginTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {

			boolean flag = false;
			try {
				flag = LoginManager.initFirstLogin(GlobalVariable.getInstance()
						.getSysconfiguration());
			} catch (HttpException e) {
				e.printStackTrace();
				return TaskResult.FAILED;
			}

			if (!flag) {
				return TaskResult.FAILED;
			}

			return TaskResult.OK;

		}
	}

	private TaskListener loginListener = new TaskAdapter() {
		@Override
		public void onPostExecute(GenericTask task, TaskResult asyncTaskResult) {
			// Only OK goes on to switchLogin; any other result sends 1 and closes.
			if (asyncTaskResult.equals(TaskResult.OK)) {
				switchLogin();
			} else {
				sendMsg(1);
				LoginingActivity.this.stopAnimation();
				LoginingActivity.this.finish();
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts on every focus change, including focus loss.
		animDance.start();
	}

	public void stopAnimation() {
		if (animDance.isRunning()) {
			animDance.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press (no repeat) logs out of IMS and clears global data before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			GlobalVariable.getInstance().setBlockNetAvailreconnetFlag(false);
			ImsSendCommand.getInstance().sendDoLogoutCode();
			GlobalVariable.getInstance().clear();
			finish();
		}
		// False for every key, so no event is reported as consumed.
		return false;
	}

}
