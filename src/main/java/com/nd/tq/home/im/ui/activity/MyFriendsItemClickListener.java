/*
 * Handles a tap on a friend row by picking one of three outcomes from the launching intent. Goods
 * JSON goes to a confirmation dialog, a picture URI is shared from the image cache, and with
 * neither extra a plain chat opens. In every branch the row id from the AdapterView serves as the
 * friend id.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.ChatLauncher;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class MyFriendsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MyFriendsActivity activity;
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        final Intent intent = activity.getIntent();
        String jsonString = intent.getStringExtra("GOODS_INFO");
        if( null == jsonString ) {
        	String uri = intent.getStringExtra("SHARE_PICTURE");
        	if( !TextUtils.isEmpty(uri)) {
        		// The picture is looked up in the image loader's disk cache with the URI as its
        		// key. The path of the cached local file is what gets shared, not the URI itself.
        		DiskCache cache = ImageLoader.getInstance().getDiscCache();
        		File f = cache.get(uri);
        	        ChatLauncher.shareToChat(id,f.getPath(), activity);
        	}else {
        		ChatLauncher.openChat(id, activity);
        	}
        }else {
            // 商品信息
            activity.showShareDialog(id, jsonString);
        }
    }
    
    MyFriendsItemClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }
}
