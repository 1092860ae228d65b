/*
 * Holds the addresses and switches the client uses to reach its backend, as public static fields
 * read by callers. Most endpoints are built by appending an "a=" action parameter to
 * HOME_BASE_URL, and most of those then append the "&v=v1" version suffix, so each one is a
 * complete query string that a caller can extend with more "&" parameters. The other fields follow
 * a few other patterns: the separate resource base, the data host and the role codes. Two getters
 * choose between the inner and outer service and image hosts by the DEBUG flag.
 */
package com.nd.android.u.http;

public class UAPConfiguration {
    /**
     * Read only by getUAPServiceURL and getUpdateImageURL; setting it to true makes both return
     * the inner addresses instead of the outer ones.
     */
    public final static boolean DEBUG = false;
    /**
     * Plain int role codes that nothing in this class reads, so their meaning is set by the
     * callers that send or compare them.
     */
    public static final int USER_TYPE = 2;
    public static final int BUSINESS_TYPE = 1;
    public static final int WAITER_TYPE = 3;
    /**
     * Starts with "&" so it can follow an action parameter directly; for example HOME_REG_URL ends
     * in "a=reg&v=v1".
     */
    public static final String version_v1 = "&v=v1";

    public static final String HOME_DATA_HOST_URL = "http://data.home.example/";
    public static final String HOME_HOST_URL = "http://home.example/";
    /**
     * Shares the host with HOME_BASE_URL but names a different script; the trailing "&" lets an
     * action parameter follow directly, as in GET_MATCH_INFO_FLOOR.
     */
    public static final String HOME_RESOURCE_URL = HOME_HOST_URL + "soft2.php?c=resource&";
    /**
     * Base for most endpoints below; its trailing "&" is what makes each appended "a=..." action a
     * separate query parameter.
     */
    public static final String HOME_BASE_URL = HOME_HOST_URL + "loupan.php?c=mobile&";
    /**
     * Ends at "flag=" with no version suffix, so the caller must append the flag value itself.
     */
    public static final String HOME_LOGIN_URL = HOME_BASE_URL+ "a=login&flag=";
    public static final String HOME_REG_URL = HOME_BASE_URL+ "a=reg" + version_v1;
    public static final String HOME_BIND_USER = HOME_BASE_URL + "a=bindingUser" + version_v1;
    public static final String HOME_UNBIND_OPEN = HOME_BASE_URL+ "a=removeOpenUser" + version_v1;
    public static final String HOME_GET_AVATAR = HOME_BASE_URL+ "a=getUserAvatar" + version_v1;
    public static final String HOME_GET_OPENUSER_URL = HOME_BASE_URL+ "a=getopenuser" + version_v1;
    public static final String HOME_UPDATE_PWD = HOME_BASE_URL+ "a=updatePwd" + version_v1;
    public static final String HOME_GET_USERINFO = HOME_BASE_URL + "a=getUserInfo" + version_v1;
    /**
     * This and HOME_GET_TIME carry no version suffix, unlike most of the HOME_BASE_URL endpoints.
     */
    public static final String VERSION_URL = HOME_BASE_URL + "a=getLastVersion";
    public static final String HOME_GET_TIME = HOME_BASE_URL + "a=gettime";

    // 首页资源搜索相关
    public static String GOODS_TRESLIST = HOME_BASE_URL + "a=getResList" + version_v1;
    public static final String GOODS_DETAIL_URL = HOME_BASE_URL + "a=getresinfo" + version_v1;
    /**
     * Requests the same action as GET_FILTET_TYPES; the two differ only in that this one has no
     * version suffix.
     */
    public static final String GET_RESOURCE_FILTER_TYPES = HOME_BASE_URL + "a=getFilterTypes";
    public static final String GET_FILTET_TYPES = HOME_BASE_URL + "a=getFilterTypes" + version_v1;
    public static final String STORES_BY_RES_GUID = HOME_BASE_URL + "a=getStoreListByResGuid" + version_v1;
    public static final String GET_RESOURCE_MENU_LIST = HOME_BASE_URL + "a=getCategory" + version_v1;
    /**
     * Ends at "MatGuid=", so the caller appends the guid value.
     */
    public static final String GET_MATCH_INFO_FLOOR = HOME_RESOURCE_URL + "a=getJson&MatGuid=";


    public static final String COMFIRM_FRIEND_URL = HOME_BASE_URL + "a=confirmFriend" + version_v1;
    public static final String ADD_FRIENDS_URL = HOME_BASE_URL + "a=addFriend" + version_v1;
    public static final String GET_FRIENDSLIST_URL = HOME_BASE_URL + "a=getFriendList" + version_v1;
    public static final String DELETE_FRIEND_URL = HOME_BASE_URL + "a=delFriend" + version_v1;
    public static final String REMARK_USERNAME = HOME_BASE_URL + "a=remark" + version_v1;

