/*
 * Starts MyFriendsActivity with a share-info string as the GOODS_INFO extra. The action is the
 * value UrlParams returns for key a in the owner's share URL. goodsview reads the goods bean,
 * inspirationWebInfo reads the inspiration, and shareinfo, hxinfo and shareMarker read the scheme,
 * matching the bean that ShareHelper's constructor stored. Any other action sends an empty string.
 */
package com.nd.tq.home.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.RoomTag;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.im.ui.activity.MyFriendsActivity;

class ShareClickListener implements View.OnClickListener {
    final ShareHelper owner;

    ShareClickListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, MyFriendsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A non-Activity context has no task to start into, so NEW_TASK is added for it.
        if (!(owner.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String result = "";
        String action = new UrlParams(owner.shareUrl).get("a");
        if (action.equals("goodsview")) {
            String price = "";
            // A price range of exactly "0" is shown as a fixed no-price text; otherwise it is
            // prefixed with the yen sign, so 120 becomes "¥120".
            if (owner.goods.getPriceRange().equals("0")) {
                price = "暂无报价";
            } else {
                price = "¥" + owner.goods.getPriceRange();
            }
            result = HomeApplication.buildShareInfo(2,
                    owner.goods.getGoodsGuid(),
                    owner.goods.getName(),
                    price, owner.goods.getImage(), "", owner.shareUrl, action);
        }
        else if (action.equalsIgnoreCase("inspirationWebInfo")) {
            // This action is matched case-insensitively, unlike the others. The image stays empty
            // when there are no room types; otherwise the first room type's image is used.
            String image = "";
            if (owner.inspiration.getRoomTypes().size()>0) {
                image = ((RoomTag) owner.inspiration.getRoomTypes().get(0)).getImage();
            }
            result = HomeApplication.buildShareInfo(2,
                    owner.inspiration.getGuid(),
                    owner.inspiration.getTitle(),
                    owner.inspiration.getDescription(), image, "", owner.shareUrl, action);
            // Only inspiration shares carry this extra.
            intent.putExtra("inspiration", true);
        }
        else if (action.equals("shareinfo")) {
            result = HomeApplication.buildShareInfo(2,
                    owner.scheme.getGuid(),
                    owner.scheme.getTitle(),
                    owner.scheme.getDesc(), owner.scheme.getCover(), "", owner.shareUrl, action);
        }
        else if (action.equals("hxinfo")) {
            // Same as shareinfo, except the image comes from getShareImgUrl instead of the cover.
            result = HomeApplication.buildShareInfo(2,
                    owner.scheme.getGuid(),
                    owner.scheme.getTitle(),
                    owner.scheme.getDesc(), owner.scheme.getShareImgUrl(), "", owner.shareUrl, action);
        }
        else if (action.equals("shareMarker")) {
            result = HomeApplication.buildShareInfo(2,
                    owner.scheme.getGuid(),
                    owner.scheme.getTitle(),
                    owner.scheme.getDesc(), owner.scheme.getCover(), "", owner.shareUrl, action);
        }
        intent.putExtra("GOODS_INFO", result);
        owner.context.startActivity(intent);
    }
}
