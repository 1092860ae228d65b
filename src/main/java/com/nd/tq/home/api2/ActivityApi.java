/*
 * Exposes activity lookups through a single shared instance. Each fetch method calls one
 * HomeDataApi method and puts its return value into a new ApiResult's data, without setting a code
 * or status itself. buildActivityInfoUrl only joins a guid onto a fixed stats query and makes no
 * call.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.HomeDataApi;

public class ActivityApi {

    /**
     * Package-private, so outside code gets the one instance from getInstance.
     */
    ActivityApi() {
    }

    public static ActivityApi getInstance() {
        return ActivityApiHolder.instance;
    }

    public ApiResult fetchActivity(String guid) {
        ApiResult result = new ApiResult();
        result.setData(HomeDataApi.getInstance().fetchPointsByGuid(guid));
        return result;
    }

    public ApiResult fetchActivityPage(final String guid, final int page, final int pageSize) {
        ApiResult result = new ApiResult();
        result.setData(HomeDataApi.getInstance().getInspirationList(guid, page, pageSize));
        return result;
    }

    public ApiResult fetchActivityList() {
        ApiResult result = new ApiResult();
        result.setData(HomeDataApi.getInstance().getMobileActivityList());
        return result;
    }

    public ApiResult fetchActivityByKey(String guid) {
        ApiResult result = new ApiResult();
        result.setData(HomeDataApi.getInstance().fetchPointsUntyped(guid));
        return result;
    }

    public String buildActivityInfoUrl(String guid) {
        // The guid is appended as it is, with no encoding; a guid of ABC makes the query end in
        // id=ABC.
        return "http://stats.example/index.php?c=mobileact&a=getMobileInfo&id=" + guid;
    }
    
}
