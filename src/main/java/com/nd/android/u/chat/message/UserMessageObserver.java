/*
 * Counts unread one-to-one chat messages of types 0, 200 and 20480, per friend in mCache and in
 * total in count. receive adds one to both; remove for such a message drops the friend's whole
 * entry and subtracts its tally from the total, and clears resets both.
 */
package com.nd.android.u.chat.message;

import java.util.ArrayList;
import java.util.HashMap;

public class UserMessageObserver implements MessageObserver {

	private HashMap<Long, Integer> mCache = new HashMap<Long, Integer>();
	int count = 0;

	@Override
	public void receive(ImsMessage msg) {
		if (msg.isGroupMsg == 0) {
			if (msg.getType() == 0 || msg.getType() == 200 
					|| msg.getType() == 20480) {
				// This local variable shadows the field; this.count below holds the total.
				int count = getCountByFid(msg.getFriendId());
				count++;
				mCache.put(msg.getFriendId(), count);
				this.count++;
			}
		}
	}

	@Override
	public void remove(ImsMessage msg) {
		if (msg.getIsGroupMsg() == 0) {
			if (msg.getType() == 0 || msg.getType() == 200 
					|| msg.getType() == 20480) {
				removeByFid(msg.getFriendId());
			}
		}
	}

	@Override
	public void remove(ArrayList<ImsMessage> array) {
	}

	@Override
	public void clears() {
		mCache.clear();
		count = 0;
	}

	public int getCountByFid(long fid) {
		return mCache.containsKey(fid) ? mCache.get(fid) : 0;
	}

	public void removeByFid(long fid) {
		if (mCache.containsKey(fid)) {
			int i = mCache.remove(fid);
			count -= i;
		}
	}

	@Override
	public int getCount() {
		return count;
	}
}
