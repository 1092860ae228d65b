package com.nd.android.u.chat.message;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.json.JsonUtils;
import com.nd.android.u.json.NumericUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息解析类
 * 
 */
public class MessageParser {
    private static MessageParser instance = new MessageParser();

    private MessageParser() {
    }

    public static MessageParser getInstance() {
        return instance;
    }

    /**
     * Returns null for null or empty input and for text that does not parse as JSON. Parse errors
     * are printed, not thrown.
     */
    public static JSONObject parseJson(String jsonStr) {
        JSONObject result = null;
        if (jsonStr != null && !"".equals(jsonStr.toString())) {
            try {
                result = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Rewrites each "[tip]" whose tip SmileyManager knows into "&<img>id<img>&". Unknown tips, and
     * "[" with no closing tag, are kept as typed. For example, "hi[smile]!" with id 5 gives
     * "hi&<img>5<img>&!". Any exception, including one from a null input, gives "".
     */
    public static String encodeEmoticons(String displayMessage) {
        String message = null;
        try {
            // Splitting on "[" drops the brackets, so every later piece that is not a tag gets its
            // "[" back. Piece 0 never followed a "[" and is kept bare.
            String[] arr = displayMessage.split("\\[");
            if (arr == null || arr.length < 2) {
                return displayMessage;
            }
            int count = arr.length;
            StringBuffer szImgTypeBuffer = new StringBuffer();
            StringBuffer szReturnTypeBuffer = new StringBuffer();
            String szSendMsg = null;
            for (int i = 0; i < count; i++) {
                if (hasEmoticonTag(arr[i])) {
                    int position = arr[i].indexOf("]");
                    String szImg = arr[i].substring(0, position);
                    int id = SmileyManager.getInstance().getIdByTip(szImg);
                    // -1 means the tip is unknown, so the original bracketed text is restored.
                    if (id == -1) {
                        szImgTypeBuffer.append("[" + szImg + "]");
                    } else {
                        szImgTypeBuffer.append("&<img>").append(id).append("<img>&");
                    }
                    // Text after the "]" in the same piece belongs right after the emoticon code.
                    if ("]".length() + position != arr[i].length()) {
                        szSendMsg = arr[i].substring(position + "]".length());
                        szImgTypeBuffer.append(szSendMsg);
                    }
                    if (szSendMsg != null && !"".equals(szSendMsg)) {
                        szSendMsg = "";
                    }
                    szReturnTypeBuffer.append(szImgTypeBuffer);
                    szImgTypeBuffer.delete(0, szImgTypeBuffer.length());
                } else {
                    if (i == 0) {
                        szReturnTypeBuffer.append(arr[i]);
                    } else {
                        szReturnTypeBuffer.append("[" + arr[i]);
                    }
                }
            }
            message = szReturnTypeBuffer.toString();
        } catch (Exception e) {
            message = "";
        }
        return message;
    }

    /**
     * Java's \w without flags matches only ASCII letters, digits and underscore. A tip made of
     * other characters is therefore never seen as a tag.
     */
    public static boolean hasEmoticonTag(String message) {
        Pattern pattern = Pattern.compile("^\\w*\\]");
        Matcher matcher = pattern.matcher(message);
        return matcher.find();
    }

    /**
     * Uses "[tip]" when the smiley and its tip exist; otherwise falls back to a numbered label
     * such as "[表情12]".
     */
    public String getEmoticonText(int emoticonIndex) {
        String fullName;
        MessageStatus emoticon = SmileyManager.getInstance().getSmiley(emoticonIndex);
        if ((emoticon != null) && ((fullName = SmileyManager.getInstance().getTip(emoticon.getLabel())) != null) && !"".equals(fullName)) {
            return "[" + fullName + "]";
        }
        return "[表情" + emoticonIndex + "]";
    }

    /**
     * 解析消息的body属性
     * 
     * @param message
     */
    public void parseMessageBody(ImsMessage message) {
        String szImages = null;
        if ((message == null) || (message.getBody() == null)) {
            return;
        }
        try {
            // Types 0 and 200 carry an "&"-separated body with optional "<img>" and "<fmt>"
            // segments. Type 100 carries JSON. Type 20480 only gets a fixed label.
            switch (message.getType()) {
            case 0:
            case 200:
                if (message.getBody() != null) {
                    // CR becomes LF before splitting so that line breaks are uniform in the stored
                    // text.
                    message.setBody(message.getBody().replace('\r', '\n'));
                }
                String[] messageArray = message.getBody().split("&");
                StringBuilder body = new StringBuilder("");
                if (messageArray != null) {
                    String szFormat = null;
                    int index = messageArray.length;
                    // Walking backwards makes the last "<img>" and the last "<fmt>" segment win.
                    // Earlier segments of the same kind fall through and are kept as text.
                    for (int i = index - 1; i >= 0; i--) {
                        if (startsWithImage(messageArray[i]) && (szImages == null)) {
                            // Takes what lies between the first and last "<img>", so
                            // "<img>*257:1:5<img>" gives "*257:1:5".
                            int imgStart = messageArray[i].indexOf("<img>") + "<img>".length();
                            int imgEnd = messageArray[i].lastIndexOf("<img>");
                            String strImage = imgEnd >= imgStart ? messageArray[i].substring(imgStart, imgEnd) : "";
                            szImages = strImage;
                        } else if (isFormatTag(messageArray[i]) && (szFormat == null)) {
                            String strFormat = messageArray[i].substring(messageArray[i].indexOf("<fmt>") + "<fmt>".length(), messageArray[i].lastIndexOf("<fmt>"));
                            szFormat = strFormat;
                        } else if (messageArray[i] != null) {
                            if (i == index) {
                                body.insert(0, messageArray[i]);
                            } else {
                                if (i != 0) {
                                    // A text segment gets back the "&" that split it from the
                                    // segment before it. An image segment before it is the
                                    // exception, because that "&" belonged to the image markup.
                                    if (startsWithImage(messageArray[i - 1])) {
                                        body.insert(0, messageArray[i]);
                                    } else {
                                        body.insert(0, "&" + messageArray[i]);
                                    }
                                } else {
                                    body.insert(0, messageArray[i]);
                                }
                            }
                        }
                    }
                }
                message.setText(body.toString());
                if (szImages != null) {
                    ArrayList<MessageAttachment> arrayList = new ArrayList<MessageAttachment>();
                    // Entries are "*"-prefixed, so the first split piece is empty and is skipped.
                    String[] szArryImage = szImages.split("\\*");
                    for (String szImg : szArryImage) {
                        if ((szImg == null) || "".equals(szImg)) {
                            continue;
                        }
                        MessageAttachment attach = parseAttachment(szImg);
                        if ((attach != null) && (attach.getType() == 257)) {
                            if (NumericUtils.isNumeric(attach.getValue()) && SmileyManager.getInstance().containsSmiley(Integer.valueOf(attach.getValue()))) {
                                arrayList.add(attach);
                            } else {
                                arrayList.add(attach);
                            }
                        } else if (attach != null) {
                            arrayList.add(attach);
                        }
                    }
                    message.setImages(arrayList);
                }
                break;

            case 100:
                Log.d("AnalyMessageHelper", message.getBody());

                // For type 100 the JSON "body" becomes the text and "appid" goes into the read
                // state. MessageCounter later reads the read state as its key code.
                JSONObject obj = parseJson(message.getBody());
                if (obj != null) {
                    message.setText(JsonUtils.getString(obj, "body"));
                    message.setReadState(JsonUtils.getInt(obj, "appid"));
                }
                break;

            case 20480:
                message.setText("语音信息");
                break;

            default:
                break;
            }
        } catch (Exception e) {
            // a malformed message keeps whatever was parsed so far
        } catch (Error e) {
            // a malformed message keeps whatever was parsed so far
        }
    }

    /**
     * Builds a one-line preview. Types 564, 20480 and 200 and flagged share bodies get fixed
     * labels. Otherwise the text is shown with emoticons as "[tip]" and pictures as "[图片]". Any
     * failure gives "".
     */
    public String getDisplayText(ImsMessage message) {
        String display;
        if (message.getType() == 564) {
            display = "[视频信息]";
            return display;
        } else if (message.getType() == 20480) {
            display = "[语音消息]";
            return display;
        } else if (message.getType() == 200) {
            return "[购物消息]";
        }

        try {
            String szRawDisplay = message.getBody();
            // A share body is "#99_share_info#" followed by JSON. Flags 1 and 2 give fixed labels;
            // any other flag falls through to the text.
            if (!TextUtils.isEmpty(szRawDisplay) && szRawDisplay.startsWith("#99_share_info#")) {
                String szRawJson = szRawDisplay.substring("#99_share_info#".length());
                JSONObject json = new JSONObject(szRawJson);

                int nFlag = 0;
                if (json.has("flag")) {
                    nFlag = json.getInt("flag");
                }

                switch (nFlag) {
                case 0:
                    break;
                case 1: {
                    return "[购物消息]";
                }
                case 2: {
                    return "[分享消息]";
                }
                case 3:
                    break;
                }
            }

            display = message.getText();
            // Only one trailing newline is dropped.
            if (display != null && display.length() != 0 && display.lastIndexOf("\n") == display.length() - 1) {
                display = display.substring(0, display.length() - 1);
            }
            List<MessageAttachment> images = message.getImages();
            if (images != null && images.size() != 0) {
                // Attachment positions index the original text, and addedLength shifts them by
                // what earlier insertions added. In "abcdef", an emoticon "[x]" at 2 and a picture
                // at 4 give the picture index 4+3=7. An attachment past the end is not inserted
                // but still adds its length.
                int addedLength = 0;
                for (MessageAttachment attach : images) {
                    switch (attach.getType()) {
                    case 257:
                        // Integer.valueOf throws on a non-numeric value, and the catch then turns
                        // the whole preview into "".
                        String emotion = getEmoticonText(Integer.valueOf(attach.getValue()));
                        if ((display == null) || display.equals("")) {
                            display = emotion;
                        } else if (attach.getPosition() + addedLength < display.length()) {
                            display = display.substring(0, attach.getPosition() + addedLength) + emotion + display.substring(attach.getPosition() + addedLength);
                        } else if (attach.getPosition() + addedLength == display.length()) {
                            display = display.substring(0, attach.getPosition() + addedLength) + emotion;
                        }
                        addedLength += emotion.length();
                        break;

                    case 256:
                    case 258:
                    case 259:
                        if ((display == null) || display.equals("")) {
                            display = "[图片]";
                        } else if (attach.getPosition() + addedLength < display.length()) {
                            display = display.substring(0, attach.getPosition() + addedLength) + "[图片]" + display.substring(attach.getPosition() + addedLength);
                        } else if (attach.getPosition() + addedLength == display.length()) {
                            display = display.substring(0, attach.getPosition() + addedLength) + "[图片]";
                        }
                        addedLength += "[图片]".length();
                        break;
                    }
                }
            }
            if (0 != display.length()) {
                // Removes the U+FFFC placeholders that encodeMessage puts where emoticons were.
                display = display.replace("\uFFFC", "");
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            display = "";
        } catch (Exception e) {
            display = "";
        }
        return display;
    }

    public boolean startsWithImage(String message) {
        Pattern pattern = Pattern.compile("^<img>");
        Matcher matcher = pattern.matcher(message);
        return matcher.find();
    }

    /**
     * Same as getDisplayText without the share and type-200 labels. Only emoticons are restored;
     * picture attachments add nothing.
     */
    public String getPlainText(ImsMessage message) {
        String display;
        if (message.getType() == 564) {
            display = "[视频信息]";
            return display;
        } else if (message.getType() == 20480) {
            display = "[语音消息]";
            return display;
        }
        try {
            display = message.getText();
            if (display != null && display.length() != 0 && display.lastIndexOf("\n") == display.length() - 1) {
                display = display.substring(0, display.length() - 1);
            }
            List<MessageAttachment> images = message.getImages();
            if (images != null && images.size() != 0) {
                int addedLength = 0;
                for (MessageAttachment attach : images) {
                    switch (attach.getType()) {
                    case 257:
                        String emotion = getEmoticonText(Integer.valueOf(attach.getValue()));
                        if ((display == null) || display.equals("")) {
                            display = emotion;
                        } else if (attach.getPosition() + addedLength < display.length()) {
                            display = display.substring(0, attach.getPosition() + addedLength) + emotion + display.substring(attach.getPosition() + addedLength);
                        } else if (attach.getPosition() + addedLength == display.length()) {
                            display = display.substring(0, attach.getPosition() + addedLength) + emotion;
                        }
                        addedLength += emotion.length();
                        break;
                    }
                }
            }
            if (0 != display.length()) {
                // replaceAll takes a regex, but U+FFFC has no special regex meaning, so it matches
                // literally.
                display = display.replaceAll("\uFFFC", "");
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            display = "";
        } catch (Exception e) {
            display = "";
        }
        return display;
    }

    /**
     * Matches "<fmt>" followed by four colon-terminated numbers, which is the shape of the segment
     * getDefaultFormat produces.
     */
    public boolean isFormatTag(String tag) {
        Pattern pattern = Pattern.compile("^\\<fmt>\\d+\\:\\d+\\:\\d+\\:\\d+\\:");
        Matcher matcher = pattern.matcher(tag);
        return matcher.find();
    }

    /**
     * Reads "type:position:value" with a three-digit type, so "257:1:5" gives type 257, position 1
     * and value "5". Empty or non-matching input gives null. A match that does not split into
     * exactly three fields gives an attachment with default fields. Numbers too large for int
     * throw.
     */
    public MessageAttachment parseAttachment(String szImage) {
        MessageAttachment attachMent = null;
        if (FileSizeFormatter.isEmpty(szImage)) {
            return attachMent;
        }
        Pattern pattern = Pattern.compile("^\\d{3}\\:\\d+\\:");
        Matcher matcher = pattern.matcher(szImage);
        if (matcher.find()) {
            attachMent = new MessageAttachment();
            String[] imgArray = szImage.split("\\:");
            if (imgArray != null && imgArray.length == 3) {
                attachMent.setType(Integer.valueOf(imgArray[0]));
                attachMent.setPosition(Integer.valueOf(imgArray[1]));
                attachMent.setValue(imgArray[2]);
            }
        }
        return attachMent;
    }

    public String encodeMessage(String message) {
        String result = "";
        try {
            String encoded = encodeEmoticons(message);
            StringBuffer output = new StringBuffer();
            String[] parts = encoded.split("&<img>");
            if (parts != null && parts.length >= 2) {
                int count = parts.length;
                int isFirst = 1;
                StringBuffer buffer = new StringBuffer();
                String trailingText = null;
                StringBuffer textBuffer = new StringBuffer();
                int lastImageIndex = -1;
                int offset = 0;
                for (int i = 0; i < count; i++) {
                    if (matchesImageTag(parts[i])) {
                        int found = parts[i].indexOf("<img>&");
                        buffer.append("\ufffc");
                        // offset counts text characters emitted so far, so offset - 1 is this
                        // placeholder's index in the final text.
                        offset += buffer.length();
                        if ("<img>&".length() + found != parts[i].length()) {
                            trailingText = parts[i].substring("<img>&".length() + found);
                            buffer.append(trailingText);
                        }
                        int emoticonId = Integer.valueOf(parts[i].substring(0, found));
                        if (isFirst != 0) {
                            parts[i] = "&<img>*257:" + (offset - 1) + ":" + emoticonId;
                            lastImageIndex = i;
                            isFirst = 0;
                        } else {
                            parts[i] = "*257:" + (offset - 1) + ":" + emoticonId;
                            lastImageIndex = i;
                        }
                        if (trailingText != null && !"".equals(trailingText)) {
                            trailingText = "";
                            offset += buffer.length() - 1;
                        }
                        textBuffer.append(buffer);
                        buffer.delete(0, buffer.length());
                    } else if (i != 0) {
                        // A piece that is not an emoticon was text containing "&<img>", so the
                        // separator is put back into the text.
                        offset += ("&<img>" + parts[i]).length();
                        textBuffer.append("&<img>" + parts[i]);
                        parts[i] = "";
                    } else {
                        offset += parts[i].length();
                    }
                }
                if (lastImageIndex != -1) {
                    parts[lastImageIndex] = parts[lastImageIndex] + "<img>&";
                }
                // All text, including placeholders, goes before the image block built in the other
                // slots.
                parts[0] = parts[0] + textBuffer.toString();
                for (String piece : parts) {
                    output.append(piece);
                }
                return output.toString() + FontFormat.getDefaultFormat();
            }
            return encoded + FontFormat.getDefaultFormat();
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * True when a split piece starts with an emoticon id followed by "<img>&".
     */
    public boolean matchesImageTag(String text) {
        Pattern pattern = Pattern.compile("^\\d+<img>&");
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }
}
