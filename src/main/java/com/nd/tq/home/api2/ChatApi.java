/*
 * Uploads the behavior records stored in UserDao through BehaviorUploader. Each upload carries the
 * city id looked up by name, device details from AppState, and the server time.
 * HomeApplication.firstLaunch lets the first call upload even a small batch, and every path except
 * the small-batch skip clears it.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.BehaviorUploader;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.area.db.AreaDao;
import com.nd.tq.home.config.AppState;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.List;

public class ChatApi {

	ChatApi(){}
	
	public static ChatApi getInstance(){
		return ChatApiHolder.instance;
	}
	
	public ApiResult syncMessages(String city){
		
		ApiResult result= new ApiResult();
		List behaviors= UserDao.getInstance().getBehaviors();
		
        ApiResponse res;
		// Skip the upload when nothing is pending, or when too few entries have piled up and no upload is forced
		if(behaviors != null){
			// An empty list ends the call with the untouched default result (status -1) and still
			// clears firstLaunch.
			if(behaviors.size()<=0){
				HomeApplication.firstLaunch = false;
				return result;
			}
			// After the first launch, uploads wait until more than defaultLimit records are
			// stored; if the limit were 20, 20 records would return early and 21 would be sent.
			if(!HomeApplication.firstLaunch && behaviors.size()<= Analytics.defaultLimit){
				return result;
			}
        }
        // Also reached when behaviors is null, in which case null is handed to the uploader.
        HomeApplication.firstLaunch = false;
        AreaDao dao = new AreaDao(HomeApplication.getInstance());
        String cityId = dao.getIdByName(city);
        String serverTime= com.nd.tq.home.api.UserApi.getInstance().getServerTime();
        res= BehaviorUploader.getInstance().uploadBehaviors(cityId, AppState.macAddress, behaviors, serverTime, AppState.brand, AppState.subscriberId);
        result.copyFrom(res);
        // The sent records, so BehaviorCleanupTask deletes them once the upload succeeded.
        result.setData(behaviors);
        
        // A positive result code together with more than defaultLimit + 5 records also empties the
        // action table; with a limit of 20 that needs at least 26 records.
        if(result.getStatus()>0 && behaviors!= null && behaviors.size()>Analytics.defaultLimit + 5){
        	DaoFactory.getInstance().getActionDao().deleteAll();
        }
			
		return result;
	}
}
