// Stand-in for ShareSDK's Yixin YXMessage: a message that the Yixin app hands to this app.
package cn.sharesdk.yixin.utils;

public class YXMessage {

    public String title;
    public String description;
}
