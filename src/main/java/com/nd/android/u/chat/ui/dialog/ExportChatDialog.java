/*
 * Asks the user to confirm exporting a chat history to a text file, then runs the export in an
 * ExportTask. The target path is fixed when the dialog is built, so the message shows the same
 * file the task writes. ExportTask calls back into appendMessage to format each stored record.
 * ExportTaskListener shows and dismisses the progress dialog and reports the result.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.chat.util.MessageTextUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 导出聊天记录
 *
 */
public class ExportChatDialog extends AlertDialog.Builder {
	
	/**
	 * Created in showProgress and dismissed by ExportTaskListener when the task ends.
	 */
	ProgressDialog progressDialog;
	String filePath;		//导出文件路径
	String chatKey;			//聊天标识
	/**
	 * 0 selects a one-to-one export keyed by friendId; any other value exports by chatKey, with
	 * group used only for naming the file.
	 */
	int chatType;
	Context context;
	long friendId;			//用户ID
	private MessageInfo group;
	
	/**
	 * The single d gives day numbers without a leading zero.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d HH:mm:ss");

	/**
	 * Kept so that startExport does not launch a second task while one is running.
	 */
	protected ApiTask exportTask;
	
	public TaskListener taskListener = new ExportTaskListener(this);
	
	public ExportChatDialog(Context context, long friendId, String chatKey, int chatType, MessageInfo group) {
		super(context);
		this.context = context;
		this.friendId = friendId;
		this.chatKey = chatKey;
		this.chatType = chatType;
		this.group = group;
		
		// Computed before setMessage, since the confirmation text shows this path.
		filePath = createFilePath();
		setTitle("导出聊天记录");
		setMessage("确认将聊天记录导出到\"" + filePath + "\"文件吗?");
		
		setButtons();
	}
	
	/**
	 * 生成导出文件的路径，文件已存在时追加序号
	 */
	public String createFilePath() {
		// Suffix counter: 0 adds no suffix, so an existing "Name(42).txt" leads to
		// "Name(42)(1).txt", then "(2)" and so on until a free name is found.
		int i = 0;
		String filePath = "";
		boolean needContinue = true;
		while (needContinue) {
			try {
				if (chatType == 0) {
					filePath = ImageFileUtil.getChatDir() + "/" + ContactManager.getInstance().getUserName(friendId) + "(" + friendId + ")" + (i == 0 ? "" : "(" + i + ")") + ".txt";
				} else if (group != null) {
					filePath = ImageFileUtil.getChatDir() + "/群(" + ContactManager.getInstance().getGroupName(group) + ")" + (i == 0 ? "" : "(" + i + ")") + ".txt";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			File file = new File(filePath);
			if (file != null && file.exists()) {
				i++;
				continue;
			}
			needContinue = false;
		}
		return filePath;
	}
	
	/**
	 * 导出记录
	 */
	public void appendMessage(TransferRecord record, StringBuffer sb) {
		// The duration value is read as seconds and scaled to milliseconds for the date. A size
		// equal to the current user id prints 我; any other value is looked up as a user name.
		sb.append(dateFormat.format(1000L * record.getDuration()) + " ");
		if (record.getSize() == ChatGlobals.userId) {
			sb.append(" 我" + "\r\n");
		} else {
			sb.append(" " + ContactManager.getInstance().getUserName(record.getSize()) + "\r\n");
		}
		sb.append(MessageTextUtil.getMessageText(MessageConverter.fromBean(record)) + "\r\n");
	}
	
	/**
	 * 导出记录
	 */
	public void appendMessage(TransferInfo record, StringBuffer sb) {
		// Same layout as the TransferRecord overload, using getTotalSize as the id compared with
		// the current user.
		sb.append(dateFormat.format(1000L * record.getDuration()) + " ");
		if (record.getTotalSize() == ChatGlobals.userId) {
			sb.append(" 我" + "\r\n");
		} else {
			sb.append(" " + ContactManager.getInstance().getUserName(record.getTotalSize()) + "\r\n");
		}
		sb.append(MessageTextUtil.getMessageText(MessageConverter.fromRecord(record)) + "\r\n");
	}
	
	/**
	 * 设置按钮
	 */
	public void setButtons() {
		setPositiveButton("确定", new PositiveClickListener(this));
		
		setNegativeButton("取消", new NegativeClickListener(this));
	}
	
	/**
	 * 导出
	 */
	public void startExport() {
		// A new task is created only when none exists or the last one is no longer running;
		// repeated taps during an export are ignored.
		if (exportTask == null || exportTask.getStatus() != AsyncTask.Status.RUNNING) {
			exportTask = new ExportTask(this);
			exportTask.setListener(taskListener);
			TaskParams params = new TaskParams();
			exportTask.execute(params);
		}
	}
	
	protected void showProgress() {
		// Called from ExportTaskListener.onTaskStart; the dialog can be cancelled by the user
		// without stopping the task.
		progressDialog = ProgressDialog.show(context, "导出聊天记录", "请稍候..", true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
}
