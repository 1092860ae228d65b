/*
 * Runs the launch screen. It resets the login session, registers chat and SDK listeners, requests
 * a location and posts message 1 to its handler 50 ms after creation. routeToNextScreen then picks
 * one of three targets: the account login screen with prefilled credentials, a blank login screen,
 * or LoadAccountTask using a stored account. After a login, handleLoginSuccess starts analytics,
 * passes the shared messenger to LoginModuler, saves the user on a thread and reports the channel.
 * openMainMenu passes the same messenger on to MainMenuActivity. The static instance lets other
 * screens close this activity through finishMainActivity.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.net.http.CallbackHolder;
import com.nd.tq.home.C3D.C3LocationUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.api.InviteApi;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.AccountDao;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.guide.FeatureGuideView;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.LoginManager;
import com.nd.tq.home.im.LoginModuler;
import com.nd.tq.home.im.UserEventDispatcher;
import com.nd.tq.home.listener.ChatRouterRegistry;
import com.nd.tq.home.util.LocationHelper;

public class MainActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance is not wiped out by an older one being destroyed.
     */
    public static Context instance = null;
    LoadingDialog progressDialog;
    /**
     * True between onResume and onStop, so the progress dialog is only shown while the screen is
     * in the foreground.
     */
    private boolean isResumed = false;

    Handler handler = new MainMessageHandler(this);

    private Runnable refreshTask = new ReportDeviceRunnable(this);

    /**
     * LoginModuler and MainMenuActivity both receive this one Messenger, so their step messages
     * reach the same MainStepHandler.
     */
    private final Messenger messenger = new Messenger(new MainStepHandler(this));

    void handleLoginSuccess(User u) {
        if (isResumed) {
            progressDialog.show();
        }
        // The uid is turned into a string by appending it to an empty string.
        Analytics.startAnalytics(GlobalVariable.getInstance().getAccountUser().getUid() + "", Build.MODEL);
        HomeApplication.sessionManager.putBoolean("LOGINACTIVITY", false);
        LoginModuler.getInstance().startLogin(messenger);
        syncUserInBackground(u);
        reportChannelInfo(u.getUid() + "");
    }

    /**
     * The channel id comes from the "CHANNLEID" manifest meta-data. A missing package or key
     * throws inside the try, leaving an empty id that is still sent by the report thread.
     */
    private void reportChannelInfo(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            String channleID = "";
            try {
                ApplicationInfo appliaction = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (appliaction != null && appliaction.metaData != null) {
                    channleID = appliaction.metaData.get("CHANNLEID").toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ReportOpenLogThread(this, uid, channleID).start();
        }
    }

    /**
     * Does nothing when no MainActivity instance is live.
     */
    public static void finishMainActivity() {
        if (instance != null) {
            ((Activity) instance).finish();
        }
    }

    private void syncUserInBackground(final User u) {
        new SaveUserThread(this, u).start();
    }

    /**
     * The IM connection listener and the login callback are both built on this activity and
     * outlive it, as the note in onDestroy explains.
     */
    private void initSdk() {
        ChatRouterRegistry.registerChatListener();
        ChatRouterRegistry.registerActivityRouter();
        ChatRouterRegistry.registerShareHandler();
        CallbackHolder.listener = new ImConnectionListener(this);
        UserEventDispatcher.setListener(new LoginCallback(this));
    }

    /**
     * With the login flag set, the account login screen opens prefilled from the latest account
     * with a name, else from the last user with a name, else with an empty bundle. Without the
     * flag and with no last user and no account token, a blank login screen opens. Every other
     * case runs LoadAccountTask, for example a saved account that has a token.
     */
    final void routeToNextScreen() {
        User latestUser = UserDao.getInstance().getLastLoginUser();
        AccountBean latestAccount = new AccountDao().getLatestAccount();
        if (isLoginFlagSet()) {
            Bundle bundle = new Bundle();
            if (latestAccount != null && !TextUtils.isEmpty(latestAccount.getUsername())) {
                bundle.putString("account", latestAccount.getUsername());
                bundle.putString("password", latestAccount.getPassword());
            } else if (latestUser != null && !TextUtils.isEmpty(latestUser.getUsername())) {
                bundle.putString("account", latestUser.getUsername());
                bundle.putString("password", latestUser.getPassword());
            }
            com.nd.tq.home.activity.account.LoginActivity.startWithExtras(this, bundle);
        } else if (latestUser == null && (latestAccount == null || TextUtils.isEmpty(latestAccount.getToken()))) {
            com.nd.tq.home.activity.account.LoginActivity.start(this);
        } else {
            new LoadAccountTask(this, this, R.string.loading).execute(new Void[0]);
        }
    }

    private boolean isLoginFlagSet() {
        // Reads the flag from the private "shareFile" preferences and defaults to false when it
        // was never written.
        return getSharedPreferences("shareFile", Context.MODE_PRIVATE).getBoolean("LOGINACTIVITY", false);
    }

    /**
     * The guide view is built from MainExitTask, and its root view replaces this activity's
     * content.
     */
    final void showSplashView() {
        FeatureGuideView guide = new MainExitTask(this, this);
        guide.initViewPager();
        this.setContentView(guide.getRootView());
        C3LocationUtils.reCopyResource();
    }

    /**
     * Blocks its thread: it waits 60 s, then calls validateInvite up to twice with 500 ms between,
     * stopping at the first result of 0. It must not run on the UI thread. A uid of "0" skips all
     * of it, and any exception ends it with a stack trace.
     */
    final void retryRegisterChannel() {
        String channleID = "";
        try {
            ApplicationInfo appliaction = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appliaction != null && appliaction.metaData != null) {
                channleID = appliaction.metaData.get("CHANNLEID").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String uid = GlobalVariable.getInstance().getAccountUser().getUid() + "";
            if (!"0".equals(uid)) {
                Thread.sleep(1000 * 60);
                // at most two attempts, pausing between them
                for (int i = 0; i < 2; i++) {
                    InviteApi api = new InviteApi();
                    if (api.validateInvite(uid, channleID, this) != 0) {
                        // After a second non-zero result the loop ends without sleeping again.
                        if (i + 1 == 2) {
                            break;
                        }
                        Thread.sleep(500);
                    } else {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP and the shared messenger go to the menu, and tab id 1 is put in the extras.
     */
    public void openMainMenu() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, MainMenuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", 1);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("messenger", messenger);
        MainActivity.this.startActivity(intent);
        finish();//关闭掉MainActivity
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is reset before instance is published and the listeners are registered.
        LoginManager.resetSession();
        instance = this;
        progressDialog = new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        initSdk();
        LocationHelper.requestLocation(new LocationCallback(this));
        // The 50 ms delay lets onCreate return before message 1 is handled.
        handler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The SDK listeners set in initSdk stay: the session refresh and later logins (e.g. after
        // a password reset) go through them once this screen has finished.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