    // 订单相关
    public static final String ORDER_LIST = HOME_BASE_URL + "a=getOrderNewList" + version_v1;
    public static final String ORDER_DROP = HOME_BASE_URL + "a=addOrder" + version_v1;
    public static final String DELETE_ORDER = HOME_BASE_URL + "a=deleteOrder" + version_v1;

    /**
     * These hosts are picked through getUAPServiceURL and getUpdateImageURL rather than being used
     * on their own.
     */
    public static final String OUTER_URL = "http://service.example/";
    public static final String OUTER_IMAGE_URL = "http://upload.service.example/";
    /**
     * The inner service and image addresses are identical, so with DEBUG set both getters return
     * the same base.
     */
    public static final String INNER_URL = "http://192.168.94.19/uaps/";
    public static final String INNER_IMAGE_URL = "http://192.168.94.19/uaps/";

    // 黑名单相关
    public static final String GET_BLACKLIST_URL = HOME_BASE_URL + "a=getBlackList" + version_v1;//从网络中获取黑名单列表
    public static final String ADD_TO_BLACKLIST = HOME_BASE_URL + "a=addBlack" + version_v1;//添加对象到黑名单
    public static final String DEL_BLACKER_URL = HOME_BASE_URL + "a=delBlack" + version_v1;//将此人移除黑名单
    //更新头像
    public static final String UPDATE_USER_AVATAR = HOME_BASE_URL + "a=updateUserAvatar" + version_v1;

    //更新用户信息
    public static final String UPDATE_USER_INFO = HOME_BASE_URL + "a=updateUserInfo" + version_v1;

    //供应商获取服务员
    public static final String WAITER_LIST_BY_STORE = HOME_BASE_URL + "a=getWaitersByStore" + version_v1;

    //设置方案确定项
    public static final String SET_CONFRIM_URL = HOME_BASE_URL + "a=setConfirm" + version_v1;

    /**
     * No version suffix here; ADD_SCHEME_URL below also has none.
     */
    public static final String MAKET_URL = HOME_BASE_URL + "a=market";

    // 智能装修子模块
    //收藏到方案
    public static final String ADD_SCHEME_URL = HOME_BASE_URL + "a=huxing";
    //方案详情
    public static final String SCHEME_INFO_URL = HOME_BASE_URL + "a=getShareInfo" + version_v1;
    public static final String SHOPCART_ADD_GOODS = HOME_BASE_URL + "a=addshoplist" + version_v1; // 添加商品到购物车
    public static final String GET_GOODS_LIST = HOME_BASE_URL + "a=getGoodsList" + version_v1; // 获取商品列表

    // 进入购物车
    public static final String GET_SHOPCART_LIST = HOME_BASE_URL + "a=getshoplist" + version_v1;
    public static final String GET_EXPRESS_ADDRESS = HOME_BASE_URL + "a=getExpressInfo" + version_v1; // 获取配送地址
    public static final String EXPRESS_ADDRESS_UPDATE = HOME_BASE_URL + "a=updateExpressInfo" + version_v1; // 修改配送地址
    public static final String EXPRESS_ADDRESS_DEL = HOME_BASE_URL + "a=deleteExpressInfo" + version_v1; // 删除配送地址
    public static final String EXPRESS_ADDRESS_ADD = HOME_BASE_URL + "a=addExpressInfo" + version_v1; // 添加配送地址
    public static final String EXPRESS_ADDRESS_SET_DEFAULT = HOME_BASE_URL + "a=setDefaultExpressAddress" + version_v1; // 设置默认配送地址
    public static final String GET_STORE_DETAIL = HOME_BASE_URL + "a=storeDetail" + version_v1; // 获取供应商详细
    public static final String GET_STORE_GROUP_INFO = HOME_BASE_URL + "a=getStoreGoodsGroup" + version_v1; // 获取供应商分组信息

    //灵感广场
    public static final String GET_INSPIRATION_LIST = HOME_BASE_URL + "a=getLingganList" + version_v1; // 获取灵感列表
    public static final String GET_INSPIRATION_FILTER = HOME_BASE_URL + "a=getLingganFilters" + version_v1; // 获取灵感筛选条件
    public static final String GET_INSPIRATION_INFO = HOME_BASE_URL + "a=getLgInfo" + version_v1; // 灵感详情
    public static final String GET_INSPIRATION_DESIGNER = HOME_BASE_URL + "a=getLgDesignerInfo" + version_v1; // 作者信息
    public static final String GET_DESIGNER_PRODUCTION_LIST = HOME_BASE_URL + "a=getDesignerLgList" + version_v1; // 设计师作品列表
    public static final String COMMENT_INSPIRATION = HOME_BASE_URL + "a=commentLg" + version_v1; // 灵感评论
    public static final String DIGG_INSPIRATION = HOME_BASE_URL + "a=diggLg" + version_v1; // 灵感赞一个
    public static final String GET_INSPIRATION_COMMENT = HOME_BASE_URL + "a=getCommentList" + version_v1; // 灵感评论列表

