package com.nd.android.u.chat.message;

import com.nd.android.u.chat.bean.ChatGroup;

import java.util.ArrayList;

public class SystemMessageObserver implements MessageObserver {
	int count = 0;

	@Override
	public void receive(ImsMessage msg) {
		if (msg.isGroupMsg == 0) {
			switch (msg.getType()) {
			case 1:
			case 3:
			case 4:
			case 65:
				count++;
				break;
			}
		} else if (msg.isGroupMsg == 1) {// 群和讨论组的非聊天消息也计入到系统消息之中

			{
				if (msg.getGroupMsgType() != 0
						&& msg.getGroupMsgType() != 20480) {
					// 普通群和讨论组的提示
					if ((msg.getGroupType() == ChatGroup
							.getNormalGroupType())
							|| (msg.getGroupType() == ChatGroup
									.getDiscussionGroupType())) {
						count++;
					}
				}
			}
		}
	}

	@Override
	public void remove(ArrayList<ImsMessage> array) {
	}

	@Override
	public void remove(ImsMessage msg) {
		if (msg.isGroupMsg == 0) {
			switch (msg.getType()) {
			case 1:
			case 3:
			case 4:
			case 19:
			case 65:
				if (count > 0) {
					count--;
				}
				break;
			}
		} else if (msg.isGroupMsg == 1) {
			{
				if (msg.getGroupMsgType() != 0
						&& msg.getGroupMsgType() != 20480) {
					if ((msg.getGroupType() == ChatGroup
							.getNormalGroupType())
							|| (msg.getGroupType() == ChatGroup
									.getDiscussionGroupType())) {
						if (count > 0) {
							count--;
						}
					}
				}
			}

		}
	}

	@Override
	public void clears() {
		count = 0;
	}

	@Override
	public int getCount() {
		return count;
	}
}
