/*
 * Picks a group's avatar icon: the masked icon when group messages are off globally
 * (getReceivegroupmsg returns 0), otherwise the face icon unless the default shared preference
 * stored under groupKeyPre is false.
 */
package com.nd.android.u.image;

import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.UApplication;

public class SimpleGroupHeadImageLoader {
	 public static void displayGroupHeaderImage(ImageView groupFace,String groupKeyPre) {
	        if (GlobalVariable.getInstance().getReceivegroupmsg() == 0) {
	            groupFace.setImageResource(R.drawable.group_maskmsg_big);
	        } else {
	        	// A missing key counts as true and shows the face icon.
	        	if(PreferenceManager.getDefaultSharedPreferences(UApplication.getContext().getApplicationContext()).getBoolean(groupKeyPre, true)) {
	        		groupFace.setImageResource(R.drawable.group_face);
	        	}else {
	        		groupFace.setImageResource(R.drawable.group_maskmsg_big);
	        	}
	        }
	    }
}
