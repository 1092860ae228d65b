// Stand-in for ShareSDK's OnekeyShare, the share panel. show() with a platform set shares to it at
// once; without one it opens a plain list dialog: the app's own entries (setCustomerLogo,
// setCustomerJiajuPic) and the platforms not hidden. A platform reports through the callback as
// cn.sharesdk.framework.Platform describes (cancelled unless a test set another outcome).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final Set<String> hiddenPlatforms = new HashSet<String>();
    private final List<String> logoLabels = new ArrayList<String>();
    private final List<View.OnClickListener> logoListeners = new ArrayList<View.OnClickListener>();
    private String platform;
    private boolean silent;
    private PlatformActionListener callback;
    private AlertDialog panel;

    /**
     * The icon and title are ignored here, whereas ShareSDK's panel shows a notification with them
     * while a share is sent.
     */
    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
        params.set("address", address);
    }

    public void setTitle(String title) {
        params.set("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.set("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.set("text", text);
    }

    public void setImagePath(String imagePath) {
        params.set("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.set("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.set("url", url);
    }

    public void setComment(String comment) {
        params.set("comment", comment);
    }

    public void setSite(String site) {
        params.set("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.set("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.set("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.set("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        params.set("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.set("longitude", longitude);
    }

    /**
     * The flag is stored but never read in this stub. In ShareSDK, silent shares at once and skips
     * the editing page.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * This is empty here, whereas in ShareSDK it stops authorisation from using the platform's own
     * app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public Platform.ShareParams getShareParams() {
        return params;
    }

    /**
     * Both bitmaps are dropped here, as in the other overload, because the stub's panel is a text
     * list, while ShareSDK's panel draws the logo icons.
     */
    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        setCustomerLogo(enableLogo, label, listener);
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        logoLabels.add(label);
        logoListeners.add(listener);
    }

    /** An entry that hands the shared picture (the local image, else the url) to JiajuIProxy. */
    public void setCustomerJiajuPic(Bitmap logo, String label, final String url) {
        setCustomerLogo(logo, label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiajuIProxy.JiajuTurnTo turnTo = JiajuIProxy.getJiajuTurnTo();
                if (turnTo != null) {
                    String path = params.get("imagePath", String.class);
                    turnTo.JiajuSendPic(v.getContext(), path != null ? path : url);
                }
            }
        });
    }

    public void show(final Context context) {
        if (platform != null) {
            shareTo(context, platform);
            return;
        }
        final List<String> platforms = new ArrayList<String>();
        for (String name : ShareSDK.PLATFORMS) {
            if (!hiddenPlatforms.contains(name)) {
                platforms.add(name);
            }
        }
        List<String> items = new ArrayList<String>(logoLabels);
        for (String name : platforms) {
            items.add(label(name));
        }
        panel = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < logoListeners.size()) {
                            logoListeners.get(which).onClick(panel.getListView());
                        } else {
                            dialog.dismiss();
                            shareTo(context, platforms.get(which - logoListeners.size()));
                        }
                    }
                }).create();
        panel.show();
    }

    /** A platform as the panel names it to the user, in the app's language. */
    private static String label(String name) {
        String[] names = {"SinaWeibo", "新浪微博", "TencentWeibo", "腾讯微博", "Wechat", "微信", "Douban", "豆瓣"};
        for (int i = 0; i < names.length; i += 2) {
            if (names[i].equals(name)) {
                return names[i + 1];
            }
        }
        return name;
    }

    /** Closes the panel. */
    public void finish() {
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
        }
    }

    private void shareTo(Context context, String name) {
        Platform target = ShareSDK.getPlatform(context, name);
        if (target != null) {
            target.setPlatformActionListener(callback);
            target.share(params);
        }
    }
}
