package com.nd.android.u.chat.audio;

/**
 * Told by DownloadHandler2 how the upload of one queued voice file ended: result 0 for success
 * (with the file key and its download URL), 1 for failure.
 */
interface DownloadListener {
	void onDownloadFinished(int result, String fileName, long fileSize, String fileKey, String url);
}
