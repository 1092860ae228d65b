/*
 * Dispatches taps on the chat screen's function grid by position. Position 0 returns to text
 * input, 1 picks an image, 2 takes a photo, 3 and 4 open ScrawlActivity, and 5 requests a
 * location. Results from the started screens come back to the activity's onActivityResult under
 * the request codes used here.
 */
package com.nd.android.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.R;

class ChatMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity owner;
	ChatMenuItemClickListener(ChatActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	{

        switch (arg2)
        {
            case 0: 
                owner.showAppPanel();
                // If the text field is hidden, it is shown again together with the send button.
                // The talk button is hidden, the soft keyboard is requested for the field and the
                // toggle icon is switched back to its text image.
                if(owner.inputEdit.getVisibility()==View.GONE)
                {
                    owner.inputEdit.setVisibility(View.VISIBLE);
                    owner.sendButton.setVisibility(View.VISIBLE);
                    owner.talkButton.setVisibility(View.GONE);
                    
                    owner.inputMethodManager.showSoftInput(owner.inputEdit, 0);
                    owner.audioImage.setImageResource(R.drawable.bt_text_btn);
                }
                break;
            case 1: 
                owner.pickImage();
                break;
                
            case 2: 
                owner.takePhoto();
                break;
            case 3: 
                // Positions 3 and 4 start the same screen with request code 4 and differ only in
                // the "switchover" extra, 0 versus 1, so the result handler cannot tell them apart
                // by code.
                Intent intent=new Intent(owner,ScrawlActivity.class);
                Bundle ex1 = new Bundle();
                ex1.putInt("switchover", 0);
                intent.putExtras(ex1);
                owner.startActivityForResult(intent, 4);
                break;
            case 4: 
                Intent intenta=new Intent(owner,ScrawlActivity.class);
                Bundle exa = new Bundle();
                exa.putInt("switchover", 1);
                intenta.putExtras(exa);
                owner.startActivityForResult(intenta, 4);
                break;
            // Implicit action with request code 1, which the map picker
            // (localdesired.BaiduMapActivity) answers.
            case 5:
                Intent intentb = new Intent();
        	    intentb.setAction("com.nd.tq.home.intent.action.LOCATE");
        	    owner.startActivityForResult(intentb, 1);
                break;
        }
	
	}
}
