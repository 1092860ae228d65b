/*
 * Profile image cache manager that installs the C3DImageHomeManager singleton as its image
 * manager.
 */
package com.nd.android.u.chat.image;

public class C3DImageHomeCacheManager extends ProfileImageCacheManager {

	public C3DImageHomeCacheManager() {
		super();
		setmImageManager(C3DImageHomeManager.getInstance());
	}
}
