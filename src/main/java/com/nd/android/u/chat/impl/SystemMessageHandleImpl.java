/*
 * Carries out the actions behind system messages about friend and group requests. agresAddFriend
 * makes the blocking confirm call to the server and returns a TaskResult.
 * agresAddFriendPostExecute takes that result, updates the local friend group and notifies the IMS
 * side, or shows a failure toast. The group approval path persists the group and the membership
 * relation, updates the in-memory group list, refreshes the group key and login, and reports to
 * GroupPro. rejectAddFriend only sends an IMS command.
 */
package com.nd.android.u.chat.impl;

import android.content.Context;
import android.os.Handler;

import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.data.GroupVariable;
import com.nd.android.u.chat.data.proxy.inter.SystemMsgHandlerInterface;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.GroupRelation;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.business.GroupPro;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.manager.ComFactory;

import java.util.ArrayList;

import org.json.JSONException;

public class SystemMessageHandleImpl implements SystemMsgHandlerInterface {
    
	@Override
	public TaskResult agresAddFriend(Context context,long fid) {
	    try {
            // Uses the current user's uid, so a logged-in user must be set before this is called.
            ComFactory.getInstance().getFriendCom().confirmFriend(
            		GlobalVariable.getInstance().getCurrentUser().getUid(), 
            		fid, 
            		1);
        } catch (ResponseException e) {
            e.printStackTrace();
            return TaskResult.FAILED;
        } catch (HttpException e) {
            return TaskResult.FAILED;
        } catch (JSONException e) {
            e.printStackTrace();
            return TaskResult.FAILED;
        }
	    
	    return TaskResult.OK;
	}
	
	@Override
	public void agresAddFriendPostExecute(Context context,TaskResult result,long fid) {
		// The user is read from the cache before the branch and may be null; it is passed to
		// addFriend unchanged.
		User user = UserCacheManager.getInstance().getUser(fid);
		if (result == TaskResult.OK) {
		    GlobalVariable.getInstance().getFriendGroups().addFriend(0, fid, user);
			
			// Sends command code 1 with empty text. rejectAddFriend sends code 3 with the cause as
			// its text.
			ImsSendCommand.getInstance().s_wy_msg(1, fid, "");
			
			// 通知S_SRV在线状态
			ImsSendCommand.getInstance().wy_srv_multi_online(1, new long[]{fid});
        } else {
            ToastUtils.display(context, "添加好友失败");
        }
		
	}
	
	@Override
	public void rejectAddFriend(long fid,String rejectCause) {
		// 拒绝添加好友
		ImsSendCommand.getInstance().s_wy_msg(3, fid, rejectCause);
	}
	
	@Override
	public void approvedAgreeAddGroup(long gid,long fid,int approvedType) {
		
	    // Only approvedType 1 and 0 are handled; any other value does nothing.
	    if ( approvedType == 1) {
	        // A missing list is replaced with an empty one so that the contains and add calls
	        // below work.
	        if (null == GlobalVariable.getInstance().getGroupsList()) {
	            GlobalVariable.getInstance().setGroupList(new ArrayList<Group>());
	        }
	        
	        Group group = null;
	        if (null == group) {
	        	group = DaoFactory.getInstance().getGroupDao().findTempGroup(gid);
	        }
	        
	        // The contains check keeps an already joined group from being inserted and logged into
	        // again. A null group skips all local work, but GroupPro is still called.
	        if (!GlobalVariable.getInstance().getGroupsList().contains(group) && null != group) {
	    			
	            group.setUid(GlobalVariable.getInstance().getUid());
	            DaoFactory.getInstance().getGroupDao().insertGroup(group);
	            
	            GroupRelation ogr = new GroupRelation();
	            ogr.setUid(GlobalVariable.getInstance().getUid());
	            ogr.setFid(fid);
	            ogr.setGid(group.getGid());
	            
	            DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
	            
	            if (group.getGroupMemberList() == null) {
                    group.setGroupMemberList(new ArrayList<GroupRelation>());
                }
	            group.getGroupMemberList().add(ogr);
	            
	            SendBroadcastMsg.getInstance().sendNotifyMsg();
	            
	            ImsSendGroupCommand.getInstance().sendAgreeAddGroup(gid + "", ChatGroup.getNormalGroupType(), fid, approvedType);
	            
	            // Group message reception is switched on and saved if it was off.
	            if (GlobalVariable.getInstance().getCurrentUser() != null && GlobalVariable.getInstance().getCurrentUser().getReceivegroupmsg() == 0) {
	                GlobalVariable.getInstance().getCurrentUser().setReceivegroupmsg(1);
	                GlobalVariable.getInstance().getCurrentUser().save();
	            }
	            
                // 同意加入群组，群解密的key 需要重新登录
                GroupVariable.removeGroupKey(gid + "");
	            
	            // The group key is removed before groupLogin, so the login starts without the old
	            // key.
	            ImsSendGroupCommand.getInstance().groupLogin(gid + "", ChatGroup.getNormalGroupType());
	            // 保存群组
	            GlobalVariable.getInstance().getGroupsList().add(group);
	        }
	        
	        // This runs even when the group was not found or had already been joined.
	        GroupPro.getInstance().agreeAddGroup(gid, fid, approvedType);
	    } else if (approvedType == 0) {
	        // For type 0, the agree command is sent first, and then the membership relation is
	        // recorded without inserting the group or adding it to the joined list.
	        ImsSendGroupCommand.getInstance().sendAgreeAddGroup(gid + "", ChatGroup.getNormalGroupType(), fid, approvedType);
            Group group = null;
            if (null == group) {
                group = DaoFactory.getInstance().getGroupDao().findTempGroup(gid);
            }
            
            if (null != group) {
	            group.setUid(GlobalVariable.getInstance().getUid());
	            
	            GroupRelation ogr = new GroupRelation();
                ogr.setUid(GlobalVariable.getInstance().getUid());
                ogr.setFid(fid);
	            ogr.setGid(group.getGid());
	            
	            DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
	            
	            if (group.getGroupMemberList() == null) {
                    group.setGroupMemberList(new ArrayList<GroupRelation>());
                }
                group.getGroupMemberList().add(ogr);
            }
	        
	        GroupPro.getInstance().agreeAddGroupMember(gid, fid, approvedType);
	    }
	}
	
	@Override
	public void alertFriendComment(Context context,long fid,String comment,Handler handler) {
	    
		new AlertFriendComment(context, fid, comment, handler).alertName();
	}

	@Override
	public boolean isPromptAppMessage(int appid, String appcode) {
		// Always false, so no app message is prompted.
		return false;
	}
}
