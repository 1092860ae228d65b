/*
 * Builds an alert dialog that tells the user a friend request was turned down, showing the
 * sender's nickname, head image and the message text. The constructor inflates the layout through
 * getView, which fills the widgets through initUserInfoValue. setListener then adds a single close
 * button, and the caller creates or shows the dialog through the inherited builder methods.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.image.SimpleChatHeadImageLoader;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.utils.NotificationMsg;
import com.nd.android.u.chat.utils.TextHelper;
import com.nd.android.net.task.ApiTask;

public class AddFriendRejectedDialog extends AlertDialog.Builder {

	final String TAG = "AddFriendConfirmDialog";
	private ApiTask mGetFriendInfoTask;
	private ApiTask mAlterNameTask;
	private ProgressDialog m_dialog;
	private Context mContext;
	private EditText rejectedEdit;
	private TextView nicknameText, signText;
	private String title = "拒绝添加好友";
	private long mFid;
	private ImageView faceImg;
	private ImsMessage msg;
	private Handler mHandler;

	/**
	 * The message must not be null, since the sender id, and later its friend id and data, are
	 * read from it. msg is assigned before setView(getView()) because initUserInfoValue reads it
	 * while the view is being built.
	 */
	public AddFriendRejectedDialog(Context context, ImsMessage message,
			Handler notifyHandler) {
		super(context);
		mContext = context;
		mFid = message.getFromUid();
		mHandler = notifyHandler;
		this.msg = message;
		setView(getView());
		setListener();
		NotificationMsg.getInstance().callbackSetNotiType();
	}

	/**
	 * Sets the title and inflates a new layout on every call, then points the widget fields at the
	 * new views. If it is called again after construction, those fields no longer refer to the
	 * view that was passed to setView.
	 */
	public View getView() {
		this.setTitle(title);
		LayoutInflater inflate = LayoutInflater.from(mContext);
		View view = inflate
				.inflate(R.layout.addfriend_rejected_dialog, null);
		signText = (TextView) view
				.findViewById(R.id.addfriend_rejected_dialog_tx_sign);
		nicknameText = (TextView) view
				.findViewById(R.id.addfriend_rejected_dialog_tx_nickname);
		faceImg = (ImageView) view
				.findViewById(R.id.addfriend_rejected_dialog_img_face);
		rejectedEdit = (EditText) view
				.findViewById(R.id.addfriend_rejected_dialog_rejected_check);
		
		// Must run after all four findViewById calls, because initUserInfoValue writes into those
		// widgets.
		initUserInfoValue();

		return view;
	}

	// 初始化界面信息
	public void initUserInfoValue() {
		// The text field shows the message payload, while the nickname and head image are looked
		// up by the message's friend id rather than by mFid.
		rejectedEdit.setText(TextHelper.getFliteStr(msg.getData()));
		nicknameText.setText(TextHelper.getFliteStr(ObtainDetailProxy
				.getInstance().getUserName(msg.getFriendId())));
		SimpleChatHeadImageLoader.displayByUser(faceImg,
				msg.getFriendId());
	}

	// 初始化界面监听器
	public void setListener() {
		// Only a negative button is set, so the dialog offers no action other than closing.
		this.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
