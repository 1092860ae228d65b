package com.nd.android.u.chat.image;

import android.os.Bundle;
import android.os.Message;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.upload.ImageAction;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.net.http.ApiException;
import com.nd.android.u.json.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/***
 * 上传的 线程 一个工作项接着另一个
 * 如果队列没有工作项 则停止上传
 * 
 * 
 */
class UploadWorker extends Thread {
	final UploadManager manager;

	private String fkey = "";
	
	 /** 临时上传文件 **/
	    File uploadFile;

	    /**** 上传文件 **/
	    private File sourceFile;

	    /***上传文件的结果 **/
		int resultCode;
	
	UploadWorker(UploadManager manager) {
		this.manager = manager;
	}
	
	/** True means stop uploading */
	volatile boolean stopped = false;

	@Override
	public void run() {
		// Only InterruptedException is caught. Any other runtime exception ends the thread.
		while (!stopped) {
			try {
				// Try to retrieve a task from the queue, only wait for 100
				// milliseconds.
				manager.currentPath = (String) manager.queue.poll(100, TimeUnit.MILLISECONDS);
				// The finally block still runs on an empty poll. If the queue is empty it stops
				// the worker, so an idle worker ends after about 100 ms.
				if (null == manager.currentPath || "".equals(manager.currentPath)) {
					// No task; the finally block stops the thread once the
					// queue is empty
					continue;
				}

				/** 要上传的文件 **/
				sourceFile = new File(manager.currentPath);
				if(sourceFile == null) continue;
				
				JSONObject responeJson = null;
				
				try {
					
					 // A copy named upload<millis>.jpg is uploaded instead of the source, and
					 // finally deletes it.
					 uploadFile = new File(ImageFileUtil.getImageDir(),"upload"+System.currentTimeMillis()+".jpg");
		       	    	
		       	    	if(!uploadFile.exists()){
		       	    		uploadFile.createNewFile();
		       	    	}
		       	    	
		                 manager.copyFile(sourceFile, uploadFile);
				     } catch (IOException e1) {
					
						e1.printStackTrace();
						continue;
				   }
					
				    try {
				    	 // An ApiException leaves responeJson null, so resultCode stays 0 and a
				    	 // failure is dispatched.
				    	 responeJson = ImageAction.getInstance().uploadImage(uploadFile);
							
				    } catch (ApiException e) {
						
						e.printStackTrace();
					}
				    
				    if(responeJson!=null){
						resultCode = JsonUtils.getInt(responeJson, "result");
						fkey = JsonUtils.getString(responeJson, "fkey");
				    	fkey = FileSizeFormatter.convertCharset(fkey, "UTF-8", "US-ASCII");
						
						// The uploaded copy is cached under its download URL for the current user
						// before finally deletes it.
						final String fKeyUrl = ImageAction.getInstance().buildDownloadUrl(fkey, ChatGlobals.userId);
				        ImageManager imageManager = ChatGlobals.getMessageCenter();
				        imageManager.saveFileToCache(fKeyUrl, uploadFile);
				    }
				
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// If there are no tasks to be worked on, we will finish the
				// current worker thread
				synchronized (manager) {
					if (manager.queue.size() <= 0) {
						// submit starts a new worker once this one has stopped.
						stopped = true;
					}
				}
				  if (uploadFile != null)
		                uploadFile.delete();
				// Dispatch the upload result
				if (sourceFile != null) {
					// Keyed by the source path, matching the key in UploadManager.callbacks. what
					// is 200 with the fkey, otherwise 0.
					Message msg = manager.handler.obtainMessage();
					Bundle data = new Bundle();
					data.putString("mFileStr", sourceFile.getPath());
					msg.setData(data);
		            if(resultCode==200) {
		                msg.what=resultCode;
		                data.putString("fkey", fkey);
		            }else{
		            	msg.what=0;
		            }
		            manager.handler.sendMessage(msg);
				}
	           
	            // Reset per item so a failure cannot report the previous 200. fkey keeps its old
	            // value but is only sent with a 200.
	            resultCode=0;
	            uploadFile=null;
	            manager.currentPath=null;
			}
		}
	}
}
