/*
 * Builds, once at class initialization, the request addresses that the HTTP API classes use. Most
 * constants either copy a UAPConfiguration value or come from action, which adds an action name
 * and the V1 suffix to BASE_URL. A few are built on DATA_URL, MAIN_SERVER or STORE_SERVER. The two
 * server hosts are resolved by server from a system property, then from the servers.properties
 * resource read by the static block, then from the value written in the code. Every constant is
 * fixed when the class loads, so a UAPConfiguration field or system property changed later does
 * not reach these strings.
 */
package com.nd.android.net.http;

import com.nd.android.u.http.UAPConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务端接口地址。主站接口为 loupan.php?c=mobile&a=动作名 (动作名同 UAPConfiguration 与 com.*Com)。
 * 代码中以 IP 指定的服务器地址取自设置：系统属性 home.server.main / home.server.store，
 * 否则为同目录的 servers.properties (main、store)。
 */
public class AppConfig {

	/**
	 * V1 and BASE_URL are declared before any call to action, because static fields are set in the
	 * order written and action reads both while later constants are being initialized.
	 */
	private static final String V1 = UAPConfiguration.version_v1;
	public static final String HOST_URL = UAPConfiguration.HOME_HOST_URL;
	public static final String BASE_URL = UAPConfiguration.HOME_BASE_URL;
	/**
	 * baseUrl is the same string as BASE_URL under a second name.
	 */
	public static final String baseUrl = BASE_URL;
	/**
	 * DATA_URL ends in a question mark, so the constants built on it only append their c= and a=
	 * parameters.
	 */
	public static final String DATA_URL = UAPConfiguration.HOME_DATA_HOST_URL + "index.php?";

	/**
	 * Filled once by the static block below and read only by server. It must stay above
	 * MAIN_SERVER, because a server call made before this initializer ran would find the field
	 * null and fail class initialization.
	 */
	private static final Properties SERVERS = new Properties();

