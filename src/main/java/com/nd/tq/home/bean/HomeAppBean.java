/*
 * Carries the outcome of an app version check: the latest and force-update version codes, the
 * latest version name, a package reference and the installed version code. It also holds a success
 * flag and two preset web links that setters may replace. It only stores these values; comparing
 * the codes is left to callers.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

public class HomeAppBean implements Serializable
{

    private static final long serialVersionUID = -993602401228261709L;
    /**
     * Starts false, so a bean that was never filled from a response reads as a failed request.
     */
    private boolean requestSuccess = false;
    private int lastVersionCode;
    private String lastVersionName;
    private int forceUpdateVersionCode;
    private String apk;
    private int localVersionCode;
    /**
     * Default download page, used unless setThirdpartyDownloadLink replaces it.
     */
    private String thirdpartyDownloadLink = "http://a.app.qq.com/o/simple.jsp?pkgname=com.nd.tq.home&g_f=991653";
    /**
     * Default share page, kept until setShareUrl is called.
     */
    private String shareUrl = "http://home.example/static/official/qrcode.htm";

    public HomeAppBean()
    {
    }

    public int getLastVersionCode()
    {
        return lastVersionCode;
    }

    public void setLastVersionCode(int lastVersionCode)
    {
        this.lastVersionCode = lastVersionCode;
    }

    public String getApk()
    {
        return apk;
    }

    public void setApk(String apk)
    {
        this.apk = apk;
    }

    public int getForceUpdateVersionCode()
    {
        return forceUpdateVersionCode;
    }

    public void setForceUpdateVersionCode(int forceUpdateVersionCode)
    {
        this.forceUpdateVersionCode = forceUpdateVersionCode;
    }

    public int getLocalVersionCode()
    {
        return localVersionCode;
    }

    public void setLocalVersionCode(int localVersionCode)
    {
        this.localVersionCode = localVersionCode;
    }

    public String getThirdpartyDownloadLink()
    {
        return thirdpartyDownloadLink;
    }

    public void setThirdpartyDownloadLink(String thirdpartyDownloadLink)
    {
        this.thirdpartyDownloadLink = thirdpartyDownloadLink;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public String getLastVersionName()
    {
        return lastVersionName;
    }

    public void setLastVersionName(String lastVersionName)
    {
        this.lastVersionName = lastVersionName;
    }

    /**
     * Reports whether the version request was marked successful via setRequestSuccess.
     */
    public boolean requestSuccess()
    {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess)
    {
        this.requestSuccess = requestSuccess;
    }

}
