/*
 * Builds an alert dialog announcing that a friend was added, showing the friend's nickname and
 * head image plus an edit field. The constructor builds the view through getView and
 * initUserInfoValue, then attaches two buttons in setListener. The modify button passes the typed
 * text, the friend id and the caller's handler to MessageHandlerProxy.alertUserComment.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.data.proxy.MessageHandlerProxy;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.image.SimpleChatHeadImageLoader;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.utils.NotificationMsg;
import com.nd.android.u.chat.utils.TextHelper;

public class AddFriendSucessDialog extends AlertDialog.Builder {

	final String TAG = "AddFriendConfirmDialog";
	private Context mContext;
	private EditText requestedit;
	private TextView nicknameText;
	private String title = "成功添加好友";
	private long mFid;
	private ImageView faceImg;
	private Handler mHandler;

	/**
	 * mFid and mHandler are set before setView(getView()) because the view setup and both button
	 * listeners read them.
	 */
	public AddFriendSucessDialog(Context context, ImsMessage message,
			Handler notifyHandler) {
		super(context);
		mContext = context;
		mFid = message.getFromUid();
		mHandler = notifyHandler;
		setView(getView());
		setListener();
		NotificationMsg.getInstance().callbackSetNotiType();
	}

	public View getView() {
		this.setTitle(title);
		LayoutInflater inflate = LayoutInflater.from(mContext);
		View view = inflate.inflate(R.layout.addfriend_sucess_dialog, null);

		nicknameText = (TextView) view
				.findViewById(R.id.addfriend_sucess_dialog_tx_nickname);
		faceImg = (ImageView) view
				.findViewById(R.id.addfriend_sucess_dialog_img_face);
		requestedit = (EditText) view
				.findViewById(R.id.addfriend_sucess_dialog_edit_check);

		initUserInfoValue();

		return view;
	}

	// 初始化界面信息
	public void initUserInfoValue() {
		// Both the nickname and the head image are keyed by mFid, the sender id taken from the
		// message.
		nicknameText.setText(TextHelper.getFliteStr(ObtainDetailProxy
				.getInstance().getUserName(mFid)));
		SimpleChatHeadImageLoader.displayByUser(faceImg, mFid);
	}

	// 初始化界面监听器
	public void setListener() {
		this.setPositiveButton("修改", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The text is read when the button is pressed, so it carries whatever the user
				// typed; initUserInfoValue puts no text into this field.
				MessageHandlerProxy.getInstance().alertUserComment(mContext,
						mFid, requestedit.getText().toString(), mHandler);
			}
		});

		this.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
