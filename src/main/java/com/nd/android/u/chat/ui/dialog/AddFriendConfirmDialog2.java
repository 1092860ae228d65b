/*
 * Builds a group system message dialog. It inflates a layout, shows the message text, and adds a
 * close button. A reject field appears only when the message has subType 0, direction 0 and
 * message type 10008. That field is filled with the reason passed through
 * FileSizeFormatter.format. In every other case it is hidden.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.util.FileSizeFormatter;

public class AddFriendConfirmDialog2 extends AlertDialog.Builder{
	final String tag="AddFriendConfirmDialog";
	private Context context;
	private TextView contentView;
	private LinearLayout rejectLayout;
	private EditText rejectInput;
	private String title="群系统消息";
	
	/**
	 * Not assigned here; CloseClickListener sends it an empty message on close only when it is
	 * non-null.
	 */
	Handler handler;
	public AddFriendConfirmDialog2(Context context, final ImsMessage imsMessage) {
		super(context);
		this.context = context;
		// createView must run before the setText and bindData calls below, since it assigns the
		// view fields they use.
		setView(createView());
		addCloseButton();
		contentView.setText(imsMessage.getText());
		bindData(imsMessage);
	}

	public View createView(){
		setTitle(title);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.group_system_msg_dialog, null);
		contentView = (TextView)view.findViewById(R.id.group_system_msg_tx_content);
		rejectLayout = (LinearLayout)view.findViewById(R.id.group_system_dialog_layout_reject);
		rejectInput = (EditText)view.findViewById(R.id.group_system_dialog_edit_reject);
		return view;

	}

	public void bindData(ImsMessage imsMessage) {
		int code =imsMessage.getMsgType();
		int re =imsMessage.getSubType();
		int stype =imsMessage.getDirection();
		// Both subType and direction must be 0 to reach the message-type switch; otherwise the
		// reject field is hidden.
		if (re ==0&&stype==0) {


				String content =imsMessage.getReason() ;
				switch (code) {

					case 10008:
						rejectLayout.setVisibility(View.VISIBLE);
						rejectInput.setText(FileSizeFormatter.format(content));
						break;
				default:
					rejectLayout.setVisibility(View.GONE);
						break;
				}

		}else{
			rejectLayout.setVisibility(View.GONE);
		}
	}
	
	
	public void addCloseButton(){

		setNegativeButton("关闭", new  CloseClickListener( this));
        
	}
    
}
