/*
 * Saves a scheme on a worker thread as share, huxing or inspiration type depending on the
 * category. It then posts what 113 with the result code and the returned guid to
 * C3DHomeShowActivity.mHandler and marks the shared cache dirty.
 */
package com.nd.tq.home.api;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.C3D.C3DHomeShowActivity;

@SuppressWarnings("all")
class SchemeResultThread extends Thread{
	
	final SchemeManager manager;
	private final String guid;
	private final SchemeCategory type;
	private final String title;
	private final String description;
	private final String localFile;
	private final String imageFile;
	
	SchemeResultThread(SchemeManager sm, String guid, SchemeCategory type, 
			String title, String description, String localFile, String imageFile){
		super();
		manager = sm;
		this.guid = guid;
		this.type = type;
		this.title = title;
		this.description = description;
		this.localFile = localFile;
		this.imageFile = imageFile;
	}
	
	/**
	 * 发送方案结果至灵感库或者家居AREA（户型页签）
	 */
	@Override
	public void run(){
		super.run();
		int resultCode = -1;
		ApiResponse response = null;
		String schemeGuid = guid;
		
		// A category other than the three handled leaves response null, so the message carries
		// code -1 and a null GUID.
		switch(type){ 
		
		case SHARE:
			response = manager.createShare(guid, title, description, null, null, null, -1, -1, 
					null, null, null, null, localFile, imageFile);
			break;
		case HOME_STYLE:
			response = manager.createHuxingScheme(guid, title, description, localFile, imageFile);
			break;
		case INSPIRATION:
			response = manager.createInspiration(guid, title, description, localFile, imageFile);
			break;
		default:
			break;
		}
		
		if(response !=  null){
			resultCode = response.getResultCode();
		}
		
		Message actionMsg = new Message();
		Bundle actionBundle = new Bundle();
		actionBundle.putInt("CODE", resultCode);
		// Data is the guid string that the save methods store from the server's data object.
		actionBundle.putString("GUID", response != null ? (String)response.getData() : null);
		actionMsg.setData(actionBundle);
		actionMsg.what = 113;
		C3DHomeShowActivity.mHandler.sendMessage(actionMsg);
		// Set after the message is sent, even when the save failed.
		SchemeManager.dirty = true;
	}
}
