/*
 * Covers design and require-scheme operations and the option lists used by design forms, reached
 * through one shared instance. Scheme calls go to HomeApi from com.nd.tq.home.api (not the api2
 * class of the same name) and wrap its return in an ApiResult. The six option fetchers first ask
 * KeyName for an in-memory list and return it under a success result (code 200, status 0);
 * otherwise they load from HomeApi. preloadKeyNames runs all six, and shutdownClient tears down
 * the shared HTTP client and the last request, then raises HomeApi's cancelled flag.
 */
package com.nd.tq.home.api2;

import com.nd.android.net.http.HttpClientBase;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.DecorationApi;
import com.nd.tq.home.api.ExchangeApi;
import com.nd.tq.home.api.HomeApi;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.KeyName;
import com.nd.tq.home.bean.RequireSchemeBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultHttpClient;

public class DesignApi extends BaseApi {
    /**
     * Passed to submitRequireScheme as the HTTP client; this class never assigns it, so the value
     * passed is null.
     */
    private static volatile DefaultHttpClient httpClient = null;

    DesignApi() {
    }

    public static DesignApi getInstance() {
        return DesignApiHolder.instance;
    }

    /**
     * Used only when KeyName already holds the names; the HomeApi-backed branches leave code and
     * status at ApiResult's defaults.
     */
    private ApiResult createSuccessResult() {
        ApiResult result = new ApiResult();
        result.setCode(HttpStatus.SC_OK);
        result.setStatus(0);
        return result;
    }

    public ApiResult fetchSchemeList(final int page, final int pageSize) {
        ApiResult result = new ApiResult();
        // page and pageSize reach loadRequireSchemes unchanged.
        result.setData(HomeApi.getInstance().loadRequireSchemes(page, pageSize));
        List<RequireSchemeBean> schemeList = (List<RequireSchemeBean>) result.getData();
        return result;
    }

    public ApiResult fetchInspirationsWithDefaults(final int page, final int pageSize,
            final int filter, final int allow, final String title, double value, final int sort) {
        ApiResult result = new ApiResult();
        // Mode 0 call: title fills the name slot, and the page, pageSize, sort, scoreable and
        // priced slots all get -1. DEFAULT_KEY fills both key slots, category is 1, and this
        // method's sort goes into the final order slot.
        result.setData(DecorationApi.getInstance().getSmartDecorationList(0, 
                title, -1, -1, -1,
                DEFAULT_KEY, -1, -1, 1, DEFAULT_KEY, sort));
        // Only null data triggers the fallback; any non-null response, including an empty one, is
        // returned as it is.
        if(result.getData() == null) {
            // built-in sample inspirations when nothing was loaded
            List<InspirationBean> dataList = new ArrayList<InspirationBean>();
            // A new bean is created before each group of setters, so the three list entries are
            // separate objects.
            InspirationBean data = new InspirationBean();
            data.setCover("http://img.example/sharezx91/upload/softshare/6/04/6040a6f5ab51eefa51734fc935d9268bs.jpg");
            data.setGuid("71FE9510F889ACABDDD557ED451A8EC8");
            data.set_3dFileUrl("5/1D/5386e18c8fbad.HOME");
            data.setTitle("微晨海风");
            dataList.add(data);

            data = new InspirationBean();
            data.setCover("http://img.example/sharezx91/upload/softshare/f/dd/fddd2f3edddda861fcf27db8812c0137s.jpg");
            data.setGuid("B9DBD90300260F06221D13D81B374C7C");
            data.set_3dFileUrl("B/9D/53d9fb633c6e9.HOME");
            data.setTitle("绿色田园清新高层小户型");
            dataList.add(data);

            data = new InspirationBean();
            data.setCover("http://img.example/sharezx91/upload/softshare/5/c6/5c62486f8ddf198a80f16dc529abac41s.jpg");
            data.setGuid("A918E831F1018FD485A857DA20A05AA7");
            data.set_3dFileUrl("a/91/53e3500fedf65.home");
            data.setTitle("美式乡村混搭风");
            dataList.add(data);
            
            // The fallback list replaces the null data; code and status are not set here.
            result.setData(dataList);
        }
        return result;
    }

    public ApiResult createScheme(int frontName, String frontType, float frontPrice,
            int area, int pageSize, int linkStatus, int pwdStatus, String title) {
        ApiResult result = new ApiResult();
        // Runs a home-shape search and stores its return with setResult, not setData. frontType
        // moves from second place to last in the call.
        result.setResult(HomeApi.getInstance().searchHomeShapes(frontName, frontPrice,
                area, pageSize, linkStatus, pwdStatus, title, frontType));
        return result;
    }

    public ApiResult submitRequire(RequireSchemeBean requireSchemeBean) {
        ApiResult result = new ApiResult();
        // Sends the bean together with the class's static client field.
        result.setData(HomeApi.getInstance().submitRequireScheme(requireSchemeBean, httpClient));
        return result;
    }

    public ApiResult fetchSchemeByKey(String schemeId) {
        ApiResult result = new ApiResult();
        // Status argument 1 with no snapshot; fetchSchemeByName differs only by passing 0 and a
        // snapshot.
        result.setData(HomeApi.getInstance().updateRequireStatus(
                schemeId, 1, null));
        return result;
    }

