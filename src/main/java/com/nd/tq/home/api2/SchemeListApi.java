/*
 * Runs decoration and scheme listing queries through one shared instance and uses DEFAULT_KEY
 * inherited from BaseApi. Each method calls one DecorationApi method, receives an ApiResponse and
 * stores it as the data of a fresh ApiResult. Both list methods call getSmartDecorationList but
 * differ in the leading mode argument: 0 for filtered search and 1 for category listing.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.DecorationApi;

public class SchemeListApi extends BaseApi {

    /**
     * Package-private; SchemeListApiHolder creates the only instance.
     */
    SchemeListApi() {
    }

    public static SchemeListApi getInstance() {
        return SchemeListApiHolder.instance;
    }

    public ApiResult getSmartDecorationFilters(int typeId) {
        ApiResponse response = DecorationApi.getInstance().getSmartDecorationFilters(typeId);
        ApiResult apiResult = new ApiResult();
        apiResult.setData(response);
        return apiResult;
    }
    
    public ApiResult getInspirationDetail(int typeId, String guid) {
        ApiResponse response = DecorationApi.getInstance().getInspirationDetail(typeId, guid);
        ApiResult apiResult = new ApiResult();
        apiResult.setData(response);
        return apiResult;
    }

    public ApiResult getRelatedGoods(String keyword) {
        ApiResponse response = DecorationApi.getInstance().getRelatedGoods(keyword);
        ApiResult apiResult = new ApiResult();
        apiResult.setData(response);
        return apiResult;
    }
    
    public ApiResult fetchSchemesFiltered(String name, final int page, final int pageSize,
            int sort, int scoreable, int priced, final int category, final String sceneSmart,
            int order) {
        // Mode 0 order: name, page, pageSize and sort come first, DEFAULT_KEY fills the key slot,
        // then scoreable, priced, category, sceneSmart and order.
        // DesignApi.fetchInspirationsWithDefaults uses the same order.
        ApiResponse response = DecorationApi.getInstance().getSmartDecorationList(
                0,
                name, page, pageSize, sort,
                DEFAULT_KEY, scoreable, priced, category, 
                sceneSmart, order);
        ApiResult apiResult = new ApiResult();
        apiResult.setData(response);
        return apiResult;
    }

    public ApiResult fetchSchemesByCategory(final String categoryId, String name, final int page,
            final int pageSize, final int category, final String areaType, final int sceneSmart) {
        // In mode 1 the same positions carry other values: categoryId takes the second slot, the
        // next three are -1, then name, page, pageSize, category, areaType and the int sceneSmart
        // follow.
        ApiResponse response = DecorationApi.getInstance().getSmartDecorationList(
                1,
                categoryId, -1, -1, -1,
                name, page, pageSize, category, areaType, sceneSmart);
        ApiResult apiResult = new ApiResult();
        apiResult.setData(response);
        return apiResult;
    }
    
    public ApiResult getStyles() {
        ApiResponse response = DecorationApi.getInstance().getStyles();
        ApiResult apiResult = new ApiResult();
        apiResult.setData(response);
        return apiResult;
    }
}
