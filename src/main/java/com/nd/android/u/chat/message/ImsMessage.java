/*
 * Holds one chat message on top of the fields inherited from MessageInfo, adding its own body,
 * attachments, contact and file data, and works out derived values lazily. The group counters, the
 * numeric group id, the display text, the summary, the audio duration and the date are each
 * computed on first request and cached in a field whose sentinel (-1, 0 or null) means not
 * computed yet. The three pattern matchers share that state with the counter getters, zeroing the
 * counters a matched path format does not carry. The long run of alias accessors at the end maps
 * the names other screens use onto these same fields.
 */
package com.nd.android.u.chat.message;

import android.util.Log;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.audio.AudioException;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.model.LocationInfo;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.json.NumericUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImsMessage extends MessageInfo implements Serializable {
    private com.nd.android.u.chat.model.MessageInfo contact;
    private List images;
    private String body = "";
    private String content;
    private String nickName;
    /**
     * Cached by getSummary; null means the parser has to build it again.
     */
    private String summary = null;
    /**
     * Set on the first getDate call and reused after that.
     */
    private Date date = null;
    private String filePath;
    /**
     * deliveryCount, messageCount and messageType are parsed from path; -1 in the first two means
     * not parsed yet, and the pattern matchers also overwrite all three.
     */
    private int deliveryCount = -1;
    private int messageCount = -1;
    private int messageType = 0;
    private String extra2;
    private long dataSize;
    private int sendState2;
    private int extraFlag;
    private boolean read = false;
    private boolean played = false;
    /**
     * Cached by getDisplayText, so later changes to name, type or status do not show.
     */
    private String displayText = null;
    /**
     * Milliseconds from AudioUtil; -1 means not measured yet and -2 means the file was missing.
     */
    private int durationMillis = -1;
    private String businessId;
    private ArrayList attachments;
    /**
     * 0 means unknown, and getParsedId then tries to parse path again.
     */
    private long parsedId;
    private LocationInfo callback = null;
    private String sessionKey;
    private String text;
    private long sessionId;
    /**
     * Written only by setBoxType; stays 0 otherwise.
     */
    private int direction;
  

    public void setCallback(LocationInfo cb) {
        callback = cb;
    }    

    /**
     * Fills filePath only while it is null, so a path set through setFilePath or setFileName is
     * kept. With extraFlag 0 the file lives in the Audio directory; any other flag makes name
     * itself the path. If the directory lookup throws, the path becomes empty and is never
     * retried, which getDurationSeconds treats as no file.
     */
    private void resolveFilePath() {
        if (null == filePath) {
            try {
                Log.e("ImsMessage", "getExtraflag()=" + getExtraFlag());
                if (getExtraFlag() == 0) {
                    File dir = ImageFileUtil.getDir("Audio");
                    File f;
                    // Keys the file name on ImageManager.md5 of name, so the same name always maps
                    // to the same .amr file.
                    String name = "androidVoice" + ImageManager.md5(getName()) + ".amr";
                    f = new File(dir, name);
                    filePath = f.getPath();
                } else {
                    filePath = getName();
                }
                
            } catch (IOException e) {
                e.printStackTrace();
                filePath = "";
            }
            
        }
    }

    public String getBody() {
    	if(body == null){
    		return "";
    	}
    	// Drops a trailing CRLF only when it is the first CRLF: "hi\r\n" gives "hi", but
    	// "a\r\nb\r\n" comes back unchanged because indexOf finds the first pair at 1, not at 4.
    	if(body.contains("\r\n") && body.indexOf("\r\n")==body.length()-2){
    		return body.substring(0, body.length() -2 );
    	}
        return body;
    }

    public int getSendState2() {
        return sendState2;
    }

    /**
     * Hands this message to MessageParser.parseMessageBody; both loaders in MessageConverter call
     * it on every message they build.
     */
    public void save() {
        MessageParser.getInstance().parseMessageBody(this);
    }
    
    /**
     * Joins the non-null attachments' toString output between "&<img>" and "<img>&". A null list
     * gives "", but an empty list still gives the two markers. Each element must be a
     * MessageAttachment or the cast throws.
     */
    public String buildImageMarkup() {
        if (images != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("&<img>");
            for (Iterator iter = images.iterator(); iter.hasNext();) {
                MessageAttachment element = (MessageAttachment) iter.next();
                if (element != null) {
                    sb.append(element.toString());
                }
            }
            sb.append("<img>&");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Builds the summary once, parsing the body before asking MessageParser for the display text.
     * A null result is rebuilt on every call; a blank one stays cached but is returned as "".
     */
    public String getSummary() {
        if (summary == null) {
	        MessageParser.getInstance().parseMessageBody(this);
	        summary = MessageParser.getInstance().getDisplayText(this);
        }
        if (summary == null || "".equals(summary.trim())) {
        	return "";
        }
        return summary;
    }
    
    /**
     * Returns the other party of the message. An app message (type 100) and a message whose
     * priority equals TransferSpec.getVersion() give the sender. Otherwise it gives the receiver
     * (time) when the current user sent it, else the sender. Example: user 7 sends to user 9, so
     * fileSize 7 equals userId and 9 comes back.
     */
    public long getOwnerId() {
    	if (type == 100) {
    		return getFileSize();
    	} else {
    		if (priority == TransferSpec.getVersion()) {
    			return getFileSize();
    		}
    		if (getFileSize() == ChatGlobals.userId) {
    			return getTime();
    		} else {
    			return getFileSize();
    		}
    	}
    }
    
    /**
     * Caches only a non-zero id. A path that is null, not numeric or fails to parse yields 0 and
     * is tried again on the next call; "12-d-34-u" gives 0 whether isNumeric rejects it or
     * parseLong throws.
     */
    public long getParsedId() {
        if (parsedId != 0L) {
            return parsedId;
        }
        try {
            if (null != path && NumericUtils.isNumeric(path)) {
                parsedId = Long.parseLong(path);
                return parsedId;
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
        return 0L;
    }

    public com.nd.android.u.chat.model.MessageInfo getContact() {
        return contact;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Takes the digits before "-d" when path has the form digits-d-digits-u and priority is 10,
     * else 0; e.g. "12-d-34-u" gives 12. The matcher runs before the priority test, so a matching
     * path zeroes messageCount and messageType even when priority is not 10.
     */
    public int getDeliveryCount() {
        if (deliveryCount != -1) {
            return deliveryCount;
        }
        // Only presets 0; the pattern test below still runs and decides the result.
        if (null == path || "".equals(path)) {
            deliveryCount = 0;
        }
        if (matchesDeliveryPattern(path) && priority == 10) {
            int dpos = path.indexOf("-d");
            if (dpos != -1) {
                // Leading digits beyond int range make valueOf throw NumberFormatException, which
                // is not caught in this method.
                deliveryCount = Integer.valueOf(path.substring(0, dpos));
            } else {
                deliveryCount = 0;
            }
        } else {
            deliveryCount = 0;
        }
        return deliveryCount;
    }

    /**
     * With priority 10, a comment path "12-c-34-s" gives count 12. A media path "2-mt-45-c-7-s"
     * gives type 2 and count 45: dpos is 1, so the digits run from 5 up to cpos 7. Any other
     * priority gives 0. A non-empty priority-10 path matching neither form leaves -1, so parsing
     * repeats on the next call.
     */
    public int getMessageCount() {
        if (messageCount != -1) {
            return messageCount;
        }
        int cpos, dpos;
        if (null == path || "".equals(path)) {
            messageCount = 0;
        }
        try {
            if (priority == 10) {
                if (matchesCommentPattern(path)) {
                    cpos = path.indexOf("-c");
                    if (cpos != -1) {
                        messageCount = Integer.valueOf(path.substring(0, cpos));
                    }
                } else if (matchesMediaTypePattern(path)) {
                    dpos = path.indexOf("-mt-");
                    if (dpos != -1) {
                        messageType = Integer.valueOf(path.substring(0, dpos));
                    }
                    cpos = path.indexOf("-c-");
                    // Needs at least one character between "-mt-" and "-c-", so the substring is
                    // never empty or reversed.
                    if (cpos != -1 && dpos != -1 && (dpos + "-mt-".length()) < cpos) {
                        messageCount = Integer.valueOf(path.substring(dpos + "-mt-".length(), cpos));
                    }
                }
            } else {
                messageCount = 0;
            }
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
        return messageCount;
    }

    /**
     * Parsing here runs only while messageCount is -1. Otherwise the value left by getMessageCount
     * or the match helpers is returned.
     */
    public int getMessageType() {
        if (messageCount == -1) {
            getMessageCount();
        }
        return messageType;
    }

    /**
     * For status 0 it puts the other party's display name before a friend-request phrase chosen by
     * type: 3 refused, 65 asks, 1 accepted, and any other type adds nothing. For any other status
     * every count value yields the plain name. The text is cached on the first call.
     */
    public String getDisplayText() {
        if (displayText != null) {
            return displayText;
        }
        StringBuffer sb = new StringBuffer();
        if (this.status == 0) {
            sb.append(ContactManager.getInstance().getDisplayName(getOwnerId()));
            switch (this.type) {
                case 3:
                    sb.append("拒绝了你的加为好友的请求.");
                    break;
                case 65:
                    sb.append("请求加你为好友.");
                    break;
                case 1:
                    sb.append("通过了你的加为好友的请求.");
                    break;
                default:
                    break;
            }
        } else {
            switch (this.count) {
                case 10002:
                case 10003:
                case 10004:
                case 10005:
                case 10006:
                case 10007:
                case 10008:
                case 10009:
                    sb.append(this.name);
                    break;
                default:
                    sb.append(this.name);
                    break;
            }
        }
        displayText = sb.toString();
        return displayText;
    }

    public String getExtra2() {
        return extra2;
    }

    /**
     * Rounds the cached milliseconds to the nearest second: 1499 gives 1 and 1500 gives 2. A
     * missing file stores -2 and throws once; later calls return (-2+500)/1000 = 0 without
     * checking again. An empty path returns 0 uncached. An IOException leaves -1, giving 0 now and
     * a new probe later.
     */
    public int getDurationSeconds() throws AudioException {
        if (durationMillis == -1) {
            try {
                resolveFilePath();
                if (null == filePath || "".equals(filePath)) {
                    return 0;
                }
                File file = new File(filePath);
                if (null == file || !file.exists()) {
                    durationMillis = -2;
                    throw new AudioException();
                }
                durationMillis = AudioUtil.getAudioDuration(filePath);
                // MediaPlayer.getDuration gives -1 when no duration is known; the field stays -1,
                // so the next call probes again.
                if (durationMillis == -1) {
                    throw new AudioException();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException re) {
                re.printStackTrace();
                throw new AudioException();
            }
        }
        return (durationMillis + 500) / 1000;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public long getDataSize() {
        return dataSize;
    }

    /**
     * Same layout as toString, but the raw body goes through LocationInfo.format first; getBody's
     * CRLF trimming is not applied.
     */
    public String buildKey() {
        StringBuffer sb = new StringBuffer();
        sb.append(LocationInfo.format(body));
        sb.append(buildImageMarkup());
        sb.append(MessageTrailer.getTrailer());
        return sb.toString();
    }

    public void setContact(com.nd.android.u.chat.model.MessageInfo contact) {
        this.contact = contact;
    }

    public void setImages(List images) {
        this.images = images;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParsedId(long parsedId) {
        this.parsedId = parsedId;
    }

    @Override
    public boolean equals(Object obj) { // 以下元素均相等时,才认为是两条相同的消息
        if (obj instanceof ImsMessage) {
            final ImsMessage other = (ImsMessage)obj;
			// Each getter here fills its lazy cache on both messages, so comparing two messages
			// can parse path on either side.
			return other.getTime() == getTime() && other.getFileSize() == getFileSize() && other.getProgress() == getProgress()
					&& other.getParsedId() == getParsedId() && other.getDeliveryCount() == getDeliveryCount()
					&& other.getMessageCount() == getMessageCount() && other.getMessageType() == getMessageType()
					&& other.getStatus() == getStatus() && other.getReadState() == getReadState()
					&& other.getExtra().equals(getExtra());
        } else {
            return false;
        }
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * Matches digits-d-digits-u at the start of the text, with anything allowed after it. A match
     * also sets messageCount and messageType to 0, so getMessageCount then returns 0 without
     * parsing.
     */
    public boolean matchesDeliveryPattern(String is) {
        boolean ret = false;
        if (!FileSizeFormatter.isEmpty(is)) {
            Pattern p = Pattern.compile("^\\d+-d-\\d+-u");
            Matcher m = p.matcher(is);
            if (m.find()) {
                ret = true;
                messageCount = 0;
                messageType = 0;
            }
        }
        return ret;
    }

    public void setSendState2(int sendState2) {
        this.sendState2 = sendState2;
    }

    /**
     * Matches digits-c-digits-s at the start. A match sets messageType and deliveryCount to 0, so
     * getDeliveryCount returns 0 straight away.
     */
    public boolean matchesCommentPattern(String is) {
        boolean ret = false;
        if (!FileSizeFormatter.isEmpty(is)) {
            Pattern p = Pattern.compile("^\\d+-c-\\d+-s");
            Matcher m = p.matcher(is);
            if (m.find()) {
                ret = true;
                messageType = 0;
                deliveryCount = 0;
            }
        }
        return ret;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    /**
     * Accepts only a leading media type of 1, 2 or 3, as in "2-mt-45-c-7-s"; a match sets
     * deliveryCount to 0.
     */
    public boolean matchesMediaTypePattern(String is) {
        boolean ret = false;
        if (!FileSizeFormatter.isEmpty(is)) {
            Pattern p = Pattern.compile("^[1-3]-mt-\\d+-c-\\d+-s");
            Matcher m = p.matcher(is);
            if (m.find()) {
                ret = true;
                deliveryCount = 0;
            }
        }
        return ret;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public boolean isPlayed() {
        return played;
    }

    public ArrayList getAttachments() {
        return attachments;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(body);
        sb.append(buildImageMarkup());
        sb.append(MessageTrailer.getTrailer());
        return sb.toString();
    }

    public boolean isRead() {
        return read;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * progress holds the send time in seconds. Multiplying by 1000L keeps the product in long:
     * 3,000,000 s becomes 3,000,000,000 ms, past the int limit. A progress of 0 falls back to the
     * current time, and either result is cached.
     */
    public Date getDate() {
        if (date != null) {
            return date;
        }
        if (date == null) {
            if (getProgress() == 0) {
                Calendar cal = Calendar.getInstance();
                date = cal.getTime();
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(1000L * getProgress());
                date = cal.getTime();
            }
        } else {
            Calendar cal = Calendar.getInstance();
            date = cal.getTime();
        }
        return date;
    }

    public List getImages() {
        return images;
    }

    // The names the chat module calls the fields above by. MessageConverter.createMessage keeps
    // the message type in type, the sender in fileSize, the receiver in time, the send time in
    // progress, the server's id in startTime, the message id in expireTime and the text in name;
    // a group message has status 1, its group id in path (getParsedId), its group kind in
    // priority and its content type in count.

    public int getMsgType() {
        return getType();
    }

    public void setMsgType(int msgType) {
        setType(msgType);
    }

    /**
     * getFromUid, getSenderId, getPeerId and getUid all read the sender from fileSize.
     */
    public long getFromUid() {
        return getFileSize();
    }

    public void setFromUid(long uid) {
        setFileSize(uid);
    }

    public long getSenderId() {
        return getFileSize();
    }

    public void setSenderId(long uid) {
        setFileSize(uid);
    }

    /** The other user, set beside setSenderId: the receiver (getOwnerId gives it back). */
    public void setOwnerId(long uid) {
        setTime(uid);
    }

    /** The sender; 0 for a message of the system. */
    public long getPeerId() {
        return getFileSize();
    }

    public long getToUid() {
        return getTime();
    }

    public void setToUid(long uid) {
        setTime(uid);
    }

    /** The other user of the conversation. */
    public long getFriendId() {
        // Uses getOwnerId's rules, so an app message (type 100) gives the sender.
        return getOwnerId();
    }

    /**
     * Both group-id names return getParsedId, which is 0 when path is not a plain number.
     */
    public long getGid() {
        return getParsedId();
    }

    public long getGroupId() {
        return getParsedId();
    }

    public long getMsgid() {
        // Reads the inherited field directly, while setMsgid goes through setExpireTime.
        return expireTime;
    }

    public void setMsgid(long msgid) {
        setExpireTime(msgid);
    }

    public int getKind() {
        return getIndex();
    }

    public int getSessionType() {
        return getPriority();
    }

    public void setServiceType(int type) {
        setPriority(type);
    }

    /**
     * getSubType and getSysType both read count, the content type of a group message.
     */
    public int getSubType() {
        return getCount();
    }

    public void setSubType(int type) {
        setCount(type);
    }

    /**
     * extra2, which MessageConverter stores as the record's mime type or url and the loaders show
     * as the item's sender.
     */
    public String getGenerateId() {
        return getExtra2();
    }

    public int getExtraflag() {
        return getExtraFlag();
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The conversation the message belongs to. */
    public void setChatTarget(com.nd.android.u.chat.model.MessageInfo target) {
        setContact(target);
    }

    /** An app message (type 100) keeps its app id in readState and its permission code in extra. */
    public int getAppId() {
        return getReadState();
    }

    public String getCode() {
        return getExtra();
    }

    /** The text as sent and stored (name). */
    public String getData() {
        return getName();
    }

    public void setData(String data) {
        setName(data);
    }

    public void setDescriptor(String data) {
        setName(data);
    }

    public String getBodyText() {
        return getBody();
    }

    /** The text with its location part formatted (buildKey). */
    public String updateLocation() {
        return buildKey();
    }

    /** The user a one-to-one message goes to. */
    public long getTargetId() {
        return getToUid();
    }

    /** The group kind a group message is sent as (priority). */
    public int getSendMode() {
        return getPriority();
    }

    /** 0 for a message as received or written; the composer sets it (setBoxType). */
    public int getDirection() {
        return direction;
    }

    public void setBoxType(int boxType) {
        this.direction = boxType;
    }

    // The names the chat screens call. A message's category (0 one-to-one, 1 group) is status;
    // a group message's kind is priority (TransferSpec: getChunkSize group, getVersion discussion,
    // getRetryLimit department or class group, whose ids the path carries). A request's role,
    // answer and note stand in retryCount, sendState and localPath (the approvalType,
    // approvalResult and approvalStr columns of a stored record).

    public int getChatType() {
        return status;
    }

    public void setChatType(int chatType) {
        setStatus(chatType);
    }

    public void setGroupFlag(int flag) {
        setStatus(flag);
    }

    public int getTargetType() {
        return getPriority();
    }

    public int getMessageKind() {
        return getPriority();
    }

    /**
     * The department and class getters reuse the path counters: with priority 10, "12-d-34-u"
     * gives department 12, and "2-mt-45-c-7-s" gives class 45 of type 2.
     */
    public int getDeptId() {
        return getDeliveryCount();
    }

    public int getClassId() {
        return getMessageCount();
    }

    public int getClassType() {
        return getMessageType();
    }

    public void setGroupKey(String key) {
        setSessionKey(key);
    }

    /** A one-to-one message's type; a group message keeps its content type in count. */
    public int getContentType() {
        return status == 1 ? getCount() : getType();
    }

    public void setContentType(int contentType) {
        setType(contentType);
    }

    /** 400 marks a file (voice, picture) message. */
    public int getStatusCode() {
        return getExtraFlag();
    }

    public void setStatusCode(int code) {
        setExtraFlag(code);
    }

    public void setLocation(LocationInfo location) {
        setCallback(location);
    }

    /**
     * Aliases filePath, which resolveFilePath fills only while it is null, so a name set here is
     * kept.
     */
    public String getFileName() {
        return getFilePath();
    }

    public void setFileName(String fileName) {
        setFilePath(fileName);
    }

    /** The picture to upload: UploadManager queues a message under this path. */
    public void setImagePath(String path) {
        setBusinessId(path);
    }

    public void setTransferStatus(int state) {
        setSendState2(state);
    }

    public long getFriendUid() {
        return getOwnerId();
    }

    /** The friend of a message this user sends (getOwnerId gives it back). */
    public void setFriendUid(long uid) {
        setTime(uid);
    }

    /** The send time in seconds. */
    public int getTimeSeconds() {
        return getProgress();
    }

    /** The user a system message is from. */
    public long getUid() {
        return getFileSize();
    }

    /** A friend request's type: 65 asks, 1 accepted, 3 refused. */
    public int getRequestType() {
        return getType();
    }

    /** A group system message's type (10001 dissolved ... 10008 join answer). */
    public int getSysType() {
        return getCount();
    }

    /**
     * getCause and getReason both return localPath.
     */
    public String getCause() {
        return getLocalPath();
    }

    public String getReason() {
        return getLocalPath();
    }

    public int getUnreadState() {
        return getReadState();
    }

    /** The answer to a request (1 accepted). */
    public void setAccepted(int accepted) {
        setSendState(accepted);
    }

    /** The name of the conversation a group message goes to. */
    public void setTargetName(String name) {
        setNickName(name);
    }

    /**
     * Writes priority, which getOwnerId tests and which must be 10 for getDeliveryCount and
     * getMessageCount to parse path.
     */
    public void setGroupType(int kind) {
        setPriority(kind);
    }
}
