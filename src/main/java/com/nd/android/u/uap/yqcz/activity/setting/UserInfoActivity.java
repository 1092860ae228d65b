/*
 * Shows the signed-in user's profile (avatar, nickname, address, account name) and lets the user
 * change the nickname, pick a new avatar from the camera or gallery, and open the QR-code, address
 * and account screens. Clicks go through two listeners: itemOnClick handles rows on the main
 * screen, and viewOnClick handles buttons inside the overlay panels, which are shown and hidden
 * through hideView. Edits go through update(), which checks the value and starts one
 * UpdateUserTask at a time. That task calls the user service and writes the value into the global
 * current user and the local user DAO. mUpdateTaskListener shows a progress dialog, then refreshes
 * the views and shows a toast with the result.
 */
package com.nd.android.u.uap.yqcz.activity.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ui.widge.RoundImageView;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.proxy.LinkAddressItemOnClickListener;
import com.nd.android.u.uap.ui.base.PhotographyActivity;
import com.nd.android.u.uap.ui.dialog.DialogUtil;
import com.nd.android.u.uap.yqcz.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen built on the photo-picking base activity; user, faceImg and m_dialog are
 * inherited fields that this class fills and reads.
 */
public class UserInfoActivity extends PhotographyActivity {
	private RelativeLayout hideView;
    private RoundImageView head_image;
    private LinearLayout takephotosLayout;
    private LinearLayout changeNicknameLayout;
    private TextView nickNameView;
    private TextView addressView;
    private TextView accountsView;
    private EditText nicknameEdit;
    /**
     * Most recent edit task; update() checks its status so that only one save runs at a time.
     */
    protected GenericTask updateUserTask = null;
    private Context context;
    /**
     * Read in onPostExecute, where a value of 405 adds an extra toast before the failure message.
     */
    private int statuscode  = 0;
    private final int REQUES_CITY_CODE = 100;

