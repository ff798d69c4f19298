/*
 * Static string and int constants: page ids, broadcast action names, and endpoint URLs built by
 * joining paths onto three bases, which are the API base, the site root and the mobile site. The
 * public fields are compile-time constants, so other classes inline their values at build time,
 * and changing a base means rebuilding every user.
 */
package com.lanvavio.car8891.model.service;

/** 接口地址、廣播動作及頁面標識 */
public class Constant {
	/**
	 * Root for the site URLs; API and the help-page links are built from it.
	 */
	private static final String HOST = "https://www.carsite.example";
	/**
	 * Ends in a slash, so paths joined to it start without one.
	 */
	private static final String API = HOST + "/api/v3/";
	/**
	 * Base for mobile pages; most of them take a token or id appended by the caller.
	 */
	private static final String MOBILE = "https://m.carsite.example/";

	/**
	 * Page ids run from 1 to 28 without gaps; give a new page the next free number to keep them
	 * unique.
	 */
	public static final int MAIN = 1;
	public static final int CAR_WELCOME = 2;
	public static final int CAR_PARTICULARS = 3;
	public static final int CAR_PARTICULARS_B = 4;
	public static final int CAR_SEARCHTXT = 5;
	public static final int CAR_BRAND = 6;
	public static final int CAR_MORECONDITIONS = 7;
	public static final int CAR_INFOMATION = 8;
	public static final int CAR_DEALERMAP = 9;
	public static final int CAR_LIST = 10;
	public static final int PRICE = 11;
	public static final int REGION = 12;
	public static final int MEMBERCENTRE_LOGIN = 13;
	public static final int MEMBER_REGISTER = 14;
	public static final int MEMBER_REGISTER_ACTIVATE = 15;
	public static final int MEMBER_REGISTER_SUCCEED = 16;
	public static final int MEMBERCENTRE_UPDATEPASSWORD = 17;
	public static final int MEMBER_PUBLISHEDGOODS = 18;
	public static final int MEMBER_PUBLISHEDGOODS_LINKMAN = 19;
	public static final int MEMBER_PUBLISHEDGOODS_MANAGELINKMAN = 20;
	public static final int MEMBERCENTRE_DATA_PAGE = 21;
	public static final int MEMBERCENTRE_UPDATEGOODS_PAGE = 22;
	public static final int MEMBERCENTRE_UPDATEGOODS_INFORMATION_PAGE = 23;
	public static final int MEMBERCENTRE_UPDATEGOODS_PHOTO_PAGE = 24;
	public static final int MEMBERCENTRE_GOODSTOPLIST = 25;
	public static final int MEMBERCENTRE_GOODSOPEN = 26;
	public static final int MEMBERCENTRE_GOODSMANAGERLIST = 27;
	public static final int MEMBERCENTRE_GOODSTOPGENERALIZE = 28;

	/**
	 * Broadcast actions share the package prefix, which keeps them distinct from other apps'
	 * actions.
	 */
	public static final String EXITAPP = "com.lanvavio.car8891.EXITAPP";
	public static final String CAR_UNREAD_MESSAGE = "com.lanvavio.car8891.UNREAD_MESSAGE";
	/**
	 * CarApplication's status observer sends this action with a boolean extra that uses the same
	 * string as its key, so receivers read the extra with this constant.
	 */
	public static final String CAR_DIALOG_SHOW = "com.lanvavio.car8891.DIALOG_SHOW";
	public static final String CAR_IM_LOGIN_SUCCESS = "com.lanvavio.car8891.IM_LOGIN_SUCCESS";
	public static final String CAR_IM_SEND_MESSAGE = "com.lanvavio.car8891.IM_SEND_MESSAGE";
	public static final String START_REGISTERCODE_ACTIVITY = "com.lanvavio.car8891.START_REGISTERCODE_ACTIVITY";

	/**
	 * Equal to API, trailing slash included.
	 */
	public static final String SERVICE_MAINAPI = API;
	/**
	 * Same path as API but without the trailing slash, so callers must add one.
	 */
	public static final String SEARCH_APT = HOST + "/api/v3";
	/**
	 * SEARCH_MAIN and SEARCH_CARPARTICULARS_URL resolve to the same endpoint, with the car id
	 * appended after the trailing equals sign.
	 */
	public static final String SEARCH_MAIN = API + "auto/?id=";
	public static final String SEARCH_CARPARTICULARS_URL = API + "auto/?id=";
	public static final String SEARCH_BRAND = API + "brands/";
	public static final String SEARCH_MODELS = API + "models";
	public static final String SEARCH_SCREEN = API + "autos/";
	public static final String SEARCH_PRICE = API + "prices/";
	public static final String SEARCH_LEAVA_URL = API + "auto/leave/";
	public static final String SEARCH_LEAVAACTIVITY_URL = API + "auto/leaveList/";
	/**
	 * Uses the mobile base rather than the API, with the model id appended.
	 */
	public static final String SEARCH_LEAVATXT_URL = MOBILE + "auto/feature?mid=";
	public static final String SEARCH_APP = API + "app/";
	public static final String SEARCH_PARTS = API + "parts/";
	/**
	 * Share-link prefix; the caller appends the rest of the car path.
	 */
	public static final String SERVICE_SHUZI_SHARE_LINE = HOST + "/car-";
	public static final String LA_XIN_TC_URL = MOBILE + "laxin";