    //智能装修
    public static final String SMART_DECORATION_GET_LIST = HOME_BASE_URL + "a=getRoomList" + version_v1;
    public static final String SMART_DECORATION_GET_FILTERS = HOME_BASE_URL + "a=getRoomFilters" + version_v1;
    public static final String SMART_DECORATION_GET_DEFAULT_STYLE = HOME_BASE_URL + "a=getRoomStyleFilters" + version_v1;
    public static final String SMART_DECORATION_GET_INFO = HOME_BASE_URL + "a=getRoomInfo" + version_v1;

    //房源首页
    public static final String HOME_SHAPE_GET_LIST = HOME_BASE_URL + "a=getHuxingList" + version_v1;
    public static final String HOME_SHAPE_GET_INFO = HOME_BASE_URL + "a=getHuxingInfo" + version_v1;
    public static final String HOME_SHAPE_GET_FILTERS = HOME_BASE_URL + "a=getHuxingFiltes" + version_v1;
    public static final String HOME_SHAPE_GET_CITYS = HOME_BASE_URL + "a=getLoupanCity" + version_v1;

    //方案相关
    public static final String SCHEME_GETLIST = HOME_BASE_URL + "a=getShareList" + version_v1;   // 获取我的方案
    public static final String SCHEME_DELETE  = HOME_BASE_URL + "a=deleteShare" + version_v1;   // 删除我的方案
    public static final String SCHEME_UPDATE  = HOME_BASE_URL + "a=updateShare" + version_v1;   // 修改方案信息
    public static final String SCHEME_ADD_URL = HOME_BASE_URL + "a=addShare" + version_v1;      // 创建方案
    public static final String SCHEME_COPY = HOME_BASE_URL + "a=copyShare" + version_v1;         // 复制方案
    public static final String SCHEME_GOODS_LIST = HOME_BASE_URL + "a=getShareGoods" + version_v1; // 获取方案商品列表

    // 购物车相关(SHOPCART)
    public static final String GET_ALL_IN_SHOPCART = HOME_BASE_URL + "a=getGoodsInCart" + version_v1; // 获取所有购物车中商品
    public static final String SHOPCART_UPDATE_GOODS = HOME_BASE_URL + "a=updateGoodsInCart" + version_v1; // 修改购物车中商品
    public static final String SHOPCART_DEL_GOODS = HOME_BASE_URL + "a=deleteGoodsFromCart" + version_v1; // 删除购物车中商品

    //我的收藏
    public static final String GET_COLLECTIONLIST = HOME_BASE_URL + "a=getfavlist" + version_v1;        // 获取我的收藏列表
    public static final String DELETE_FAVOURITE_URL = HOME_BASE_URL + "a=delFav" + version_v1;          // 删除我的收藏
    public static final String ADD_FAVOURITE_URL = HOME_BASE_URL + "a=addFav" + version_v1;             // 添加收藏

    /**
     * Not read anywhere in this class; its effect depends entirely on the code that checks it.
     */
    public static final boolean IS_FALSE_DATA_FLAG = true;


    /**
     * Returns the base service address; with DEBUG false as declared, the result is OUTER_URL.
     */
    public static String getUAPServiceURL() {
        if (DEBUG) {
            return INNER_URL;
        }
        else {
            return OUTER_URL;
        }
    }

    /**
     * Returns the base upload address for images; with DEBUG false as declared, the result is
     * OUTER_IMAGE_URL.
     */
    public static String getUpdateImageURL() {
        if (DEBUG) {
            return INNER_IMAGE_URL;
        }
        else {
            return OUTER_IMAGE_URL;
        }
    }

    /**
     * These three use the separate data host and put both controller and action in their own query
     * string instead of building on HOME_BASE_URL.
     */
    public static final String OPENLOG_URL = HOME_DATA_HOST_URL + "index.php?c=openlog&a=pushOpenData";
    public static final String INVITE_URL = HOME_DATA_HOST_URL + "index.php?c=invite&a=index";
    public static final String INVITE_CHECK_URL = HOME_DATA_HOST_URL + "index.php?c=invite&a=check";

}
