/*
 * Asks the user to confirm, then removes one member from a group in the background. The owning
 * view first calls setFid to store the member and group ids. A click opens the confirm dialog, and
 * its positive button calls doDeleteGroup. That starts DeleteTask, which sends the remove command
 * under a fresh sequence number and files "fid,gid" under that number in the global sequence map.
 * When the task reports success, the listener posts the sequence number to the handler; on failure
 * it shows a toast.
 */
package com.nd.android.u.uap.ui.event;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.ims.utils.impl.AssemblyIMSCmdImpl;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.utils.CommUtil;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.ui.dialog.MyDialog;

import java.util.Map;

/**
 * @Description: 删除群成员
 */
public class GroupMemberDeleteOnClickListeren implements View.OnClickListener {
	private static final String TAG = "GroupMemberDeleteOnClickListeren";
	private Context context;
	private Handler handler;
	private GenericTask deleteTask; // 删除群成员任务
	private long fid;
	private long gid;
	private MyDialog dialog = null;
	private String groupkeypre;
	private String grouptitle;

	public GroupMemberDeleteOnClickListeren(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Called each time a row is bound, so a reused listener always deletes the member currently
	 * shown rather than an earlier one.
	 */
	public void setFid(long fid, long gid, String groupkeypre) {
		this.groupkeypre = groupkeypre;
		this.fid = fid;
		this.gid = gid;
	}

	@Override
	public void onClick(View v) {
		// A new dialog is built on every click; the earlier one is simply replaced in the field.
		dialog = new MyDeleteGroupDialog(context, "删除群成员");
		dialog.create();
		dialog.show();
	}

	private void doDeleteGroup() {
		// A new task starts only when none is running, so a second confirm while a delete is in
		// flight is ignored. The empty params are enough because the task reads gid and fid from
		// the outer instance.
		if (deleteTask == null || deleteTask.getStatus() != AsyncTask.Status.RUNNING) {
			deleteTask = new DeleteTask();
			deleteTask.setListener(mDeleteTaskListener);
			TaskParams params = new TaskParams();
			deleteTask.execute(params);
		}
	}

	class DeleteTask extends GenericTask {
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			try {
				// The same wseq goes into the command and becomes the map key, so a later reply
				// carrying it can be matched to "fid,gid". For example, fid 1001, gid 42 and wseq
				// 7 store 7 → "1001,42" and set message to "7".
				int wseq = AssemblyIMSCmdImpl.getInstance().getWseq();
				// 删除群成员
				CallPlatformIImpl.getInstance().group_cmd_c2n_remove_member(
						gid + "",
						GlobalVariable.getInstance().getGroupType(gid), fid,
						wseq);
				Map<Integer, String> map = GlobalVariable.getInstance()
						.getWsqMap();
				map.put(wseq, fid + "," + gid);
				// Carries the sequence number to onPostExecute, which reads it back through
				// getMessage.
				message = wseq + "";
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while sending or recording the request ends the task as FAILED,
				// which shows the failure toast.
				return TaskResult.FAILED;
			}

			// 等待删除结果返回
			try {
				// An interrupt is only logged; the task still returns OK after the pause.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return TaskResult.OK;
		}
	}

	private TaskListener mDeleteTaskListener = new TaskAdapter() {
		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (result == TaskResult.OK) {
				String fidstr = task.getMessage();
				// Turns the message text back into the int sequence number, so the handler
				// receives it as the message's what value.
				int seq = CommUtil.parseInt(fidstr);
				handler.sendEmptyMessage(seq);
			} else {
				ToastUtils.display(context, "删除群成员失败");
			}
		}

		@Override
		public String getName() {
			return "deleteGroup";
		}

	};

	/**
	 * The negative button only dismisses the dialog; the positive button is the only path into
	 * doDeleteGroup.
	 */
	class MyDeleteGroupDialog extends MyDialog {

		public MyDeleteGroupDialog(Context context, String title) {
			super(context, title, "");
		}

		@Override
		public void setListener() {
			this.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			this.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							doDeleteGroup();
						}
					});

		}

		@Override
		public void getView() {
			this.setMessage("确认删除该群成员?");

		}
	}
}
