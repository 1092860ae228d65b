/*
 * Shows friend groups in a flat list for renaming and deleting, where a tap on a row opens an edit
 * or confirmation dialog. The delete button or its layout opens a delete dialog and the row itself
 * opens a rename dialog; confirming either starts a background GenericTask that calls the
 * friend-group service and then updates the global friend-group cache. Each task's listener shows
 * a progress dialog before the work and afterwards dismisses it, changes this adapter's list when
 * needed and redraws through refresh. The list reference passed in is kept, not copied, so a
 * delete here also removes the row from the caller's list.
 */
package com.nd.android.u.uap.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.FriendGroup;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.ui.dialog.MyDialog;
import com.nd.android.u.uap.ui.dialog.MyGroupDialog;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendGroupManagerAdapter extends BaseAdapter implements RefreshBaseAdapter
{
    @SuppressWarnings("unused")
    private static final String TAG = "FriendGroupManagerAdapter";
    private Context context = null;
	private List<FriendGroup> groupList = null;
	/**
	 * When true, every row shows its delete layout; set through setShowFlag and applied on the
	 * next getView.
	 */
	private boolean isShowFlag = false;
	/**
	 * A new task of each kind is started only when the previous one is absent or no longer
	 * RUNNING, so a second tap during the work is ignored rather than queued.
	 */
	private GenericTask deleteTask, renameTask;
    /**
     * Progress dialog shared by both tasks, created in begin and dismissed in each listener's
     * onPostExecute.
     */
    private ProgressDialog m_dialog;
	
	/**
	 * Keeps the caller's reference; a null list gives a count of zero.
	 */
	public FriendGroupManagerAdapter(Context context, List<FriendGroup> groupList) {
		this.context = context;
		this.groupList = groupList;
	}

	public void setShowFlag(boolean flag)
	{
		this.isShowFlag = flag;
	}
	
	@Override
	public int getCount() {
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList == null ? null : groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Only new rows are inflated and get a GroupHolder caching their three child views;
		// recycled rows reuse the holder from the tag.
		if ( null == convertView )
        {
            LayoutInflater inflate = LayoutInflater.from(context);
            convertView = inflate.inflate(R.layout.friendgroup_manager_item, null);
            GroupHolder groupholder = new GroupHolder();
            groupholder.nametext = (TextView)convertView.findViewById(R.id.friendgroup_item_tx_name);
            groupholder.deletelayout = (LinearLayout)convertView.findViewById(R.id.btn_delete_layout);
            groupholder.deleteIcon = (Button)convertView.findViewById(R.id.friendgroup_item_btn_delete);
            
            convertView.setTag(groupholder);
        }
		
		GroupHolder groupholder = (GroupHolder)convertView.getTag();
		FriendGroup friendgroup = groupList.get(position);
		int gid = friendgroup.getGid();
		
		groupholder.nametext.setText(friendgroup.getGroupTitle());
		if(isShowFlag)
			groupholder.deletelayout.setVisibility(View.VISIBLE);
		else
			groupholder.deletelayout.setVisibility(View.GONE);
		// Fresh listeners are set on every bind so a recycled row carries the position, gid and
		// title of the group it now shows.
		groupholder.deleteIcon.setOnClickListener(new GroupOnClickListener(position, gid, friendgroup.getGroupTitle()));
		groupholder.deletelayout.setOnClickListener(new GroupOnClickListener(position, gid, friendgroup.getGroupTitle()));
		convertView.setOnClickListener(new GroupOnClickListener(position, gid, friendgroup.getGroupTitle()));
		return convertView;
	}

	/**
	 * Shows an indeterminate progress dialog and stores it in m_dialog, replacing any earlier
	 * reference.
	 */
	protected void begin(String title) {
        
        m_dialog = ProgressDialog.show(context, title,
                        "请稍候...", true);
    }
	
	//删除组
	class DeleteTask extends GenericTask {
		/**
		 * Stays -1 unless the server delete succeeds; onPostExecute reads it only on OK.
		 */
		private int removePosition = -1;

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			TaskParams param = params[0];
			int gid = -1;
			int position = -1;
			try
			{
				// Missing params make getInt throw, which ends the task as FAILED before any
				// server call.
				gid = param.getInt("gid");
				position = param.getInt("position");
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
				return TaskResult.FAILED;
			}
			
			try
			{
				// A failure here returns FAILED and leaves both the global cache and this
				// adapter's list unchanged.
				ComFactory.getInstance().getFriendGroupCom().deleteGroup(GlobalVariable.getInstance().getUid(), gid);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return TaskResult.FAILED;
			}
			
			// Removes by the position captured when the row was bound. The list is changed in
			// onPostExecute on the UI thread, and the view is then told through refresh.
			removePosition = position;
			GlobalVariable.getInstance().getFriendGroups().deleteFriendGroup(gid);
			
			return TaskResult.OK;
		}		
	}
	
	private TaskListener mDeleteTaskListener = new TaskAdapter() {

        public String getName() {
            return "deleteGroup";
        }

        @Override
        public void onPreExecute(GenericTask task) {
        	begin("正在删除好友中");
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            if (result == TaskResult.OK) {
            	if (m_dialog != null) m_dialog.dismiss();
                // removePosition is an int, so this removes by index from the shared list, then
                // redraws.
                groupList.remove(((DeleteTask) task).removePosition);
                refresh();
                ToastUtils.display(context,"删除好友分组成功");
            }
            else{
            	if (m_dialog != null) m_dialog.dismiss();
            	ToastUtils.display(context,"删除好友分组失败");
            }
        }
	};
	
	//重命名组
	class RenameTask extends GenericTask {

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			TaskParams param = params[0];
			int gid = -1;
			int position = -1;
			String newtitle = "";
			try
			{
				gid = param.getInt("gid");
				position = param.getInt("position");
				newtitle = param.getString("newtitle");
			}
			catch(Exception e1)
			{
				e1.printStackTrace();
				return TaskResult.FAILED;
			}
			
			try
			{
				ComFactory.getInstance().getFriendGroupCom().updateGroup(GlobalVariable.getInstance().getUid(), gid, newtitle);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return TaskResult.FAILED;
			}
			// The local list and the global cache change only after the server rename succeeds; on
			// failure the old title stays everywhere.
			groupList.get(position).setGroupTitle(newtitle);
			GlobalVariable.getInstance().getFriendGroups().updateFriendGroupName(gid, newtitle);
			
			return TaskResult.OK;
		}		
	}
	private TaskListener mRenameTaskListener = new TaskAdapter() {

        public String getName() {
            return "deleteGroup";
        }

        @Override
        public void onPreExecute(GenericTask task) {
        	begin("正在更新中");
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // The dialog is dismissed in both outcomes; the title was already changed in the
            // background, so OK needs only a redraw.
            if(m_dialog != null) m_dialog.dismiss();
            if (result == TaskResult.OK)
            {
                refresh();
                ToastUtils.display(context,"修改好友分组成功");
            }
            else
            {
            	ToastUtils.display(context,"修改好友分组失败");
            }
        }

	};
	private void doDeleteGroup(int position, int gid)
	{
		// Only one delete runs at a time; a tap while one is RUNNING does nothing.
		if (deleteTask==null||deleteTask.getStatus()!= AsyncTask.Status.RUNNING)
        {
            deleteTask=new DeleteTask();
            deleteTask.setListener(mDeleteTaskListener);
            TaskParams params = new TaskParams();
            params.put("gid", gid);
            params.put("position", position);
            deleteTask.execute(params);
        }
	}
	
	private void doRenameGroup(int position, int gid, String newtitle)
	{
		//先判断是否已存在同名的组
		if(GlobalVariable.getInstance().getFriendGroups().containsGroupTitle(newtitle))
		{
			ToastUtils.display(context, "好友组已存在");
		}
		else
		{
			if (renameTask==null||renameTask.getStatus()!= AsyncTask.Status.RUNNING)
	        {
				renameTask=new RenameTask();
				renameTask.setListener(mRenameTaskListener);
	            TaskParams params = new TaskParams();
	            params.put("gid", gid);
	            params.put("position", position);
	            params.put("newtitle", newtitle);
	            renameTask.execute(params);
	        }
		}
	}

	@Override
	public void refresh() {
		notifyDataSetChanged();
	}
	
	private class GroupHolder
	{
		private TextView nametext;
		private Button deleteIcon;
		private LinearLayout deletelayout;
	}
	
	public class GroupOnClickListener implements View.OnClickListener
	{
		private String event;
		private int position;
		private int gid;
		private String grouptitle;
		MyDialog dialog = null;

		public GroupOnClickListener(int position, int gid, String grouptitle) 
		{
			this.gid = gid;
			this.grouptitle = grouptitle;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) 
		{
			// The clicked view's id picks the dialog: the delete button and its layout open the
			// delete dialog, the two row ids open the rename dialog.
			int curid = v.getId();
			switch (curid) 
			{
			case R.id.friendgroup_item_btn_delete:
			case R.id.btn_delete_layout:
				dialog = new MyDeleteGroupDialog(context, position, gid, "删除好友分组", grouptitle);
				break;
			case R.id.friendgroup_item_linlayout:
            case R.id.friendgroup_item_layout:
            	dialog = new MyRenameGroupDialog(context, position, gid, "修改好友分组", grouptitle);
				break;
			default:
				break;
			}
			
			// A new dialog is built on every click, then created and shown.
			dialog.create();
			dialog.show();
		}
		
	}
	
	class MyRenameGroupDialog extends MyGroupDialog
	{

		public MyRenameGroupDialog(Context context, int position, int gid, String title, String value) 
		{
			super(context, position, gid, title, value);
		}

		@Override
		public void setListener() {
			setNegativeButton("取消", 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss();
						}
					});
			setPositiveButton("确定", 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							// Checks run in order: empty text, then over 20 characters, then the
							// duplicate-title check inside doRenameGroup; e.g. a 21-character name
							// gets the length toast and no task starts.
							String newTitle = edit.getText().toString(); 
							if(null == newTitle || newTitle.length() == 0)
							{
								ToastUtils.display(context, "分组名称不能为空");
							}
							else if(newTitle.length() > 20)
							{
								ToastUtils.display(context, "好友组名不能超过20个字");
							}
							else
							{
								//修改组名
								doRenameGroup(position, gid, newTitle);
							}
						}
					});
		}
	}
	
	class MyDeleteGroupDialog extends MyGroupDialog
	{
		public MyDeleteGroupDialog(Context context, int position, int gid,
				String title, String value) {
			super(context, position, gid, title, value);
		}

		@Override
		public void setListener() {
			setNegativeButton("取消", 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss();
						}
					});
			setPositiveButton("确定", 
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							// Deletion is refused while the global cache shows the group holding
							// at least one friend uid; if the cache or the group is not found
							// there, the delete goes ahead.
							if(GlobalVariable.getInstance().getFriendGroups()!=null && 
									GlobalVariable.getInstance().getFriendGroups().getFriendGroupByGid(gid)!=null && 
									GlobalVariable.getInstance().getFriendGroups()
									.getFriendGroupByGid(gid).getFriendUidsList().size()>0)
								ToastUtils.display(context, "该组有好友存在,请移动好友后删除");
							else
								doDeleteGroup(position, gid);
						}
					});
		}

		@Override
		public void getView() {
			// The prompt quotes value, the group title passed to the constructor.
			setMessage("确认删除"+"\""+value+"\""+"好友组?");
		}
	}
	
	public List<FriendGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<FriendGroup> groupList) {
		this.groupList = groupList;
	}

	/**
	 * Renames every group whose gid matches and swaps groupList for a new list holding the same
	 * objects in the same order, so the caller's list is no longer shared afterwards; there is no
	 * redraw here, so refresh must follow.
	 */
	public void updateGroupName(int gid, String grouptitle) {
		List<FriendGroup> groupListTemp = new ArrayList<FriendGroup>();
		Iterator<FriendGroup> iter = groupList.iterator();
		while (iter.hasNext()) {
			FriendGroup group = (FriendGroup) iter.next();
			if(group.getGid() == gid)
			{
				group.setGroupTitle(grouptitle);
			}
			groupListTemp.add(group);
		}
		groupList = groupListTemp;
	}
    
}
