/*
 * Writes the dialog's chat history to dialog.filePath in the background. It creates the file first
 * and returns FAILED if that throws. It then loads one-to-one or group records by dialog.chatType
 * and formats each through the dialog's appendMessage. Finally it appends the whole text to the
 * file in one call.
 */
package com.nd.android.u.chat.ui.dialog;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 导出聊天记录
 * 
 */
public class ExportTask extends ApiTask {

	final ExportChatDialog dialog;
	
	
	public ExportTask(ExportChatDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public ResultCode runTask(TaskParams... params) {
		StringBuffer sb = new StringBuffer();
		File file = new File(dialog.filePath);
		try {
			// createNewFile returns false without error when the file already exists, so an
			// existing file is appended to rather than replaced.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return ResultCode.FAILED ;
		}
		if (dialog.chatType == 0) {
			List<TransferInfo> list = ChatManager.getInstance().getDataHelper()
					.listByPeer(dialog.friendId, ChatGlobals.userId);
			// A null list leaves the buffer empty; the file is still created and OK is returned.
			if (list != null) {
				for (TransferInfo info : list) {
					dialog.appendMessage(info, sb);
				}
			}
		} else {
			List<TransferRecord> list = ChatManager.getInstance()
					.getGroupDataHelper()
					.listByGid(dialog.chatKey, ChatGlobals.userId);
			if (list != null) {
				for (TransferRecord record : list) {
					dialog.appendMessage(record, sb);
				}
			}
		}
		// Writes only if the file exists at this point; otherwise OK is returned with nothing
		// written.
		if (file.exists()) {
			try {
				FileUtils.appendToFile(file, sb.toString());
			} catch (IOException e) {
				e.printStackTrace();
				return ResultCode.FAILED;
			}
		}
		return ResultCode.OK;
	}
	
}
