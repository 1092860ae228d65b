/*
 * Creates a design off the calling thread through SchemeManager, then fetches the new scheme and
 * puts it at the front of the shared SchemeManager.schemes list. Whatever the outcome, it posts
 * message 0x71 to C3DHomeShowActivity.mHandler with the create result code and a scheme id.
 */
package com.nd.tq.home.api;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.bean.SchemeBean;

import java.util.ArrayList;

class CreateSchemeThread extends Thread {
	final SchemeManager owner;
	private final String guid;
    private final String cover;
    private final String thumbnail;
    private final String description;
    private final String style;
    private final float width;
    private final float height;
    private final String previewUrl;
    
    CreateSchemeThread(SchemeManager owner,float width, float height, String style, String guid,String cover,String thumbnail, String previewUrl,String description) {
        this.owner = owner;
        this.width = width;
		this.height = height;
		this.style = style;
        this.guid = guid;
        this.cover = cover;
        this.thumbnail = thumbnail;
        this.previewUrl = previewUrl;
        this.description = description;
    }

    public void run() {
    	super.run();
    	
		// The area is cast to int before the style is appended: width 3.5 and height 4.2 give
		// 14.7, so the name starts with 14.
		String name = (int)(this.width*this.height) + "平米的" + this.style;
		
    	String tip = " ";

    	ApiResponse rsp = owner.createDesign(guid, name,tip,this.cover,this.thumbnail,"暂无",-1,this.style,width,height,this.previewUrl,this.description);
    	// Starts as the guid passed in, so a failed create reports that guid rather than a new id.
    	String schemeId = this.guid;
    	if (rsp.getResultCode() == 0) {
			schemeId = (String) rsp.getData();
			ApiResponse rsp2 = owner.getScheme(schemeId);
			if (rsp2.getResultCode() == 0) {
				if (SchemeManager.schemes == null) {
					SchemeManager.schemes = new ArrayList<SchemeBean>();
				}
				SchemeBean scheme = (SchemeBean) rsp2.getData();
				// Index 0 keeps the newest scheme first; the list is created here if it is still
				// null.
				SchemeManager.schemes.add(0,scheme);
			}
			
			// Set after any successful create, even when fetching the new scheme failed.
			SchemeManager.dirty = true;
		}

		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("CODE", rsp.getResultCode());
		data.putString("GUID", schemeId);
		msg.setData(data);
		msg.what = 0x71;
		C3DHomeShowActivity.mHandler.sendMessage(msg);
    }
}
