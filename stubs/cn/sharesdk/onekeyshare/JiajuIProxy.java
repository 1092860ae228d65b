// Stand-in for the onekeyshare JiajuIProxy: where the share panel's "send the picture to a friend"
// entry hands its picture; the app registers the receiver.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class JiajuIProxy {

    public interface JiajuTurnTo {
        void JiajuSendPic(Context context, String filepath);
    }

    private static JiajuTurnTo turnTo;

    public static void setJiajuTurnTo(JiajuTurnTo turnTo) {
        JiajuIProxy.turnTo = turnTo;
    }

    public static JiajuTurnTo getJiajuTurnTo() {
        return turnTo;
    }
}
