package com.nd.android.u.chat.cache;

/**
 * Fields have no setters, so an entry keeps its constructor values. The default constructor leaves
 * both ids at 0 and the title null.
 */
public class CacheEntry {
	
	/**
	 * session Id
	 */
	long sessionId;
	/**
	 * owner id
	 */
	long ownerId;
	/**
	 * conversation title
	 */
	String title;

	/**
	 * Default Constructor
	 */
	public CacheEntry() {
		// default constructor
	}

	/**
	 * Initialize with parameters.
	 * 
	 * @param sId
	 *            session Id
	 * @param oId
	 *            owner Id
	 * @param aTitle
	 *            conversation title.
	 */
	public CacheEntry(long sId, long oId, String aTitle) {
		sessionId = sId;
		ownerId = oId;
		title = aTitle;
	}

	/**
	 * Get conversation's owner id.
	 * 
	 * @return owner id.
	 */
	public long getOwnerId() {
		return ownerId;
	}

	/**
	 * Get conversation's session id.
	 * 
	 * @return session id.
	 */
	public long getSessionId() {
		return sessionId;
	}

	/**
	 * Get conversation's title.
	 * 
	 * @return title.
	 */
	public String getTitle() {
		return title;
	}

}