    /**
     * Handles rows on the main screen, chosen by view id.
     */
    private View.OnClickListener itemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_camera) {
                // The camera button opens the overlay with the photo panel and hides the nickname
                // panel, so only one panel shows at a time.
                hideView.setVisibility(View.VISIBLE);
                changeNicknameLayout.setVisibility(View.GONE);
                takephotosLayout.setVisibility(View.VISIBLE);
            }else if(v.getId() == R.id.nicknameLayout){
            	hideView.setVisibility(View.GONE);   
            	takephotosLayout.setVisibility(View.GONE);   
            	// Opens an edit dialog filled with the current nickname. Its confirm passes the
            	// text to update() with nickname_txt, which is the id the task uses to treat the
            	// value as a nickname.
            	DialogUtil.showSimpleEditDialogMaxLen20(UserInfoActivity.this, getResources().getString(R.string.changeNickName),getResources().getString(R.string.save),user.getNickname() , new DialogUtil.OnEditDialogClick(){

					@Override
					public void onClick(Dialog dialog,EditText et) {
						update(et.getText().toString(), R.id.nickname_txt);
					}
                }, null);
            }else if(v.getId() == R.id.RQcodeLayout){//gotoMyRQCode
            	startActivity(new Intent(UserInfoActivity.this, MyQRcodeActivity.class));
            }else if(v.getId() == R.id.addressLayout){
            	LinkAddressItemOnClickListener.onClick(UserInfoActivity.this);
            }else if(v.getId()==R.id.accountsLayout){
            	// Accounts whose getIsRegist() is not 1 go to account creation. Otherwise the
            	// update indicator next to the row is just hidden.
            	if(GlobalVariable.getInstance().getCurrentUser().getIsRegist()!=1){
            		LinkAddressItemOnClickListener.gotoCreateAccountActivity(UserInfoActivity.this);
            	}else{
            		((ImageView)findViewById(R.id.update_accounts_img)).setVisibility(View.GONE);
            	}
            	
            }
        }
    };
    
    /**
     * Handles buttons inside the overlay panels. The photo choices hide the overlay before handing
     * off to the inherited capture and library menus.
     */
    private View.OnClickListener viewOnClick       =new  View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.take_photos_txt){
				hideView.setVisibility(View.GONE);
				openImageCaptureMenu();
			}else if(v.getId() == R.id.get_photos_from_sdcard){
				hideView.setVisibility(View.GONE);
				openPhotoLibraryMenu();
			}else if(v.getId() == R.id.cancel_takephotos_txt){
				hideView.setVisibility(View.GONE);
				takephotosLayout.setVisibility(View.GONE);
			}else if(v.getId() == R.id.save_nickname_txt){
				// The inline nickname panel saves through the same update() path as the dialog.
				update(nicknameEdit.getText().toString(),R.id.nickname_txt);
			}else if(v.getId() == R.id.cancelChangeNickname){
				changeNicknameLayout.setVisibility(View.GONE);
				hideView.setVisibility(View.GONE);
			}
		}
    	
    };


    @Override
    protected boolean _onCreate(Bundle savedInstanceState) {
        // If the superclass setup fails, this returns false and skips the layout. user is set
        // before initComponent, and context is set before any click can reach update() or the task
        // listener, both of which use it.
        if (super._onCreate(savedInstanceState)) {
            setContentView(R.layout.user_info_layout);
            user = GlobalVariable.getInstance().getCurrentUser();
            //初始化控件
            initComponent();
            context = this;
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected void initComponent() {
        super.initComponent();
        nickNameView = (TextView) findViewById(R.id.nickname_txt);
        addressView = (TextView) findViewById(R.id.address_txt);
        faceImg = (RoundImageView) findViewById(R.id.head_img);
        takephotosLayout = (LinearLayout) findViewById(R.id.changeHeadView);
        changeNicknameLayout = (LinearLayout) findViewById(R.id.changeNickNameView);
        nicknameEdit = (EditText) findViewById(R.id.changeNicknameEdit);
        hideView=(RelativeLayout)findViewById(R.id.hideView);
        accountsView=(TextView) findViewById(R.id.accountsname_txt);
        //初始化Titlebar
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.init(this, getResources().getString(R.string.userInfo));


        ((ImageView) findViewById(R.id.btn_camera)).setOnClickListener(itemOnClick);
        ((RelativeLayout) findViewById(R.id.nicknameLayout)).setOnClickListener(itemOnClick);
        ((RelativeLayout) findViewById(R.id.RQcodeLayout)).setOnClickListener(itemOnClick);
		((RelativeLayout) findViewById(R.id.addressLayout)).setOnClickListener(itemOnClick);
		((RelativeLayout) findViewById(R.id.accountsLayout)).setOnClickListener(itemOnClick);
        
        ((TextView) findViewById(R.id.take_photos_txt)).setOnClickListener(viewOnClick);
        ((TextView) findViewById(R.id.get_photos_from_sdcard)).setOnClickListener(viewOnClick);
        ((TextView) findViewById(R.id.cancel_takephotos_txt)).setOnClickListener(viewOnClick);
        ((TextView) findViewById(R.id.save_nickname_txt)).setOnClickListener(viewOnClick);
        ((TextView) findViewById(R.id.cancelChangeNickname)).setOnClickListener(viewOnClick);

        // Shows the update indicator with the same registration rule the accounts row uses on
        // click.
        if(GlobalVariable.getInstance().getCurrentUser().getIsRegist()!=1){
			((ImageView)findViewById(R.id.update_accounts_img)).setVisibility(View.VISIBLE);
		}else{
			((ImageView)findViewById(R.id.update_accounts_img)).setVisibility(View.GONE);
		}
    }

    @Override
    public void onResume() {
        // Fields are refilled from the global current user on every resume, so values changed on
        // other screens show when the user returns.
        super.onResume();
        initComponentValue();//初始化控件的值
    }

    @Override
    protected void initComponentValue() {
        super.initComponentValue();
        user = GlobalVariable.getInstance().getCurrentUser();
        // With no current user, only the avatar is reset to the default face image; the text views
        // keep whatever they showed before.
        if (user != null) {
            nickNameView.setText(user.getNickname());
            addressView.setText(user.getAddresslist());
            nicknameEdit.setHint(user.getNickname());
            accountsView.setText(user.getUsername());
		// Loads the avatar from the user's avatar value, with R.drawable.face as the fallback
		// image.
		SimpleImageLoader.display(faceImg, user.getAvatar(),	                                                               R.drawable.face);

        } else {
            faceImg.setImageResource(R.drawable.face);
        }
    }


    /* 后台线程修改user的属性 */
    class UpdateUserTask extends GenericTask {
    	private String TAG = "UpdateUserTask";
        /**
         * Reads the value and target view id, calls the user service, then updates the in-memory
         * current user and saves it through the user DAO. It returns FAILED only on HttpException.
         */
        @Override
        protected TaskResult _doInBackground(TaskParams... params) {
            TaskParams param = params[0];
            String value = null;
            int viewId=0;
            // If reading the params fails, value stays null and viewId stays 0, so no label is set
            // and no local field is changed.
            try{
            	//取出名值对
                value = param.getString("value");
                viewId = param.getInt("viewId");
            }catch (Exception e) {
            	e.printStackTrace();
			}
            //修改user的值
            try {
                JSONObject json = new JSONObject();
                if (viewId == R.id.address_txt) {
                    // Label for the changed field; the listener starts its toasts with
                    // task.getMessage().
                    message = "省份";
                    json.put("resideprovince", value);
                }
                else if (viewId == R.id.nickname_txt ) {
                    message = "昵称";
                    json.put("nickname", value);
                }

                // An HttpException here returns FAILED before the global user or the database is
                // touched. A JSONException is only logged, and the code goes on.
                ComFactory.getInstance().getUserCom().jia_updateUserNickName(value);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            // The local copy changes only after the service call returns without an HttpException,
            // so a failed save leaves the old value in place.
            if (viewId == R.id.nickname_txt) {
            	GlobalVariable.getInstance().getCurrentUser().setNickname(value);
            }
            else if (viewId == R.id.address_txt) {
            	GlobalVariable.getInstance().getCurrentUser().setResideprovince(value);
            }
            
            // Saves the changed current user to the local store.
            DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(GlobalVariable.getInstance().getCurrentUser());

            return TaskResult.OK;
        }

    }

    private void onBegin(String msg) {
        // Cancelable progress dialog stored in m_dialog, which onPostExecute dismisses.
        m_dialog = ProgressDialog.show(this, "", msg, true);
        m_dialog.setCancelable(true);

    }

    protected void begin(String title) {
        // The four-argument ProgressDialog.show creates a dialog that cannot be canceled, so it
        // stays until onPostExecute dismisses it.
        m_dialog = ProgressDialog.show(context, title, "正在保存,请稍候..", true);
    }

    private TaskListener mUpdateTaskListener = new TaskAdapter() {

        @Override
        public void onPreExecute(GenericTask task) {
            begin("修改个人资料");
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Checks m_dialog for null before dismissing it.
            if (m_dialog != null) {
                m_dialog.dismiss();
            }
            if (result == TaskResult.OK) {
                // On success, redraws the fields from the updated global user, sets RESULT_OK for
                // the caller, and closes both the nickname panel and the overlay.
                initComponentValue();
                setResult(RESULT_OK);
                ToastUtils.display(context, task.getMessage() + "修改成功");
                changeNicknameLayout.setVisibility(View.GONE);
    			hideView.setVisibility(View.GONE);
            }else {
            	// A status code of 405 shows an extra message before the normal failure toast.
            	if(statuscode==405){
            		ToastUtils.display(context,"没有修改数据");
            	}
                ToastUtils.display(context, task.getMessage() + "修改失败");
            }
            
        }

        @Override
        public String getName() {
            return "deleteGroup";
        }

    };

    /**
     * Nickname and address values are trimmed, and empty results are rejected with a toast. For
     * example, "  Tom " becomes "Tom", while "   " becomes "" and stops here. Other view ids pass
     * the value through unchanged.
     */
    protected void update(String value, int viewId) {
    	if(viewId==R.id.nickname_txt){
        	value=value.trim();
        	if(TextUtils.isEmpty(value) || value == null){
        		ToastUtils.display(context, "昵称不能为空，请输入有效的字符!");
                return;
        	}
        }else if(viewId==R.id.address_txt){
        	value=value.trim();
        	if(TextUtils.isEmpty(value) || value == null){
        		ToastUtils.display(context, "地区不能为空，请选择正确地区");
                return;
        	}
        }
        // A new task is created only if none exists or the last one is no longer RUNNING; a save
        // requested during a running save is silently dropped. A new instance is needed each time
        // because an AsyncTask can execute only once.
        if (updateUserTask == null
                || updateUserTask.getStatus() != AsyncTask.Status.RUNNING) {
            updateUserTask = new UpdateUserTask();
            updateUserTask.setListener(mUpdateTaskListener);
            TaskParams params = new TaskParams();
            params.put("value", value);
            params.put("viewId", viewId);
            updateUserTask.execute(params);
        }
    }

}
