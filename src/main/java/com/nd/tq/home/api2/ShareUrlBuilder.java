/*
 * Builds share and link URLs for goods, inspirations and schemes by appending a guid to a fixed
 * base. For inspirations and scheme links, a non-empty share URL already on the bean is used
 * instead. buildInspirationUrlWithTopic starts from buildInspirationShareUrl and may add a topic
 * parameter. isShareEnabled only reports ConfigService's home config result.
 */
package com.nd.tq.home.api2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.nd.android.net.http.UrlConstants;
import com.nd.tq.home.api.ConfigService;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.SchemeBean;

public class ShareUrlBuilder {

    ShareUrlBuilder() {
    }

    public static ShareUrlBuilder getInstance() {
        return ShareUrlBuilderHolder.instance;
    }

    // 分享 链接
    public String buildGoodsShareUrl(Goods goods) {
        // The base already ends in guid=, so the guid is appended directly; a null guid produces
        // the text null.
        String shareUrl = "http://shop.example/loupan.php?c=pc_quickmark&a=goodsview&v=v1&guid=";
        shareUrl += goods.getGoodsGuid();
        return shareUrl;
    }

    // 分享 链接
    @SuppressLint("NewApi")
    public String buildInspirationShareUrl(InspirationBean inspirationBean) {
        // A non-null, non-empty bean share URL wins; otherwise the guid follows
        // INSPIRATION_SHARE_URL after &guid=.
        return inspirationBean.getShareUrl() != null
                && !inspirationBean.getShareUrl().isEmpty() ? inspirationBean.getShareUrl() : 
                    UrlConstants.INSPIRATION_SHARE_URL + "&guid=" + inspirationBean.getGuid();
    }
    
    // 分享 链接
    public String buildSchemeShareUrl(SchemeBean schemeBean) {
        return UrlConstants.SCHEME_SHARE_URL + "&guid=" + schemeBean.getGuid();
    }
    
    // 分享 链接
    public String buildShareUrl(String guid) {
        return UrlConstants.GUID_SHARE_URL + "&guid=" + guid;
    }
    
   // 话题 链接拼接
    public String buildInspirationUrlWithTopic(InspirationBean inspirationBean) {
        StringBuilder shareLink = new StringBuilder(buildInspirationShareUrl(inspirationBean));
        // topicId is added only for a topic bean with a non-empty id. Example: base B and topic T
        // give B&topicId=T, and a topic bean with an empty id gives B unchanged.
        if (inspirationBean.isTopic() && !TextUtils.isEmpty(inspirationBean.getTopicId())) {
            shareLink.append("&").append("topicId").append("=")
                    .append(inspirationBean.getTopicId());
        }
        return shareLink.toString();
    }

    /**
     * The fallback joins SHARE_HOST_URL with a fixed path instead of a share constant, and the
     * bean's own non-empty share URL takes priority.
     */
    @SuppressLint("NewApi")
    public String buildSchemeUrl(SchemeBean schemeBean) {
        // Used for markers. The fallback is a full marker link built from the guid, like the other
        // builders produce; the scanner opens "a=shareMarker" links as markers.
        return schemeBean.getShareUrl() != null && !schemeBean.getShareUrl().isEmpty() ? schemeBean
                .getShareUrl() : UrlConstants.SHARE_HOST_URL + "loupan.php?c=mobile&a=shareMarker&guid=" + schemeBean.getGuid();
    }

    public boolean isShareEnabled() {
        // Returns loadHomeConfig's boolean directly.
        return ConfigService.getInstance().loadHomeConfig();
    }
}