	static {
		// getResourceAsStream with a bare name looks for servers.properties in this class's own
		// package folder. When the file is absent the stream is null and SERVERS stays empty, so
		// every host falls back to its property or code value.
		InputStream in = AppConfig.class.getResourceAsStream("servers.properties");
		if (in != null) {
			try {
				SERVERS.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String server(String key, String codeValue) {
		return System.getProperty("home.server." + key, SERVERS.getProperty(key, codeValue)).trim();
	}

	/** 主站 (app/、shop/、didimaijiaju/)，代码中为 203.0.113.10:8080 */
	public static final String MAIN_SERVER = "http://" + server("main", "203.0.113.10:8080") + "/";
	/** 商城登录服务 (store/)，代码中为 203.0.113.23:8080 */
	public static final String STORE_SERVER = "http://" + server("store", "203.0.113.23:8080") + "/";
	/**
	 * These four URLs end in index.php? so callers add their own query string. STORE_URL alone is
	 * built on STORE_SERVER, the others on MAIN_SERVER.
	 */
	public static final String MAIN_APP_URL = MAIN_SERVER + "app/index.php?";
	public static final String MAIN_SHOP_URL = MAIN_SERVER + "shop/index.php?";
	public static final String REQUIREMENT_URL = MAIN_SERVER + "didimaijiaju/index.php?";
	public static final String STORE_URL = STORE_SERVER + "store/index.php?";

	/**
	 * Joins BASE_URL, "a=", the action name and V1 with nothing in between, so action("login")
	 * gives BASE_URL + "a=login" + V1. Any separators come only from BASE_URL and V1 themselves.
	 */
	private static String action(String a) {
		return BASE_URL + "a=" + a + V1;
	}

	/** UAP 服务 (好友、会话、头像) */
	public static String getBaseUrl() {
		// Asks UAPConfiguration on every call, unlike the three paths below, which keep the
		// service URL read once when this class is initialized.
		return UAPConfiguration.getUAPServiceURL();
	}

	/**
	 * Each path appends its resource name directly to getBaseUrl(), adding no separator.
	 */
	public static final String USER_SESSION_PATH = getBaseUrl() + "session";
	public static final String FRIEND_LIST_PATH = getBaseUrl() + "friend/list";
	public static final String FRIEND_STATUS_PATH = getBaseUrl() + "friend/status";

	// 用户 (UserApi)
	public static final String cl = UAPConfiguration.HOME_LOGIN_URL;
	/**
	 * Every entry of this group copies a UAPConfiguration field except cp and cq, which are built
	 * by action.
	 */
	public static final String cm = UAPConfiguration.HOME_REG_URL;
	public static final String cn = UAPConfiguration.UPDATE_USER_AVATAR;
	public static final String co = UAPConfiguration.HOME_GET_TIME;
	public static final String cp = action("saveUserPair");
	public static final String cq = action("checkUser");
	public static final String cr = UAPConfiguration.HOME_UNBIND_OPEN;
	public static final String cs = UAPConfiguration.HOME_GET_OPENUSER_URL;
	public static final String T = UAPConfiguration.HOME_GET_AVATAR;

	// 账号 (AccountApi)
	public static final String FETCH_SERVER_TOKEN = action("fetchServerToken");
	/**
	 * Every account address in this group is built by action, so all of them share BASE_URL and
	 * the V1 suffix.
	 */
	public static final String LOGIN_BY_FLAG = action("login");
	public static final String SEND_PHONE_CODE = action("sendPhoneCode");
	public static final String VERIFY_PHONE_TOKEN = action("verifyPhoneToken");
	public static final String REGISTER_BY_PHONE = action("registerByPhone");
	public static final String BIND_PHONE = action("bindPhone");
	public static final String BIND_EMAIL = action("bindEmail");
	public static final String BIND_THIRD_PARTY = action("bindThirdParty");
	public static final String VERIFY_CODE = action("verifyCode");
	public static final String RESET_PASSWORD = action("resetPassword");
	public static final String CHANGE_PHONE = action("changePhone");
	public static final String CHANGE_EMAIL = action("changeEmail");
	public static final String FETCH_USER_DATA = action("fetchUserData");
	public static final String CHECK_EMAIL = action("checkEmail");
	public static final String GET_BIND_ACCOUNT = action("getBindAccount");
	public static final String CHECK_BIND_CODE = action("checkBindCode");
	public static final String GET_LOGIN_TOKEN = action("getLoginToken");
	public static final String UPLOAD_AVATAR = action("uploadAvatar");
	public static final String SET_ACCOUNT_PASSWORD = action("setAccountPassword");
	public static final String QUERY_POINTS = action("queryPoints");
	public static final String UPDATE_NICKNAME = action("updateNickname");
	public static final String QUERY_ACCOUNT_STATUS = action("queryAccountStatus");

	// 好友
	public static final String FRIEND_REQUEST_LIST = action("getFriendRequestList");
	public static final String FRIEND_DETAIL = action("getFriendInfo");
	/**
	 * The request handling, add, delete and remark addresses reuse UAPConfiguration fields, while
	 * the request list, friend detail and blog comment go through action.
	 */
	public static final String FRIEND_REQUEST_HANDLE = UAPConfiguration.COMFIRM_FRIEND_URL;
	public static final String FRIEND_ADD = UAPConfiguration.ADD_FRIENDS_URL;
	public static final String FRIEND_DELETE = UAPConfiguration.DELETE_FRIEND_URL;
	public static final String FRIEND_REMARK = UAPConfiguration.REMARK_USERNAME;
	public static final String USER_INFO = UAPConfiguration.HOME_GET_USERINFO;
	public static final String BLOG_COMMENT_ADD = action("addBlogComment");
	public static final String STORE_USER_LIST = UAPConfiguration.WAITER_LIST_BY_STORE;

	// 配送地址
	public static final String ADDRESS_LIST = UAPConfiguration.GET_EXPRESS_ADDRESS;
	public static final String ADD_ADDRESS = UAPConfiguration.EXPRESS_ADDRESS_ADD;
	public static final String UPDATE_ADDRESS = UAPConfiguration.EXPRESS_ADDRESS_UPDATE;
	public static final String DELETE_ADDRESS = UAPConfiguration.EXPRESS_ADDRESS_DEL;
	public static final String SET_DEFAULT_ADDRESS = UAPConfiguration.EXPRESS_ADDRESS_SET_DEFAULT;

	// 商品
	public static final String GOODS_LIST_URL = UAPConfiguration.GET_GOODS_LIST;
	public static final String GOODS_DETAIL_URL = UAPConfiguration.GOODS_DETAIL_URL;
	public static final String GOODS_LOCATION_DETAIL_URL = action("getResInfoByLocation");
	public static final String GOODS_SEARCH_URL = action("searchGoods");
	public static final String SIMILAR_GOODS_URL = action("getSimilarGoods");
	public static final String RESOURCE_MENUS_URL = UAPConfiguration.GET_RESOURCE_MENU_LIST;
	public static final String MENU_FILTER_TYPES_URL = UAPConfiguration.GET_FILTET_TYPES;

	// 供应商
	public static final String storeDetailUrl = UAPConfiguration.GET_STORE_DETAIL;
	public static final String nearbyStoreUrl = action("getNearbyStore");
	/**
	 * menuFilterTypesUrl and MENU_FILTER_TYPES_URL read the same UAPConfiguration field, so they
	 * always hold equal strings.
	 */
	public static final String menuFilterTypesUrl = UAPConfiguration.GET_FILTET_TYPES;
	public static final String storeListUrl = UAPConfiguration.STORES_BY_RES_GUID;
	public static final String storeGroupListUrl = UAPConfiguration.GET_STORE_GROUP_INFO;

	// 购物车
	public static final String cartListUrl = UAPConfiguration.GET_SHOPCART_LIST;
	public static final String goodsUrl = UAPConfiguration.SHOPCART_ADD_GOODS;
	public static final String deleteCartUrl = UAPConfiguration.SHOPCART_DEL_GOODS;
	public static final String updateCartUrl = UAPConfiguration.SHOPCART_UPDATE_GOODS;

	// 订单
	public static final String ORDER_LIST = UAPConfiguration.ORDER_LIST;
	public static final String API_GET_ORDERS_BY_UNIQUE = action("getOrdersByUnique");
	/**
	 * ORDER_LIST and API_SUBMIT_ORDER reuse UAPConfiguration fields, and every other order, refund
	 * and express address here is an action.
	 */
	public static final String API_SUBMIT_ORDER = UAPConfiguration.ORDER_DROP;
	public static final String API_CONFIRM_ORDER = action("confirmOrder");
	public static final String API_GET_ORDER_LIST = action("getOrderList");
	public static final String API_GET_ORDER_INFO = action("getOrderInfo");
	public static final String API_GET_ORDER_STATE = action("getOrderState");
	public static final String API_UPDATE_ORDER_REMARK = action("updateOrderRemark");
	public static final String API_UPDATE_ORDER_NOTE = action("updateOrderNote");
	public static final String API_GET_ALIPAY_PARAMS = action("getAlipayParams");
	public static final String API_GET_RETURN_REASONS = action("getReturnReasons");
	public static final String API_GET_REFUNDABLE_LIST = action("getRefundableList");
	public static final String API_GET_REQUESTED_REFUND_LIST = action("getRefundList");
	public static final String API_APPLY_REFUND = action("applyRefund");
	public static final String API_CANCEL_REFUND = action("cancelRefund");
	public static final String API_GET_REFUND_DETAIL = action("getRefundInfo");
	public static final String API_GET_EXPRESS_LIST = action("getExpressList");
	public static final String API_SUBMIT_EXPRESS = action("submitExpress");

	// 方案
	public static final String SCHEME_LIST = UAPConfiguration.SCHEME_GETLIST;
	public static final String SCHEME_SAVE = UAPConfiguration.SCHEME_UPDATE;
	public static final String SCHEME_DETAIL = UAPConfiguration.SCHEME_INFO_URL;
	public static final String SCHEME_ADD = UAPConfiguration.SCHEME_COPY;
	public static final String SCHEME_CREATE_DESIGN = UAPConfiguration.SCHEME_ADD_URL;
	public static final String SCHEME_GOODS = UAPConfiguration.SCHEME_GOODS_LIST;
	/**
	 * Only the share check is an action; the other scheme addresses copy UAPConfiguration fields.
	 */
	public static final String SCHEME_CHECK = action("checkShare");

	// 标记
	public static final String URL_GET_MARKER_LIST = action("getMarkerList");
	public static final String URL_GET_MARKER = action("getMarkerInfo");
	public static final String URL_CREATE_MARKER = action("addMarker");
	public static final String URL_UPDATE_MARKER = action("updateMarker");
	public static final String URL_MODIFY_MARKER = action("modifyMarker");
	public static final String URL_QUERY_MARKER_STATUS = action("checkMarker");
	public static final String URL_GET_MARKER_GOODS = action("getMarkerGoods");
	public static final String URL_GET_BANNER_IMAGES = action("getMarkerBanner");

	// 灵感
	public static final String INSPIRATION_HOME = action("getLingganHome");
	public static final String INSPIRATION_SEARCH = UAPConfiguration.GET_INSPIRATION_LIST;
	public static final String INSPIRATION_DETAIL = UAPConfiguration.GET_INSPIRATION_INFO;
	public static final String INSPIRATION_COMMENTS = UAPConfiguration.GET_INSPIRATION_COMMENT;
	public static final String INSPIRATION_POST_COMMENT = UAPConfiguration.COMMENT_INSPIRATION;
	public static final String INSPIRATION_PRAISE = UAPConfiguration.DIGG_INSPIRATION;
	public static final String INSPIRATION_FILTER = UAPConfiguration.GET_INSPIRATION_FILTER;
	public static final String DESIGNER_PROFILE = UAPConfiguration.GET_INSPIRATION_DESIGNER;
	public static final String DESIGNER_INSPIRATIONS = UAPConfiguration.GET_DESIGNER_PRODUCTION_LIST;

	// 智能装修
	public static final String smartDecorationFiltersUrl = UAPConfiguration.SMART_DECORATION_GET_FILTERS;
	public static final String smartDecorationListUrl = UAPConfiguration.SMART_DECORATION_GET_LIST;
	public static final String inspirationDetailUrl = UAPConfiguration.SMART_DECORATION_GET_INFO;
	public static final String relatedGoodsUrl = action("getRoomGoods");
	public static final String stylesUrl = UAPConfiguration.SMART_DECORATION_GET_DEFAULT_STYLE;

	// 求设计
	public static final String KEY_NAMES_URL = action("getKeyNames");
	/**
	 * SEARCH_HOME_SHAPES_URL and HOUSE_SEARCH_URL below both copy HOME_SHAPE_GET_LIST, so the two
	 * are equal strings.
	 */
	public static final String SEARCH_HOME_SHAPES_URL = UAPConfiguration.HOME_SHAPE_GET_LIST;
	public static final String REQUIRE_SCHEMES_URL = action("getRequireList");
	public static final String SUBMIT_REQUIRE_SCHEME_URL = action("addRequire");
	public static final String EDIT_REQUIRE_SCHEME_URL = action("editRequire");
	public static final String SEARCH_REQUIRE_SCHEMES_URL = action("searchRequire");
	public static final String UPDATE_REQUIRE_STATUS_URL = action("updateRequireStatus");

	// 户型
	public static final String HOUSE_SEARCH_URL = UAPConfiguration.HOME_SHAPE_GET_LIST;
	public static final String HOUSE_DETAIL_URL = UAPConfiguration.HOME_SHAPE_GET_INFO;
	public static final String CITY_LIST_URL = UAPConfiguration.HOME_SHAPE_GET_CITYS;
	public static final String HOUSE_STATUS_URL = action("getHuxingStatus");

	// 积分
	public static final String scoreHistoryUrl = action("getPointsHistory");
	public static final String exchangeActionUrl = action("pointsAction");
	public static final String scoreRulesUrl = action("getPointsRules");
	public static final String usablePointsUrl = action("getUsablePoints");

	// 收藏
	public static final String ADD_FAVOURITE_URL = UAPConfiguration.ADD_FAVOURITE_URL;
	public static final String DELETE_FAVOURITE_URL = UAPConfiguration.DELETE_FAVOURITE_URL;
	public static final String FAVOURITE_LIST_URL = UAPConfiguration.GET_COLLECTIONLIST;

	// 云渲染相册
	public static final String CLOUD_ALBUM_URL = action("getCloudAlbum");
	public static final String CLOUD_SET_COVER_URL = action("setCloudCover");
	public static final String CLOUD_DELETE_URL = action("deleteCloudPhoto");

	// 其他
	public static final String CERTIFICATE_LIST_URL = action("getExchangeList");
	public static final String BEHAVIOR_UPLOAD_URL = DATA_URL + "c=analytics&a=upload";
	public static final String URL_REDEEM_EXCHANGE_CODE = action("exchangeCode");
	public static final String homeConfigUrl = action("getConfig");
	/**
	 * CHECK_VERSION_URL and CHECK_UPDATE both hold VERSION_URL and are the same string.
	 */
	public static final String CHECK_VERSION_URL = UAPConfiguration.VERSION_URL;
	public static final String CHECK_UPDATE = UAPConfiguration.VERSION_URL;
	/**
	 * bv and bw are built on DATA_URL with their own c= value rather than through action, so
	 * neither carries the V1 suffix. BEHAVIOR_UPLOAD_URL above is built the same way.
	 */
	public static final String bv = DATA_URL + "c=mobileact&a=getWorksList";
	public static final String bw = DATA_URL + "c=mobileact&a=getPoints";
}
