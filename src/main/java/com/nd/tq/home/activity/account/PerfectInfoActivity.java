/*
 * Lets a newly registered user set a nickname and avatar on top of PhotographyActivity's photo,
 * crop and upload flow. When the base registerIm succeeds, it sets the layout, reads the current
 * user and calls initView, which binds the title bar, nickname field, avatar and photo buttons to
 * listener helpers. onResume then refills the nickname and avatar from the current user each time.
 * saveNickname validates the nickname and runs NicknameUpdateTask, reporting to
 * PerfectInfoUpdateListener. The back key leads to the main menu, and onDestroy clears the
 * is_new_register preference.
 */
package com.nd.tq.home.activity.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.nd.tq.home.activity.search.MainMenuActivity;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.crypto.Validators;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.view.im.LineEditText;

public class PerfectInfoActivity extends PhotographyActivity {
    private LineEditText nicknameEdit;
    /**
     * Package-visible so the click listener helpers can reach these layouts.
     */
    LinearLayout sectionLayout;
    RelativeLayout avatarLayout;

    /**
     * Kept so that a save already running is not started a second time.
     */
    protected ApiTask saveTask = null;
    String nickname;
    /**
     * Set only at the end of a successful registerIm, so showSavingDialog must not run before that
     * point.
     */
    Context context;

    /**
     * One listener serves all the photo and finish buttons; saveCallback receives the nickname
     * save task's results.
     */
    private View.OnClickListener clickListener5 = new PerfectInfoClickListener2(this);
    private TaskListener saveCallback = new PerfectInfoUpdateListener(this);

    @Override
    protected void initView() {
        super.initView();
        TitleBar tb = (TitleBar) findViewById(R.id.titlebar);
        tb.showTitle(this, "填写资料");
        tb.setBackOnclickListener(new PerfectInfoClickListener(this));

        nicknameEdit = (LineEditText) findViewById(R.id.input_nickname);
        // Fills the inherited avatarImage field, which initListener in this class draws into.
        avatarImage = (RoundImageView) findViewById(R.id.image_avatar);
        sectionLayout = (LinearLayout) findViewById(R.id.layout_section);
        avatarLayout = (RelativeLayout) findViewById(R.id.layout_edit_tx);
        ImageView takePicture = (ImageView) findViewById(R.id.camera);
        TextView takeAlbum = (TextView) findViewById(R.id.txt_take_staff);
        TextView pick = (TextView) findViewById(R.id.btn_location_staff);
        TextView abort = (TextView) findViewById(R.id.btn_location_cancel);
        View btn = findViewById(R.id.btn_complete);

        takePicture.setOnClickListener(clickListener5);
        takeAlbum.setOnClickListener(clickListener5);
        pick.setOnClickListener(clickListener5);
        abort.setOnClickListener(clickListener5);
        btn.setOnClickListener(clickListener5);
    }

    /**
     * 回到主菜单界面
     */
    final void goToMainMenu() {
        Intent intent = new Intent();
        intent.setClass(this, MainMenuActivity.class);
        // Passes id = 1 to MainMenuActivity. CLEAR_TOP removes the activities above an existing
        // MainMenuActivity, and finish closes this screen.
        Bundle i = new Bundle();
        i.putInt("id", 1);
        intent.putExtras(i);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 保存用户的昵称的操作。
     * 首先判断网络是否连通，连通才会进行后续操作
     */
    final void saveNickname(){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_unavailable);
            return;
        }

        // Trimmed, so a nickname of only spaces counts as empty.
        nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToastText(this, "请输入昵称");
            return;
        }
        // A non-empty nickname must also pass isChineseAccount; any failure there shows the length
        // message.
        if (!Validators.isChineseAccount(nickname)) {
            ToastUtil.showToastText(this, "昵称长度为4-30个字符");
            return;
        }
        // A new task starts only when there is none or the previous one is not RUNNING, so taps
        // during a save are ignored. A finished task is replaced with a new instance, because an
        // AsyncTask can execute only once.
        if (saveTask == null || saveTask.getStatus() != AsyncTask.Status.RUNNING) {
            saveTask = new NicknameUpdateTask(this);
            saveTask.setListener(saveCallback);
            TaskParams params = new TaskParams();
            saveTask.execute(params);
        }
    }

    protected void showSavingDialog(String title) {
        progressDialog = ProgressDialog.show(context, title, "正在保存,请稍候..", true);
    }

    @Override
    protected boolean registerIm(Bundle savedInstanceState) {
        // The layout and views are set up only when the base registration succeeds; otherwise
        // false is returned and nothing is bound.
        if (super.registerIm(savedInstanceState)) {
            // 设置界面布局
            setContentView(R.layout.screen_perfect_info);

            // 得到当前登录帐号
            currentUser = GlobalVariable.getInstance().getCurrentUser();

            // 调用本类的initView()初始化界面
            initView();

            context = this;
            return true;
        }
        return false;
    }

    /**
     * 界面刷新显示
     */
    @Override
    protected void initListener() {
        super.initListener();
        // Re-reads the current user on every call; with no user, the nickname is cleared and the
        // default avatar is shown.
        currentUser = GlobalVariable.getInstance().getCurrentUser();
        if (currentUser != null) {
            nicknameEdit.setText(currentUser.getNickname());
            ImageDisplay.displayImageWithDefault(avatarImage, currentUser.getAvatar(), R.drawable.default_header);
        }
        else {
            nicknameEdit.setText("");
            avatarImage.setImageResource(R.drawable.default_header);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次回到界面都重新刷新显示
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen closes, so the new-registration flag is cleared after one visit.
        PreferenceUtils.putBoolean(this, "is_new_register", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the main menu instead of the previous screen, and the event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //回到主界面
            goToMainMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
