package com.lanvavio.car8891.model.service;

/**
 * 本地标识
 */
public class Flag {
	/**
	 * 首页界面新手引导的key值
	 */
	public static String CAR_NOVICE_HOME_FLAG = "flag_novice_home";

	/**
	 * 新闻交易社界面新手引导的key值
	 */
	public static String CAR_NOVICE_PARTI_FLAG = "flag_novice_parti";

	/**
	 * 会员中心界面新手引导的key值
	 */
	public static String CAR_NOVICE_MEMBERCENTER_FLAG = "flag_novice_membercenter";
	
	/**
	 * IM聊天界面新手引导的key值
	 */
	public static String CAR_NOVICE_IM_P2P_FLAG = "flag_novice_im_p2p";
}