    public ApiResult fetchSchemeByName(String schemeId, String snapshot) {
        ApiResult result = new ApiResult();
        result.setData(HomeApi.getInstance().updateRequireStatus(
                schemeId, 0, snapshot));
        return result;
    }

    public ApiResult fetchDoingList(final int page, final int pageSize) {
        ApiResult result = new ApiResult();
        // Uses the fixed filter string doing; fetchFinishedList uses finish.
        result.setData(HomeApi.getInstance().searchRequireSchemes("doing"));
        return result;
    }

    public ApiResult updateScheme(RequireSchemeBean orderGoods) {
        ApiResult result = new ApiResult();
        // Passes the bean's id, flag 1 and the bean itself; fetchSchemeDetail passes flag 0 and a
        // null bean. A null orderGoods throws NullPointerException at getId.
        result.setData(HomeApi.getInstance().editRequireScheme(
                orderGoods.getId(), 1, orderGoods));
        return result;
    }

    public ApiResult fetchSchemeDetail(String schemeId) {
        ApiResult result = new ApiResult();
        result.setData(HomeApi.getInstance().editRequireScheme(
                schemeId, 0, null));
        return result;
    }

    /**
     * Shuts the shared client's connection manager, aborts the last recorded request, then marks
     * HomeApi cancelled. The null checks skip any part that was never created, but the cancel flag
     * is set on every call.
     */
    public void shutdownClient() {
        if (HttpClientBase.sharedClient != null) {
            HttpClientBase.sharedClient.getConnectionManager().shutdown();
        }
        if(HttpClientBase.lastRequest != null) {
            HttpClientBase.lastRequest.abort();
        }
        HomeApi.setCancelled(true);
    }

    public ApiResponse fetchMobileSwitch(String param) {
        // Returns the raw ApiResponse, not an ApiResult, using the fixed name mobile_add_switch
        // and the caller's param.
        return ExchangeApi.getInstance().redeemExchangeCode(
                "mobile_add_switch", param);
    }

    // 装修风格
    public ApiResult fetchHomeStyles() {
        // Cache first: if KeyName holds home styles, their names go out under a success result
        // without calling HomeApi; otherwise loadHomeStyles' return becomes the data.
        KeyName keyName = KeyName.getHomeStyle();
        ApiResult result;
        if (keyName != null) {
            result = createSuccessResult();
            result.setData(keyName.getNames());
        } else {
            result = new ApiResult();
            result.setData(HomeApi.getInstance().loadHomeStyles());
        }
        return result;
    }

    // 已完成订单
    public ApiResult fetchFinishedList(final int page, final int pageSize) {
        ApiResult result = new ApiResult();
        result.setData(HomeApi.getInstance().searchRequireSchemes("finish"));
        return result;
    }

    // 朝向
    public ApiResult fetchDirections() {
        // Same cache-first pattern as fetchHomeStyles, for directions.
        KeyName keyName = KeyName.getDirection();
        ApiResult result;
        if (keyName != null) {
            result = createSuccessResult();
            result.setData(keyName.getNames());
        } else {
            result = new ApiResult();
            result.setData(HomeApi.getInstance().loadDirections());
        }
        return result;
    }

    public ApiResult fetchUses() {
        // Same cache-first pattern, for uses.
        KeyName keyName = KeyName.getUse();
        ApiResult result;
        if (keyName != null) {
            result = createSuccessResult();
            result.setData(keyName.getNames());
        } else {
            result = new ApiResult();
            result.setData(HomeApi.getInstance().loadUses());
        }
        return result;
    }

    public ApiResult fetchDecorations() {
        // Same cache-first pattern, for decorations.
        KeyName keyName = KeyName.getDecoration();
        ApiResult result;
        if (keyName != null) {
            result = createSuccessResult();
            result.setData(keyName.getNames());
        } else {
            result = new ApiResult();
            result.setData(HomeApi.getInstance().loadDecorations());
        }
        return result;
    }

    // 风格
    public ApiResult fetchStyles() {
        // Same cache-first pattern, for styles.
        KeyName keyName = KeyName.getStyle();
        ApiResult result;
        if (keyName != null) {
            result = createSuccessResult();
            result.setData(keyName.getNames());
        } else {
            result = new ApiResult();
            result.setData(HomeApi.getInstance().loadStyles());
        }
        return result;
    }

    public ApiResult fetchEducations() {
        // Same cache-first pattern, for educations.
        KeyName keyName = KeyName.getEducation();
        ApiResult result;
        if (keyName != null) {
            result = createSuccessResult();
            result.setData(keyName.getNames());
        } else {
            result = new ApiResult();
            result.setData(HomeApi.getInstance().loadEducations());
        }
        return result;
    }


    /**
     * Runs the six option fetchers one after another and discards every result; each fetcher that
     * finds KeyName empty calls its HomeApi loader.
     */
    public void preloadKeyNames() {
        fetchHomeStyles();
        fetchUses();
        fetchDirections();
        fetchDecorations();
        fetchStyles();
        fetchEducations();
    }
}
