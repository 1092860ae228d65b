/*
 * Converts chat messages to and from two stored record types: TransferInfo, read through the data
 * helper by loadConversation, and TransferRecord, read through the group data helper. The loaders
 * then turn a page of either into MessageItem rows for display. fromRecord reads back what
 * toRecord writes, except the owner and kind. A group is told apart by a non-zero parsed id on the
 * way out and by a non-empty, non-"0" path on the way in. createMessage unpacks JSON extras into
 * readState, extra, businessId and body for app messages (type 100), and fromRecordWithExtras does
 * so for any type.
 */
package com.nd.android.u.chat.message;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.audio.AudioException;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.json.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MessageConverter {
    /**
     * Stamps the record with the current user as owner in lastModified. It stores parsedId as text
     * in path, so a one-to-one message writes "0" there, the value fromRecord treats as no group.
     * channel takes the group content type (count) when parsedId is non-zero, else type.
     */
    public static TransferInfo toRecord(ImsMessage message) {
        if (null == message) {
            return null;
        }
        TransferInfo bean = new TransferInfo();
        bean.setLastModified(ChatGlobals.userId);
        bean.setTotalSize(message.getFileSize());
        bean.setCreatedTime(message.getTime());
        bean.setCount(message.getFlag());
        bean.setFileName(message.getName());
        if (message.getParsedId() != 0L) {
            bean.setChannel(message.getCount());
        } else {
            bean.setChannel(message.getType());
        }
        bean.setDuration(message.getProgress());
        bean.setSequence(message.getSendState());
        bean.setDescription(message.getLocalPath());
        bean.setPriority(message.getRetryCount());
        bean.setPath(String.valueOf(message.getParsedId()));
        bean.setLevel(message.getPriority());
        bean.setExpireTime(message.getDataSize());
        bean.setMimeType(message.getExtra2());
        bean.setFlags(message.getExtraFlag());
        bean.setKind(message.getIndex());
        return bean;
    }

    /**
     * The parameters feed the fields in ImsMessage's mapping comment, not their namesakes: ownerId
     * becomes the sender, messageTime the receiver, flags the send time and fileSize the server
     * id. Either user id given as -1 falls back to the current user.
     */
    public static ImsMessage createMessage(int contentType, long ownerId, long messageTime, int flags, long fileSize,
            long messageId, String content) {
        ImsMessage message = new ImsMessage();
        message.setType(contentType);
        if (ownerId != -1) {
            message.setFileSize(ownerId);
        } else {
            message.setFileSize(ChatGlobals.userId);
        }
        if (messageTime != -1) {
            message.setTime(messageTime);
        } else {
            message.setTime(ChatGlobals.userId);
        }
        message.setStatus(0);
        message.setProgress(flags);
        message.setStartTime(fileSize);
        message.setExpireTime(messageId);
        message.setName(content);
        // The screens and the parser read the text as the body.
        message.setBody(content);
        // Runs after setBody, so an app message's body is replaced by its msgbody JSON field.
        if (contentType == 100) {
            parseExtras(message);
        }
        return message;
    }
    
    /**
     * Builds a group message (status 1) from a TransferRecord. Setting parsedId from duration
     * fills getParsedId's cache, so path is parsed only when duration is 0.
     */
    public static ImsMessage fromBean(TransferRecord bean) {
        if (null == bean) {
            return null;
        }
        ImsMessage im = new ImsMessage();
        im.setPath(bean.getKey());
        im.setType(bean.getProgress());
        im.setFileSize(bean.getSize());
        im.setParsedId(bean.getDuration());
        im.setStatus(1);
        im.setName(bean.getName());
        im.setExtra2(bean.getUrl());
        im.setExtraFlag(bean.getRetryCount());
        im.setDataSize(bean.getLastModified());
        return im;
    }

    /**
     * Copies fileName into both name and body. parsedId is not set here, so getParsedId later
     * parses it from path.
     */
    public static ImsMessage fromRecord(TransferInfo bean) {
        if (null == bean) {
            return null;
        }
        ImsMessage im = new ImsMessage();
        im.setFileSize(bean.getTotalSize());
        im.setTime(bean.getCreatedTime());
        im.setProgress(bean.getDuration());
        im.setName(bean.getFileName());
        im.setBody(bean.getFileName());
        im.setFlag(bean.getCount());
        im.setPriority(bean.getLevel());
        // path 非空且不为 "0" 时，channel 记作 count，否则记作 type
        if (bean.getPath() != null && !"".equals(bean.getPath()) && !"0".equals(bean.getPath())) {
            im.setCount(bean.getChannel());
            im.setStatus(1);
        } else {
            im.setType(bean.getChannel());
        }
        im.setPath(bean.getPath());
        im.setSendState(bean.getSequence());
        im.setLocalPath(bean.getDescription());
        im.setRetryCount(bean.getPriority());
        im.setExtra2(bean.getMimeType());
        im.setExtraFlag(bean.getFlags());
        im.setDataSize(bean.getExpireTime());
        // Only a record without a group path sets type from channel here, so this check sees
        // one-to-one content types. A voice message (type 20480) is measured at once, which
        // resolves and probes its audio file. An AudioException is printed and the message is
        // still returned.
        if (im.getType() == 20480) {
            try {
                im.getDurationSeconds();
            } catch (AudioException e) {
                e.printStackTrace();
            }
        }
        return im;
    }

    /**
     * Mirrors toRecord for TransferRecord: the current user goes in startTime, the group content
     * type or type in progress, and parsedId as text in key.
     */
    public static TransferRecord toBean(ImsMessage message) {
        if (null == message) {
            return null;
        }
        TransferRecord bean = new TransferRecord();
        bean.setStartTime(ChatGlobals.userId);
        bean.setSize(message.getFileSize());
        bean.setStatus(message.getFlag());
        bean.setName(message.getName());
        if (message.getParsedId() != 0L) {
            bean.setProgress(message.getCount());
        } else {
            bean.setProgress(message.getType());
        }
        bean.setDuration(message.getProgress());
        bean.setKey(String.valueOf(message.getParsedId()));
        bean.setErrorCode(message.getPriority());
        bean.setLastModified(message.getDataSize());
        bean.setUrl(message.getExtra2());
        bean.setRetryCount(message.getExtraFlag());
        bean.setType(message.getIndex());
        return bean;
    }

    /**
     * fromRecord followed by the same JSON unpacking as parseExtras, but for any type. If name
     * parses as JSON, appid, permcode, bussid and msgbody fill readState, extra, businessId and
     * body.
     */
    public static ImsMessage fromRecordWithExtras(TransferInfo bean) {
        ImsMessage im = fromRecord(bean);
        if (null == im) {
            return null;
        }
        JSONObject jo = MessageParser.parseJson(im.getName());
        if (jo != null) {
            im.setReadState(JsonUtils.getInt(jo, "appid"));
            im.setExtra(JsonUtils.getString(jo, "permcode"));
            im.setBusinessId(String.valueOf(JsonUtils.getInt(jo, "bussid")));
            im.setBody(JsonUtils.getString(jo, "msgbody"));
        }
        return im;
    }

    /**
     * createMessage calls this only for type 100; a null from MessageParser.parseJson leaves the
     * message as it was.
     */
    private static void parseExtras(ImsMessage message) {
        JSONObject jo = MessageParser.parseJson(message.getName());
        if (jo != null) {
            message.setReadState(JsonUtils.getInt(jo, "appid"));
            message.setExtra(JsonUtils.getString(jo, "permcode"));
            // bussid is read as an int and stored as its decimal text.
            message.setBusinessId(String.valueOf(JsonUtils.getInt(jo, "bussid")));
            message.setBody(JsonUtils.getString(jo, "msgbody"));
        }
    }

    /**
     * Inserts each converted message at index 0, so the output is in reverse input order: records
     * [a, b, c] yield [c, b, a]. A null list gives null.
     */
    public static List fromRecords(List beans) {
        List ret = null;
        if (beans != null) {
            ret = new ArrayList();
            for (Iterator iter = beans.iterator(); iter.hasNext();) {
                TransferInfo element = (TransferInfo)iter.next();
                ret.add(0, fromRecord(element));
            }
        }
        return ret;
    }

    /**
     * Converts TransferInfo rows with fromRecord and keeps their order; a null list gives null.
     */
    public static List toRecords(List objs) {
        List ret = null;
        if (objs != null) {
            ret = new ArrayList();
            for (Iterator iter = objs.iterator(); iter.hasNext();) {
                TransferInfo element = (TransferInfo)iter.next();
                ret.add(fromRecord(element));
            }
        }
        return ret;
    }

    /**
     * Converts TransferRecord rows with fromBean in the same order; a null list gives null.
     */
    public static List fromBeans(List beans) {
        List ret = null;
        if (beans != null) {
            ret = new ArrayList();
            for (Iterator iter = beans.iterator(); iter.hasNext();) {
                TransferRecord element = (TransferRecord)iter.next();
                ret.add(fromBean(element));
            }
        }
        return ret;
    }

    /**
     * Fetches totalCount rows from offset startFromCount for the current user and peer sessionKey,
     * converts them in order, parses each one with save and wraps it in a MessageItem. Each item
     * goes in at index 0, so a page [m3, m2, m1] becomes [m1, m2, m3].
     */
    public static List loadConversation(int startFromCount, int totalCount, long sessionKey) {
        List rawObjs = ChatManager.getInstance().getDataHelper()
                .listByPeerOffset(ChatGlobals.userId, sessionKey, startFromCount,
                        totalCount);
        rawObjs = toRecords(rawObjs);
        List msgs = new ArrayList();
        for (Iterator iterx = rawObjs.iterator(); iterx.hasNext();) {
            ImsMessage rawMessage = (ImsMessage)iterx.next();
            rawMessage.save();
            MessageItem item = new MessageItem();
            item.setMessage(rawMessage);
            // Position 1 marks a message the current user sent, 0 one received.
            if (rawMessage.getFileSize() == ChatGlobals.userId) {
                item.setPosition(1);
            } else {
                item.setPosition(0);
            }
            // The item's sender label comes from extra2.
            item.setSender(rawMessage.getExtra2());
            // extraFlag 0x8000 hides the item; any other value shows it.
            if (rawMessage.getExtraFlag() == 0x8000) {
            	item.setVisible(false);
            } else {
            	item.setVisible(true);
            }
            msgs.add(0, item);
        }
        return msgs;
    }

    /**
     * Same pipeline as loadConversation over the group data helper. The session key is passed as
     * text, and rows are built by fromBeans, which keeps their order before the index-0 inserts
     * reverse it.
     */
    public static List loadGroupConversation(int startFromCount, int totalCount, long sessionKey) {
        List rawObjs = null;
        String tsessionKey = "" + sessionKey;
        rawObjs = ChatManager.getInstance().getGroupDataHelper()
                .listByOffset(ChatGlobals.userId, tsessionKey, startFromCount,
                        totalCount);
        if (ChatManager.getInstance().getGroupDataHelper()
                .countPages(totalCount, tsessionKey, ChatGlobals.userId) == 0) {
        }
        // A null page becomes an empty list, so the loop runs zero times and an empty list comes
        // back.
        if (rawObjs == null) {
            rawObjs = new ArrayList();
        }
        rawObjs = fromBeans(rawObjs);
        List msgs = new ArrayList();
        for (Iterator iterx = rawObjs.iterator(); iterx.hasNext();) {
            ImsMessage rawMessage = (ImsMessage)iterx.next();
            rawMessage.save();
            MessageItem item = new MessageItem();
            item.setMessage(rawMessage);
            // As in loadConversation, position 1 marks the current user's own message, and
            // extraFlag 0x8000 below hides the item.
            if (rawMessage.getFileSize() == ChatGlobals.userId) {
                item.setPosition(1);
            } else {
                item.setPosition(0);
            }
            item.setSender(rawMessage.getExtra2());
            if (rawMessage.getExtraFlag() == 0x8000) {
            	item.setVisible(false);
            } else {
            	item.setVisible(true);
            }
            msgs.add(0, item);
        }
        return msgs;
    }
}
