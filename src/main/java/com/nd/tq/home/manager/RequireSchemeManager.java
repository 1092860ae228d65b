/*
 * Lazily created singleton, through the holder class, with methods for adding a require scheme,
 * paging the require list, reading one entry by guid and fetching options, each returning a newly
 * created ManagerResult.
 */
package com.nd.tq.home.manager;

import com.nd.tq.home.bean.RequireSchemeBean;

public class RequireSchemeManager extends BaseManager {
    private RequireSchemeManager() {
    }

    /**
     * Initialized on the first getInstance call, giving one instance without explicit locking.
     */
    private static class Holder {
        public final static RequireSchemeManager instance = new RequireSchemeManager();
    }

    public static RequireSchemeManager getInstance() {
        return Holder.instance;
    }

    public ManagerResult add(RequireSchemeBean requireScheme) {
        ManagerResult result=new ManagerResult();

        return result;
    }

    public ManagerResult getRequireList(int page, int pagesize) {
    	 ManagerResult result=new ManagerResult();
         
         return result;
    }

    public ManagerResult getRequireInfo(String guid){
    	  ManagerResult result=new ManagerResult();
          
          return result;
    }
    
    public ManagerResult getRequireOptions() {
    	ManagerResult result=new ManagerResult();
       
        return result;
    }
}
