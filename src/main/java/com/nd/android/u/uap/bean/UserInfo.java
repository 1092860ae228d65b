/*
 * Holds one contact's profile, built from a JSON object, copied from a User, or filled field by
 * field through setters. The JSON constructor reads each key only when it is present and not JSON
 * null, so absent keys leave Java defaults. Sex values pass through toSex in the constructor, in
 * setSex and in initValueByFriend alike. Several getters substitute display values: empty strings
 * for placeholder remarks or address lists, a fallback chain in getComment, and truncation in
 * getNickname(int). Two instances are equal when both uid and fid match, and hashCode folds the
 * same two values.
 */
package com.nd.android.u.uap.bean;

import android.text.TextUtils;

import com.nd.android.u.helper.JSONObjecthelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final String TAG = "UserInfo";

    public static final int STRANGERTYPE = 1;
    public static final int FRIENDTYPE = 2;
    public static final int BLACKTYPE = 3;
    public static final int RECENTCONTACTTYPE = 4;
    public static final int MYSELF = 5;

    /**
     * Starts at 1 rather than 0, and the JSON constructor never changes it.
     */
    protected int receivegroupmsg = 1;
    protected int isgetall;

    
    /**
     * Also read and written by getIsRegist and setIsRegist.
     */
    protected int isadmin;
    
    private String uniquename;
    protected int gid;
    protected long uid;
    protected long fid;
    protected long friend_updatetime;
    protected String imageUrl;
    protected String addresslist;
    protected String comment;
    protected int direction;
    protected String remark;
    protected String dateline;
    protected String username;
    private String age;
    protected String grouptitle;
    protected String nickname;
    protected String realname;
    protected String resideprovince;
    protected String residecity;
    protected String checkcode;
    protected String sex;
    protected String sign;
    protected int sysavatar;

    /**
     * Each entry is a two-element array, with the group's gid as text at index 0 and its title at
     * index 1. It stays null until a non-empty "group" array is parsed.
     */
    protected List<String[]> groupList;

    protected int is_friend;
    protected int friend;
    
    /**
     * id, type and time are never read from JSON; only the two-argument constructor sets type.
     */
    private String id;
    private int type;
    private Date time;

    /**
     * isNull is true both for a missing key and for a JSON null value, so either case leaves the
     * matching field at its default. The order of the friendid, fid and uid steps decides which
     * value fid finally holds.
     */
    public UserInfo(JSONObject obj) throws JSONException
    {
        if (obj.isNull("uid"))
        {
        } else
        {
            uid = JSONObjecthelper.getLong(obj, "uid");
        }

        if (obj.isNull("friendid"))
        {
        } else
        {
            fid = JSONObjecthelper.getLong(obj, "friendid");

        }
        
        // has() tests only key presence, so a "friendid" key holding null still blocks this
        // fallback and leaves fid at 0 for the next step.
        if (!obj.has("friendid") && obj.has("fid"))
        {
            fid = JSONObjecthelper.getLong(obj, "fid");

        }
        // Example: {"uid":7} with no friend keys gives both uid and fid the value 7.
        if (fid == 0)
        {
            fid = JSONObjecthelper.getLong(obj, "uid");
        }

        if (obj.isNull("is_friend"))
        {
        } else
        {
            // is_friend and friend come from two separate keys and land in two separate fields.
            is_friend = JSONObjecthelper.getInt(obj, "is_friend");
        }
        
        if (obj.isNull("friend"))
        {
        } else
        {
            friend = JSONObjecthelper.getInt(obj, "friend");
        }
        
        if (obj.isNull("addresslist"))
        {
        } else
        {
            addresslist = JSONObjecthelper.getString(obj, "addresslist");
        }

        if (obj.isNull("direction"))
        {
        } else
        {
            direction = JSONObjecthelper.getInt(obj, "direction");

        }

        if (obj.isNull("comment"))
        {
        } else
        {
            comment = JSONObjecthelper.getString(obj, "comment");
        }

        if (obj.isNull("remark"))
        {
        } else
        {
            remark = JSONObjecthelper.getString(obj, "remark");
        }

        if (obj.isNull("dateline"))
        {
        } else
        {
            dateline = JSONObjecthelper.getString(obj, "dateline");
        }

        if (obj.isNull("username"))
        {
        } else
        {
            username = JSONObjecthelper.getString(obj, "username");
        }

        if (obj.isNull("nickname"))
        {
        } else
        {
            nickname = JSONObjecthelper.getString(obj, "nickname");
        }

        if (obj.isNull("realname"))
        {
        } else
        {
            realname = JSONObjecthelper.getString(obj, "realname");
        }

        if (obj.isNull("resideprovince"))
        {
        } else
        {
            resideprovince = JSONObjecthelper.getString(obj, "resideprovince");
        }

        if (obj.isNull("residecity"))
        {
        } else
        {

            residecity = JSONObjecthelper.getString(obj, "residecity");

        }

        if (obj.isNull("checkcode"))
        {
        } else
        {
            checkcode = JSONObjecthelper.getString(obj, "checkcode");
        }

        if (obj.isNull("sex"))
        {
        } else
        {
            // Values outside the recognised codes are stored as null, not as the raw string.
            sex = toSex(JSONObjecthelper.getString(obj, "sex"));
        }

        if (obj.isNull("sign"))
        {
        } else
        {
            sign = JSONObjecthelper.getString(obj, "sign");
        }

        if (obj.isNull("gid"))
        {
        } else
        {
            this.gid = JSONObjecthelper.getInt(obj, "gid");
        }

        if (obj.isNull("age"))
        {
        } else
        {
            this.age = JSONObjecthelper.getString(obj, "age");
        }
        
        if (obj.isNull("uniquename"))
        {  
        } else
        {
            this.uniquename = JSONObjecthelper.getString(obj, "uniquename");
        }
        
        if (obj.isNull("grouptitle"))
        {  
        } else
        {
            this.grouptitle = JSONObjecthelper.getString(obj, "grouptitle");
        }

        if (obj.isNull("sysavatar"))
        {
        } else
        {
            this.sysavatar = JSONObjecthelper.getInt(obj, "sysavatar");
        }
        if (obj.has("group"))
        {
            JSONArray jsonArrays = obj.getJSONArray("group");
            // An empty array leaves groupList null rather than holding an empty list.
            if (jsonArrays != null && jsonArrays.length() != 0)
            {
                int size = jsonArrays.length();
                groupList = new ArrayList<String[]>();
                for (int i = 0; i < size; i++)
                {
                    String[] group = new String[2];
                    JSONObject jsonGroup = jsonArrays.getJSONObject(i);
                    group[0] = JSONObjecthelper.getString(jsonGroup, "gid");
                    // gid is overwritten on every pass, so after the loop it holds the last
                    // group's gid. That replaces any top-level "gid" read earlier.
                    gid = JSONObjecthelper.getInt(jsonGroup, "gid");
                    group[1] = JSONObjecthelper.getString(jsonGroup, "grouptitle");
                    groupList.add(group);
                }
            }
        }

    }

    /**
     * Runs the full JSON parse first, then records type, which the one-argument constructor leaves
     * at 0.
     */
    public UserInfo(JSONObject obj, int type) throws JSONException
    {
        this(obj);
        this.type = type;
    }

    /**
     * uid goes through setUid, so a zero uid from friend does not overwrite the current one, and
     * sex is normalised through toSex. Fields not copied here, such as addresslist, comment, gid,
     * age and groupList, keep their current values.
     */
    public void initValueByFriend(User friend)
    {

        setUid(friend.getUid());
        fid = friend.getFid();
        username = friend.getUsername();
        nickname = friend.getNickname();
        realname = friend.getRealname();
        uniquename = friend.getUniquename();
        remark = friend.getRemark();
        sign = friend.getSign();
        sex = toSex(friend.getSex());
        residecity = friend.getResidecity();
        resideprovince = friend.getResideprovince();
        dateline = friend.getDateline();
        sysavatar = friend.getSysavatar();
        this.direction = friend.getDirection();
    }

    /**
     * Accepts either the numeric code or the display word and returns the display word, so a
     * stored sex is always already normalised. For example, "2" and "女" both give "女". Null or any
     * other input gives null.
     */
    protected String toSex(String _sex)
    {
        String ret = null;

        if (_sex != null)
        {
            if (_sex.equals("1") || _sex.equals("男"))
            {
                ret = "男";
            } else if (_sex.equals("2") || _sex.equals("女"))
            {
                ret = "女";
            } else if (_sex.equals("0") || _sex.equals("保密"))
            {
                ret = "保密";
            }
        }

        return ret;
    }

    public UserInfo()
    {

    }

    public String getAge()
    {
        return age;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public String getUniquename()
    {
        return uniquename;
    }

    public void setUniquename(String uniquename)
    {
        this.uniquename = uniquename;
    }

    public Long getUid()
    {
        return uid;
    }

    /**
     * A zero uid is ignored and the previous value is kept.
     */
    public void setUid(Long uid)
    {
        if (uid.longValue() != 0)
        {
            this.uid = uid;            
        }
    }

    public long getFid()
    {
        return fid;
    }

    public void setFid(long fid)
    {
        this.fid = fid;
    }

    public long getFriend_updatetime()
    {
        return friend_updatetime;
    }

    public void setFriend_updatetime(long friend_updatetime)
    {
        this.friend_updatetime = friend_updatetime;
    }

    public String getAddresslist()
    {
        // Treats "0" as no address list, the same as null or empty, so callers never receive null.
        if (null == addresslist || "".equals(addresslist) || "0".equals(addresslist))
        {
            return "";
        }
        return addresslist;
    }

    public void setAddresslist(String addresslist)
    {
        this.addresslist = addresslist;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public String getComment()
    {
        
        // 备注如果为空就取昵称的值，昵称为空就取用户名，用户名都是空就取uid

        String streturn = remark;
        // Example: remark "", nickname null, username "" and uid 42 give "42". TextUtils.isEmpty
        // counts both null and "" as empty.
        if (TextUtils.isEmpty(streturn))
        {
            streturn = nickname;
            if (TextUtils.isEmpty(streturn))
            {
                streturn = username;
                if (TextUtils.isEmpty(streturn))
                {
                    streturn = uid + "";
                }
            }
        }
        
        return streturn;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getRemark()
    {
        // Maps both null and the literal text "null" to an empty string.
        if (null == remark || "null".equals(remark))
        {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getDateline()
    {
        return dateline;
    }

    public void setDateline(String dateline)
    {
        this.dateline = dateline;
    }

    public String getUsername()
    {
        return username;
    }

    public String getNickname(int size)
    {
        // Sizes below 4 return the nickname uncut. Otherwise a longer nickname keeps its first
        // size characters plus "..", so size 5 turns "abcdefg" into "abcde..". A null or empty
        // nickname comes back as is.
        if(size<4)
        {
            return nickname;
        }
        if(nickname!=null && !nickname.equals(""))
        {
            if(nickname.length()<=size)
            {
                return nickname;
            }
            else
            {
                return nickname.substring(0,size)+"..";
            }
        }
        else return nickname;
    }
    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getNickname()
    {
        return nickname;
    }
    
    public List<String[]> getGroupList()
    {
        return groupList;
    }

    /**
     * Takes a raw List, so the element type is not checked here.
     */
    public void setGroupList(List groupList)
    {
        this.groupList=groupList;
    }
    
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getRealname()
    {
        return realname;
    }

    public void setRealname(String realname)
    {
        this.realname = realname;
    }

    public String getResideprovince()
    {
        return resideprovince;
    }

    public void setResideprovince(String resideprovince)
    {
        this.resideprovince = resideprovince;
    }

    public String getResidecity()
    {
        return residecity;
    }

    public void setResidecity(String residecity)
    {
        this.residecity = residecity;
    }

    public String getCheckcode()
    {
        return checkcode;
    }

    public void setCheckcode(String checkcode)
    {
        this.checkcode = checkcode;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String _sex)
    {
        // Routed through toSex, so unrecognised input stores null.
        this.sex = toSex(_sex);
    }

    public String getSign()
    {
        // Never returns null.
        if (sign == null)
        {
            return "";
        }
        return sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public int getGid()
    {
        return gid;
    }

    public void setGid(int gid)
    {
        this.gid = gid;
    }
    
    public String getGrouptitle()
    {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle)
    {
        this.grouptitle = grouptitle;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof UserInfo)
        {
            UserInfo f = ((UserInfo) o);
            // Compares long values, so equality does not depend on Long object identity.
            if (f.getFid() == getFid() && f.getUid().longValue() == getUid().longValue())
                return true;
            else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Each long is folded to 32 bits by xoring its high half into its low half. For example,
        // uid 1 and fid 2 give 31*1+2 = 33. Because it uses only uid and fid, it stays consistent
        // with equals.
        long u = getUid().longValue();
        long f = getFid();
        return 31 * (int) (u ^ (u >>> 32)) + (int) (f ^ (f >>> 32));
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public Date getTime()
    {
        return time;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }

    public String getRemarkOrNickName()
    {
        // The remark wins unless it is null, empty or the text "null". Otherwise nickname is
        // returned, even when it is null.
        return (remark!=null&&!remark.equals("")&&!remark.equals("null")) ? remark : nickname;
    }

    public int getSysavatar()
    {
        return sysavatar;
    }

    public void setSysavatar(int sysavatar)
    {
        this.sysavatar = sysavatar;
    }

    public int getIsgetall()
    {
        return isgetall;
    }

    public void setIsgetall(int isgetall)
    {
        this.isgetall = isgetall;
    }

    public int getUnitid()
    {
        // Always 0; no field backs it.
        return 0;
    }

    public int getReceivegroupmsg()
    {
        return receivegroupmsg;
    }

    public void setReceivegroupmsg(int receivegroupmsg)
    {
        this.receivegroupmsg = receivegroupmsg;
    }
    
    public int getIsadmin()
    {
        return isadmin;
    }

    public void setIsadmin(int isadmin)
    {
        this.isadmin = isadmin;
    }

    public int getIsRegist()
    {
        // Shares the isadmin field with getIsadmin, so both property pairs always report the same
        // value.
        return isadmin;
    }

    public void setIsRegist(int isRegist)
    {
        this.isadmin = isRegist;
    }
    
    public int getIs_friend()
    {
        return is_friend;
    }

    public void setIs_friend(int is_friend)
    {
        this.is_friend = is_friend;
    }
    
  //获取对方好友状态
    public int getFriend()
    {
        return friend;
    }

    public void setFriend(int friend)
    {
        this.friend = friend;
    }
}
