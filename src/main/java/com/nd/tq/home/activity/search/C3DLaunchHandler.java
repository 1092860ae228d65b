/*
 * Builds and starts the launch intent for C3DHomeShowActivity each time a message arrives; the
 * message's contents are not read. A C3DEnterParam is filled in three stages and sent as the
 * "enterdata" extra: first from SchemeDetailActivity's isSave flag and utmType, then from
 * single-room settings, then from the scheme's own fields. The activity's scheme must already be
 * loaded, because every stage dereferences it.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.C3D.C3DHomeShowActivity;

class C3DLaunchHandler extends Handler {

	final SchemeDetailActivity activity;

	C3DLaunchHandler(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		
		Intent intent = new Intent(activity, C3DHomeShowActivity.class);
    	   intent.putExtra("GUID",activity.scheme.getGuid());
		
		C3DEnterParam enterData=new C3DEnterParam();
		
		intent.putExtra("ACTIVITY", SchemeDetailActivity.class);
	    ////目标创建参数
	    enterData.modelType = "house";
	    
	    ////用户行为参数
	    enterData.action = "floorDes";
	    
	    ///用户进入来源参数，代表是从保存的folder进入， 还是未拍摄的 folder进入
	    enterData.is_save = activity.isSave;
	    
	    // Saved schemes are typed as a plan. Other schemes are typed as a collect entry and also
	    // carry the favourite state as 1 or 0.
	    if(activity.isSave){
	    	enterData.type = "et.m.plan";
	    }else{
	    	enterData.type = "et.m.collect";
		    	    enterData.is_fav = activity.scheme.isFav()?1:0;
	    }
	    
	    
	    ////推荐部分的用户行为
	    if (activity.utmType == 0) {
			     enterData.actionType = "photo";
			     enterData.mMatList = activity.floorData;
			     enterData.mFloorPosition = activity.position;
			     
		}else if(activity.utmType == 3){
			     enterData.actionType = "preview";
			     enterData.mGoods = activity.goods;
		}else if (activity.utmType == 1) {
			       
				   if (activity.goods!=null){
					   // The fitment GUID is handed over through a static field on
					   // C3DHomeShowActivity, not inside the enter data.
					   C3DHomeShowActivity.addFitmentGuid=activity.goods.getGuid();
					   enterData.action= "addFitment";
				   }

		}else if(activity.utmType == 2 ){
			      enterData.action = "decorate";
			      
			      C3DSmartHouse repo=new C3DSmartHouse();
				  repo.setAllCheck(true);
			      if(activity.scheme.getIsSingleRoom() == 1){
			    	  repo.setHouse(C3DSmartHouse.House.SINGLE);
			      }else{
			    	  repo.setHouse(C3DSmartHouse.House.MUTIPLE);
			     }
			      
			      
			      enterData.smartHouse = repo;
			      // Decorating forces is_save to true whatever isSave was, and reads
			      // modelHouseGuid from the detail activity's own launch intent.
			      enterData.is_save = true;
			      enterData.modelHouseGuid = activity.getIntent().getStringExtra("modelHouseGuid");
			      
		}
		
		
		// For single rooms, length and width are multiplied by 100 before they are sent; for
		// example, a length of 3.6 becomes 360.0.
		if(activity.scheme.getIsSingleRoom() == 1){
	      	 intent.putExtra("LENGTH",activity.scheme.getLenght()*100.0F);
	    	 intent.putExtra("WIDTH",activity.scheme.getWidth()*100.0F);
			 String refer = activity.scheme.getFile();
			 refer = refer.toLowerCase();
			 // The comparison uses the lowercased file name, so "Room.HOME" counts as a .home
			 // file. Any other name sets load to "createRoom" and again forces is_save to true,
			 // overriding the branch above.
			 if (!refer.endsWith(".home")) {
					 enterData.load = "createRoom";
					 enterData.is_save =true;
		     }		
		}
		
		 // These scheme fields are set after all the branches, so no branch can override them.
		 enterData.scheme = activity.scheme;
		 enterData.Lgid = activity.scheme.getLgid();
		 enterData.title = activity.scheme.getTitle();
		 
		 intent.putExtra("enterdata",enterData);
		 activity.startActivity(intent);
	}
	
}
