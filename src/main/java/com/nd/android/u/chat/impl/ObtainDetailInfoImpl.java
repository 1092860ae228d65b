/*
 * Answers the chat module's questions about users, groups and settings by reading the user cache,
 * the in-memory joined-group list and the group DAO's temp-group table. The name getters fall back
 * to the numeric id as a string when nothing matching is found, so the UI always has something to
 * show. hasLocalUserInfo and hasLocalGroupInfo check the local copy and, on a miss, start an
 * asynchronous load whose callback feeds the same message back into
 * MessageReceiveHandler.msgHandler. A false result therefore means the caller should stop handling
 * that message now, because it will be processed again once the data arrives.
 */
package com.nd.android.u.chat.impl;

import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.ChatGlobalVariable;
import com.nd.android.u.chat.data.proxy.inter.ObtainDetailInterface;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageReceiveHandler;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.GroupInfoLoadManager;
import com.nd.android.u.uap.cache.ProfileGroupCallback;
import com.nd.android.u.uap.cache.ProfileUserCacheCallback;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.data.SysParam;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class ObtainDetailInfoImpl implements ObtainDetailInterface {

	@Override
	public String getUserName(long uid) {
		// A cache miss returns the uid as decimal text, e.g. uid 1001 gives "1001", so a name can
		// be displayed before the profile is loaded; getUserComment and getUserSignature use the
		// same fallback.
		User user = UserCacheManager.getInstance().getUser(uid);
		return user != null ? user.getUsername() : uid + "";
	}

	@Override
	public String getUserComment(long uid) {
		User user = UserCacheManager.getInstance().getUser(uid);
		return user != null ? user.getComment() : uid + "";
	}

	@Override
	public String getUserSignature(long uid) {
		User user = UserCacheManager.getInstance().getUser(uid);
		return user != null ? user.getSign() : uid + "";
	}

	@Override
	public String getGroupNameByGid(long gid) {
		// Joined groups held in memory are checked first; the temp-group table is only queried
		// when the in-memory lookup finds nothing.
		Group group = GlobalVariable.getInstance().findGroupByGid(gid);

		if (null == group) {
			group = DaoFactory.getInstance().getGroupDao().findTempGroup(gid);
		}
		// The gid comparison rejects a returned group with a different id, and in that case the
		// gid text is used as the name instead.
		return group != null && group.getGid() == gid ? group.getGroupName() : gid + "";
	}

	@Override
	public long getGidByDepatid(int deptid) {
		return 0;
	}

	@Override
	public long getGidByClassid(int classid, int classType) {
		return 0;
	}

	@Override
	public String getGroupNotice(long gid) {
		Group group = GlobalVariable.getInstance().findGroupByGid(gid);
		// Only joined in-memory groups are consulted here, and a miss gives an empty string rather
		// than the gid.
		return group != null && group.getGid() == gid ? group.getNotice() : "";
	}

	@Override
	public boolean getBackgroundMsg() {
		// True only when all three hold: the daemon flag is set, the common config's
		// recmsg_background equals 0, and CommUtil.isBetweenPeriod() is false.
		return ChatGlobalVariable.getInstance().isIsdaemon() &&
			   GlobalVariable.getInstance().getCommonconfig().getRecmsg_background() == 0 &&
			   !CommUtil.isBetweenPeriod();
	}

	@Override
	public String getGroupNameByDeptid(int deptid) {
		return null;
	}

	@Override
	public String getGroupNameByClassid(int classid,int classType) {
		return null;
	}

	@Override
	public boolean hasContactDetail(Contact contact) {
		// The default is true, so a null contact, the absence of a logged-in user, and any contact
		// type other than 0 or 1 all count as already having detail.
		boolean rd = true;
		if (null != contact) {
			if (null == GlobalVariable.getInstance().getCurrentUser()) {
				rd = true;
			} else {
				switch (contact.getType()) {
				case 0:
					User user = UserCacheManager.getInstance().getUser(contact.getFid());
							
					// For a type 0 contact, the cached user must match the fid, and a fid of 0
					// never counts as known.
					rd = (user != null && user.getFid() == contact.getFid() && user.getFid() != 0);
					break;
				case 1:
					// Group detail is looked up only in the temp-group table, not in the
					// joined-group list.
					Group group = DaoFactory.getInstance().getGroupDao().findTempGroup(contact.getGid());
					rd = (null != group && group.getGid() == contact.getGid());
					break;
				}
			}
		}

		return rd;
	}

	@Override
	public boolean hasLocalUserInfo(long uid, final ImsMessage msg) {
		User user = UserCacheManager.getInstance().getUser(uid);
		if (null != user && user.getFid() == uid) {
			return true;
		}
		else {
			// On a miss, an asynchronous fetch is started; its refresh ignores the profile it
			// receives and simply re-dispatches msg, relying on the cache now holding the user.
			UserCacheManager.getInstance().get(uid, new ProfileUserCacheCallback() {
				
				@Override
				public void refresh(User profile) {
					//查询用户信息完成，据此uid+profile，重新调用msgHandler
					MessageReceiveHandler.msgHandler(msg);
				}
			});
			// Returns false without waiting, so the message is handled once more after the load
			// completes.
			return false;
		}
	}

	@Override
	public boolean hasLocalGroupInfo(long gid, final ImsMessage msg) {
		Group group = DaoFactory.getInstance().getGroupDao().findTempGroup(gid);
		if (null != group && group.getGid() == gid) {
			return true;
		}
		else {
			// This mirrors hasLocalUserInfo for groups: the load's callback re-dispatches msg, and
			// false is returned immediately.
			GroupInfoLoadManager.getInstance().loadGroup(gid, new ProfileGroupCallback() {
				
				@Override
				public void refresh(Group arg) {
					MessageReceiveHandler.msgHandler(msg);
				}
			});
			return false;
		}
	}

	@Override
	public String getAppName(int appid, String code) {
		return null;
	}

	@Override
	public String getDepartGroupKey(long gid) {
		return null;
	}

	@Override
	public boolean hasSendMultiMsgPerm() {
		
		int perm = SysParam.getInstance().getSendMulitMsgPerm();
		
		// Any non-zero permission value grants multi-send.
		return 0 != perm;
	}

    @Override
    public ArrayList<ChatGroup> getUserGroups() {
        ArrayList<ChatGroup> rList = new ArrayList<ChatGroup>();
        // Each joined group becomes a ChatGroup keyed by its gid as text with the normal group
        // type, and a null list gives an empty result.
        List<Group> list = GlobalVariable.getInstance().getGroupsList();
        if (null != list) {
	        for (Group group : list) {
	            ChatGroup cg = new ChatGroup(group.getGid() + "", ChatGroup.getNormalGroupType());
	            rList.add(cg);
	        }
        } else {
        	return rList;
        }

        return rList;
    }

    @Override
    public boolean validateContactInfo(Contact contact) {
    	// A null contact is invalid, a type 1 contact is valid only when its gid is among the
    	// joined in-memory groups, and every other type is valid.
    	boolean rd = false;
    	
    	if (null != contact) {
	    	if (contact.getType() == 1) {
	    		Group group = GlobalVariable.getInstance().findGroupByGid(contact.getGid());
	    		if (null != group && group.getGid() == contact.getGid()) {
	    			rd = true;
	    		}
	    	} else {
	    		rd = true;
	    	}
    	}
    	
    	return rd;
    }
}
