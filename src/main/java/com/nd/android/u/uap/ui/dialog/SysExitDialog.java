/*
 * Confirmation dialog for quitting the app. The positive button stores false under LOGINACTIVITY
 * and calls applicationExit. That method marks the system as not existing, sends a logout command,
 * and closes stacked activities. It then clears global and chat state, stops
 * ReceiveMessageService, and kills the process. switchAccount runs the same logout and clearing
 * steps but neither stops the service nor ends the process, so the app stays alive for another
 * login.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.data.StackManager;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.UApplication;
import com.nd.android.u.uap.yqcz.service.ReceiveMessageService;

/**
 * 功能描述：自定义退出程序对话框
 */
public class SysExitDialog extends AlertDialog.Builder {
    protected static final String TAG = "SysExitDialog";

	private Context context;
	
	public SysExitDialog(Context context) {
		super(context);
		this.setTitle("退出程序");
		this.setMessage("确定退出程序吗?");
		this.context = context;
		setEvent();
	}
	
	/**
	 * keyName and value are not used; this always writes false under "LOGINACTIVITY" in the
	 * private "shareFile" preferences (mode 0).
	 */
	private void setValue(String keyName,  boolean value){    
		SharedPreferences settings = context.getSharedPreferences("shareFile", 0);    
		SharedPreferences.Editor editor = settings.edit();	
		editor.putBoolean("LOGINACTIVITY", false);
		editor.commit();
	} 
	
	public void setEvent(){
		this.setNegativeButton(context.getString(R.string.goback), new 
				   				DialogInterface.OnClickListener() {  
				    				public void onClick(DialogInterface dialog, int id) 
				    				{  
				    					dialog.cancel();
				    				}  
						   		});
			    
		this.setPositiveButton(context.getString(R.string.ok),new 
				      			DialogInterface.OnClickListener(){
				      				public void onClick(DialogInterface dialog, int id){	  
					  					dialog.cancel();	
					  					setValue("LOGINACTIVITY", false);
					  					applicationExit();		  					
				      				}
						  		});
	}
	
	/**
	 * Static, so it can be called without building the dialog.
	 */
	public static void applicationExit(){
		Log.v(TAG,"退出系统");

		GlobalVariable.getInstance().setSysExists(false);
		
		//向服务器发送退出登录命令
		ImsSendCommand.getInstance().sendDoLogoutCode();
		
        StackManager.closeActivitys();
        
        GlobalVariable.getInstance().clear();
        
		Intent intserver = new Intent(UApplication.getContext(),ReceiveMessageService.class);
        
        ChatConfiguration.clear();
        ChatConfiguration.destroy();
        
		// The service is stopped through the application context, which outlives the activities
		// closed above.
		UApplication.getContext().stopService(intserver);
		UApplication.clearSystem();


        GlobalVariable.getInstance().finishC3dActivity();

        // Killing the process ends everything, so all cleanup must come before this line.
        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(0);
	}
	
	/**
	 * 功能描述：切换用户的时候用此方法。
	 */
	public static void switchAccount(){
		ImsSendCommand.getInstance().sendDoLogoutCode();
        StackManager.closeActivitys();
        
        GlobalVariable.getInstance().clear();
        
        ChatConfiguration.clear();
        ChatConfiguration.destroy();
        UApplication.clearSystem();
	}
}
