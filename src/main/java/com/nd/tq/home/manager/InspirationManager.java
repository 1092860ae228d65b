/*
 * Singleton facade for inspiration requests. Each method calls InspirationCom or CollectionCom and
 * copies the HttpResult into a new ManagerResult with fromHttpResult. Methods taking an
 * InspirationBean use only its guid, and each String overload wraps the ID in a new bean and
 * delegates, so both forms reach the same request. The filter options are the only shared state:
 * the first successful response is kept in a static field, and later calls answer from it with
 * fromCache. Favourites go through CollectionCom under the INSPIRATION type.
 */
package com.nd.tq.home.manager;

import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.InspirationDesignerBean;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.com.CollectionCom;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.com.InspirationCom;

public class InspirationManager extends BaseManager {
    /**
     * Static, so it is shared by the whole process. It stays null until a successful filter
     * response arrives, and nothing in this class resets it.
     */
    private static HttpResult inspirationFilterCache;

    private InspirationManager() {
    }

    private static class Holder {
        public final static InspirationManager instance = new InspirationManager();
    }

    public static InspirationManager getInstance() {
        return Holder.instance;
    }

    /**
     * styleid, roomtypeid and page go to InspirationCom unchanged.
     */
    public ManagerResult getInspirationList(String styleid, String roomtypeid, int page) {
        HttpResult httpResult = InspirationCom.getInstance().getInspirationList(styleid, roomtypeid, page);
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult getInspirationInfo(String inspirationID) {
        HttpResult httpResult = InspirationCom.getInstance().getInspirationInfo(inspirationID);
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult getInspirationDesigner(String designerID) {
        HttpResult httpResult = InspirationCom.getInstance().getInspirationDesigner(designerID);
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult commentInspiration(InspirationBean inspiration, String content) {
        // Only the bean's guid is sent; a null inspiration throws a NullPointerException at this
        // call.
        HttpResult httpResult = InspirationCom.getInstance().commentInspiration(inspiration.getGuid(), content);
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult commentInspiration(String inspirationID, String content) {
        // The bean carries only the guid, which is all the bean overload reads.
        InspirationBean inspiration = new InspirationBean();
        inspiration.setGuid(inspirationID);
        return commentInspiration(inspiration, content);
    }

    public ManagerResult getInspirationComment(InspirationBean inspiration, int page, int pagesize) {
        // page and pagesize go to InspirationCom unchanged.
        HttpResult httpResult = InspirationCom.getInstance().getInspirationComment(inspiration.getGuid(), page, pagesize);
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult getInspirationComment(String inspirationID, int page, int pagesize) {
        InspirationBean inspiration = new InspirationBean();
        inspiration.setGuid(inspirationID);
        return getInspirationComment(inspiration, page, pagesize);
    }

    public ManagerResult digg(InspirationBean inspiration) {
        HttpResult httpResult = InspirationCom.getInstance().diggInspiration(inspiration.getGuid());
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult digg(String inspirationID) {
        InspirationBean inspiration = new InspirationBean();
        inspiration.setGuid(inspirationID);
        return digg(inspiration);
    }

    public ManagerResult cancelDigg(InspirationBean inspiration) {
        HttpResult httpResult = InspirationCom.getInstance().cancelDiggInspiration(inspiration.getGuid());
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult cancelDigg(String inspirationID) {
        InspirationBean inspiration = new InspirationBean();
        inspiration.setGuid(inspirationID);
        return cancelDigg(inspiration);
    }

    /**
     * 获取灵感筛选条件，请求成功后缓存
     *
     * @return ManagerResult
     */
    public ManagerResult getInspirationFilters() {
        ManagerResult managerResult = new ManagerResult();
        // On a miss the filters are requested and that result is returned whatever it holds. It is
        // cached only when errorcode is 0 and the payload's exact class is MenuFilterTypes, since
        // getClass equality rejects subclasses. A failed request is therefore tried again on the
        // next call.
        if (inspirationFilterCache == null) {
            HttpResult httpResult = InspirationCom.getInstance().getInspirationFilter();
            managerResult.fromHttpResult(httpResult);
            if(httpResult.getErrorcode()==0&&httpResult.getResuft().getClass()==MenuFilterTypes.class)
            	inspirationFilterCache = httpResult;
        } else {
            // A hit makes no request and fills the result through fromCache.
            managerResult.fromCache(inspirationFilterCache);
        }
        return managerResult;
    }

    public ManagerResult addFavourite(String guid) {
        HttpResult httpResult = CollectionCom.getInstance().
                addFavourite(CollectionCom.Type.INSPIRATION, guid);
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    public ManagerResult deleteFavourite(String guid) {
        HttpResult httpResult = CollectionCom.getInstance().
                deleteFavourite(CollectionCom.Type.INSPIRATION, guid);
        ManagerResult managerResult = new ManagerResult();
        managerResult.fromHttpResult(httpResult);
        return managerResult;
    }

    /**
     * Passes the whole designer bean on, unlike the inspiration methods, which pass only a guid.
     */
    public ManagerResult getDesignerProductionList(InspirationDesignerBean designer, int page, int pagesize) {
        ManagerResult result = new ManagerResult();
        HttpResult httpResult = InspirationCom.getInstance().getDesignerProductionList(designer, page, pagesize);
        result.fromHttpResult(httpResult);
        return result;
    }
}
