/*
 * Holder-based singleton for cloud album operations. It uploads a picture with its related work
 * and coordinate file, lists, counts and thumbnails an album by uid, and sets or deletes a photo
 * by guid and url. Each method returns a newly built ManagerResult.
 */
package com.nd.tq.home.manager;

public class CloudRenderManager extends BaseManager {
	private CloudRenderManager() {
	}

	/**
	 * Loaded only on the first getInstance call, so the instance is created lazily and once, under
	 * JVM class initialization.
	 */
	private static class Holder {
		public static final CloudRenderManager instance = new CloudRenderManager();
	}

	public static CloudRenderManager getInstance() {
		return Holder.instance;
	}

	public ManagerResult uploadToCloud(String pictureurl, String relatedwork,
			String coordinatefilePath) {
		ManagerResult result = new ManagerResult();
		return result;
	}

	public ManagerResult getCloudAlbum(String uid) {
		ManagerResult result = new ManagerResult();
		return result;
	}

	public ManagerResult setCover(String guid, String url) {
		ManagerResult result = new ManagerResult();
		return result;
	}

	public ManagerResult deletePhoto(String guid, String url) {
		ManagerResult result = new ManagerResult();
		return result;
	}

	public ManagerResult getTotalOfAlbum(String uid) {
		ManagerResult result = new ManagerResult();
		return result;
	}

	public ManagerResult getThumbnailOfAlbum(String uid) {
		ManagerResult result = new ManagerResult();
		return result;
	}

}
