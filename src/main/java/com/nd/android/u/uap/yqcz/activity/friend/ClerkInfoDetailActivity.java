/*
 * Shows one user's profile, loaded by id from the "shopID" extra, and offers chat and add-friend
 * actions. GetsjInfo starts a GetsjinfoTask that fetches the user in the background into
 * mUserInfo. mGetsjInfoTaskListener shows a progress dialog before the fetch and fills the text
 * views afterwards, or shows an error toast. The add-friend button is hidden when the id is
 * already in FriendCom2.fids, and it opens a request dialog only once mUserInfo has loaded.
 * onDestroy closes the dialog and cancels the task.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.ui.base.UserInfoBaseActivity;
import com.nd.android.u.uap.ui.dialog.AddFriendRequestDialog;
import com.nd.android.u.uap.yqcz.R;

/**
 * 店小二详情
 */

public class ClerkInfoDetailActivity extends UserInfoBaseActivity {

    /**
     * Created in onMyBegin when the task starts, and dismissed when it finishes or the activity is
     * destroyed.
     */
    private ProgressDialog dialog;
    /**
     * Replaced only when no earlier task is still running; see GetsjInfo.
     */
    private GetsjinfoTask GetSjinfotask = null;    //获取店小二信息任务
    /**
     * Written by the task's background thread and read on the UI thread by the listener and the
     * add-friend click; null until a fetch succeeds.
     */
    private User mUserInfo = null;    //用户信息
    private Button btn_add_friend;
    private int UserID = 0;        //获取好友的UserID之后获取好友信息使用
    private TextView t_shop_name = null;                  //店铺名称
    private TextView t_shop_area = null;                  //所在区域
    private TextView t_shop_address = null;                  //所在地址
    private TextView t_shop_tel = null;                  //联系电话
    private TextView t_shop_nikename = null;                  //店主昵称
    private TextView username = null;                       //店主名字
    private ImageView imgHead = null;                       //店主头像;
    /**
     * Selects which result the listener reports: 0 fills the profile views, while 1 to 3 show
     * remark, delete and blacklist toasts. It starts at 0.
     */
    int onclickType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_detail);

        username = (TextView) findViewById(R.id.xe_user_name);
        t_shop_nikename = (TextView) findViewById(R.id.xe_nike_name);
        t_shop_area = (TextView) findViewById(R.id.xe_shop_area);
        t_shop_address = (TextView) findViewById(R.id.xe_shop_address);
        t_shop_tel = (TextView) findViewById(R.id.xe_shop_tel);
        t_shop_name = (TextView) findViewById(R.id.xe_shop_name);
        btn_add_friend = (Button) findViewById(R.id.shopAddFriends);
        imgHead = (ImageView) findViewById(R.id.shopItemhead);

        initComponent();
        initComponentValue();
        // The extra must be a decimal int string; Integer.parseInt throws NumberFormatException
        // otherwise, including when the extra is absent.
        UserID = Integer.parseInt(this.getIntent().getStringExtra("shopID"));
        // fids holds ids as strings, so the int is turned back into text for the lookup.
        if (FriendCom2.fids != null && FriendCom2.fids.contains(UserID + "")) {
            btn_add_friend.setVisibility(View.GONE);
        } else {
            btn_add_friend.setVisibility(View.VISIBLE);
        }
        GetsjInfo(); //获取店小二信息
        TitleBar titlebar = (TitleBar) findViewById(R.id.titleBar);
        titlebar.init(
                this,
                "",
                getResources().getString(R.string.detailInfo),
                R.drawable.list_back,
                onRightBtnClick);
        Button b = (Button) findViewById(R.id.shopSendmessage);
        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //到聊天 页面
                ChatLauncher.openConversationByUser(UserID, ClerkInfoDetailActivity.this);
            }
        });
        btn_add_friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request dialog needs the loaded user, so it cannot open while the fetch is
                // pending or after it failed.
                if (mUserInfo == null) {
                    ToastUtils.display(ClerkInfoDetailActivity.this, "用户信息加载失败");
                    return;
                }

                AlertDialog dlg = new AddFriendRequestDialog(ClerkInfoDetailActivity.this, mUserInfo).create();
                dlg.show();
            }
        });
        // Moves focus onto the name view when the screen opens, so it does not land on another
        // view.
        username.setFocusable(true);
        username.setFocusableInTouchMode(true);
        username.requestFocus();
        username.requestFocusFromTouch();

    }

    /**
     * GenericTask is used as an AsyncTask here, so these callbacks run on the UI thread and may
     * update views.
     */
    private TaskListener mGetsjInfoTaskListener = new TaskAdapter() {

        @Override
        public void onPreExecute(GenericTask task) {
            super.onPreExecute(task);
            onMyBegin("顾客信息", "信息获取中.....");
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            super.onPostExecute(task, result);
            if (dialog != null) {
                dialog.dismiss();
            }
            if (result == TaskResult.OK) {
                // The server fields map as follows: education to area, birthcountry to address,
                // birthcity to phone, school to shop name.
                switch (onclickType) {
                    case 0:
                        //获取信息成功
                        username.setText(mUserInfo.getUsername());
                        t_shop_nikename.setText(mUserInfo.getNickname());
                        t_shop_area.setText(mUserInfo.getEducation());
                        t_shop_address.setText(mUserInfo.getBirthcountry());
                        t_shop_tel.setText(mUserInfo.getBirthcity());
                        t_shop_name.setText(mUserInfo.getSchool());
                        if (mUserInfo != null) {                   //如果接收失败就不显示
                            SimpleImageLoader.display(imgHead, mUserInfo.getAvatar());
                        }
                        break;
                    case 1:
                        ToastUtils.display(ClerkInfoDetailActivity.this, "备注修改成功!");
                        break;
                    case 2:
                        ToastUtils.display(ClerkInfoDetailActivity.this, "成功删除好友!");
                        break;
                    case 3:
                        ToastUtils.display(ClerkInfoDetailActivity.this, "成功加入黑名单!");
                        break;
                    default:
                        break;
                }

            } else {
                // On failure the task's message text is passed on to pick a toast.
                showerr(task.message);
            }
            // Cancels the task only if it still reports RUNNING at this point.
            if (GetSjinfotask != null && GetSjinfotask.getStatus() == AsyncTask.Status.RUNNING)
            {
                GetSjinfotask.cancel(true); //如果Task还在运行，则先取消它
            }
        }

        // Only type 0 reports errors. A message containing "400" is shown as a missing user, and
        // any other message as a failed load.
        private void showerr(String message) {
            switch (onclickType) {
                case 0:
                    if (message.contains("400"))
                        ToastUtils.display(ClerkInfoDetailActivity.this, "用户不存在!");
                    else
                        ToastUtils.display(ClerkInfoDetailActivity.this, "顾客信息获取失败!");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches the user for UserID; a null result is reported as FAILED.
     */
    private class GetsjinfoTask extends GenericTask                      //获取店小二信息
    {
        @Override
        protected TaskResult _doInBackground(TaskParams... params) {
            mUserInfo = ComFactory.getInstance().getUserCom().getUserInfo(UserID);
            if (mUserInfo == null) {
                return TaskResult.FAILED;
            } else {
                return TaskResult.OK;
            }
        }
    }

    /**
     * Repeated calls while a fetch is running are ignored, so only one fetch runs at a time.
     */
    private void GetsjInfo() {

        if (GetSjinfotask == null || GetSjinfotask.getStatus() != AsyncTask.Status.RUNNING) {
            GetSjinfotask = new GetsjinfoTask();
            GetSjinfotask.setListener(mGetsjInfoTaskListener);
            TaskParams params = new TaskParams();
            GetSjinfotask.execute(params);
        }
    }

    /**
     * ProgressDialog.show already displays an indeterminate dialog; the user can cancel it with
     * back.
     */
    private void onMyBegin(String sTitle, String strContent) {
        dialog = ProgressDialog.show(this, sTitle, strContent, true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Closes a visible dialog before the window goes away. It then cancels the task with
     * interruption, because a cancelled AsyncTask calls onCancelled instead of onPostExecute.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (GetSjinfotask != null) {
            GetSjinfotask.cancel(true);
        }
        super.onDestroy();
    }

}
