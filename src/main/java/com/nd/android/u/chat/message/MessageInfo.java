package com.nd.android.u.chat.message;

/**
 * Holds message fields. Public fields and accessors read the same values.
 */
public class MessageInfo {

    public int type;
    public int priority;
    public int status;
    public int progress;
    public long time;
    public long fileSize;
    public String path;
    public String body;
    /** The message text (MessageConverter keeps the content here). */
    public String name;
    public int count;
    public int index;
    public long startTime;
    public long expireTime;
    /**
     * flags and flag are separate fields. getFlags reads this one and getFlag reads the private
     * one.
     */
    public int flags = 0;
    private String localPath;
    private int retryCount;
    private int errorCode;
    private int readState;
    private int sendState;
    private int flag;
    public boolean selected = false;
    private String extra;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getFlags() {
        return flags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getBody() {
        return body;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * These are the types MessageParser gives text or labels: 0, 200, 20480 and 564.
     */
    public boolean isDisplayable() {
        return type == 0
                || type == 200
                || type == 200
                || type == 20480
                || type == 564;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getStatus() {
        return status;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getCount() {
        return count;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public long getTime() {
        return time;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getIndex() {
        return index;
    }

    public int getProgress() {
        return progress;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSendState() {
        return sendState;
    }

    public int getReadState() {
        return readState;
    }

    /**
     * Never returns null. A null extra is replaced by "" and stored, so MessageCounter keys built
     * from a message always have non-null text.
     */
    public String getExtra() {
        if (extra == null) {
            extra = "";
        }

        return extra;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