	public static final String MEMBERCENTRE_URL = API + "u/center";
	public static final String MEMBERCENTRE_LOGIN_URL = API + "u/login";
	public static final String MEMBERCENTRE_LOGOUT_URL = API + "u/logout";
	public static final String MEMBERCENTRE_REGIST = API + "u/register";
	public static final String MEMBERCENTRE_ACTIVENUMBER = API + "u/activeNumber";
	public static final String MEMBERCENTRE_ACTIVE = API + "u/active";
	public static final String MEMBERCENTRE_VERIFY_URL = API + "u/verify";
	public static final String MEMBERCENTRE_VERIFY_NEXTURL = API + "u/verifyNext";
	public static final String MEMBERCENTRE_NEWPASSWORD_URL = API + "u/newPassword";
	public static final String MEMBERCENTRE_U_UPDATEPASSWORD_URL = API + "u/updatePassword";
	/**
	 * The four contact URLs share one path and differ only in the action parameter; get_item and
	 * delete need an id appended.
	 */
	public static final String MEMBERCENTRE_UPDATE_LINKMANLIST = API + "u/contact/?action=get";
	public static final String MEMBERCENTRE_UPDATE_ONELINKMAN = API + "u/contact/?action=get_item&id=";
	public static final String MEMBERCENTRE_UPDATE_UPDATELINKMAN = API + "u/contact/?action=update";
	public static final String MEMBERCENTRE_PUBLISHEDGOOD_DELETELINKMAN = API + "u/contact/?action=delete&id=";
	public static final String MEMBER_REGISTER_HELPLAIMER = HOST + "/mobile-helpLaimer.html";
	public static final String MEMBER_REGISTER_HELPPRIS = HOST + "/mobile-helpPris.html";
	/**
	 * Mobile member pages that expect the login token appended after token=.
	 */
	public static final String MEMBER_SELECTROLE = MOBILE + "member/role?token=";
	public static final String MEMBER_SELECTINVOICE = MOBILE + "member/invoice?token=";
	public static final String MEMBER_STORED = MOBILE + "member/stored?token=";
	public static final String MEMBER_SUGGEST = API + "u/suggest";

	/**
	 * Ends at the question mark, so the caller supplies the whole query string.
	 */
	public static final String MEMBERCENTRE_GOODSMANAGER = API + "u/auto/?";
	/**
	 * Listing actions share u/auto/ and take the listing id appended.
	 */
	public static final String MEMBERCENTRE_LOOKGOODS = API + "u/auto/?action=look&id=";
	public static final String MEMBERCENTRE_OPENGOODS = API + "u/auto/?action=open&id=";
	public static final String MEMBERCENTRE_CLOSEGOODS = API + "u/auto/?action=close&id=";
	public static final String MEMBERCENTRE_DELETEGOODS = API + "u/auto/?action=delete&id=";
	public static final String MEMBERCENTRE_DEALGOODS = API + "u/auto/?action=deal&id=";
	public static final String MEMBER_GOODSRECOMMEND = MOBILE + "goods/recommend?token=";
	public static final String MEMBER_BUYGOODSTOP = MOBILE + "goods/top";
	public static final String MEMBER_OPENGOODS = MOBILE + "goods/open";

	/**
	 * Same URL as MEMBERCENTRE_UPDATEGOODS_INIT below, so publishing and editing fetch the same
	 * base init data.
	 */
	public static final String MEMBERCENTRE_PUBLISHEDGOODS_INIT = API + "item/getBaseInit/";
	public static final String MEMBERCENTRE_PUBLISHEDGOODS_ITEM_INIT = API + "item/spec/";
	public static final String MEMBERCENTRE_PUBLISHEDGOOD_ADD = API + "item/add/";
	public static final String MEMBERCENTRE_UPDATEGOODS_INIT = API + "item/getBaseInit/";
	/**
	 * Already carries a from parameter, so further parameters must be joined with & rather than ?.
	 */
	public static final String MEMBERCENTRE_UPDATEGOODS_ITEM_INIT = API + "item/getInfo/?from=update";
	public static final String MEMBERCENTRE_UPDATEGOODS_CONFRIM = API + "item/update/?id=";
	public static final String MEMBERCENTRE_PUBLISHEDGOODS_SENDPIC = API + "item/uploadItemImage/";
	public static final String MEMBERCENTRE_PUBLISHEDGOODS_DELETE_PHOTO = API + "item/deletePic/";
	/**
	 * Takes the photo id through pid.
	 */
	public static final String MEMBERCENTRE_PUBLISHEDGOODS_SETCOVER_PHOTO = API + "item/setCover/?pid=";

	public static final String MEMBERCENTRE_ADDSYNC = API + "Favorite/sync";
	public static final String MEMBERCENTRE_ADDSYNC_DELETE_LIST = API + "Favorite/delete";
	public static final String MEMBERCENTRE_ADD_DELETE_ALL = API + "Favorite/deleteAll";

	public static final String IDENTIFY_STATE = API + "u/identify/";
	public static final String UPLOAD_USER_PHOTO = API + "u/authenticate/uploadImage/";
	public static final String SELLER_IDNTIFY_SEND = API + "u/authenticate/add/";
	public static final String GET_CITIES = API + "shop/cities/";
	public static final String UPLOAD_SHOP_PHOTO = API + "shop/uploadShopImage/";
	public static final String UPLOAD_CARD_PHOTO = API + "shop/uploadCardImage/";
	public static final String SHOP_IDENTIFY_SEND = API + "shop/identify/";

	public static final String TC_CAR_DEVICE_BIND = API + "device/bind";
	public static final String TC_CAR_SYCN = API + "device/sync";
	public static final String APP_ANALYTICS_STATE = API + "push/state";
}
