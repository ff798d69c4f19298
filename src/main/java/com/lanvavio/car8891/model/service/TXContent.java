/*
 * Fixed user-facing messages in traditional Chinese for network failures, data errors, photo
 * upload limits, listing state and prompts, plus one int constant.
 */
package com.lanvavio.car8891.model.service;

/** 提示文字 */
public class TXContent {
	public static final String NOT_NETSYSTEM = "網絡連接異常，請檢查網絡設置";
	public static final String NOT_NETWORKING = "當前沒有網絡連接";
	public static final String NOT_NETSERVICE = "服務器繁忙，請稍後再試";
	public static final String DATA_ERROR = "數據錯誤";
	public static final String DATA_JSONERROR_FORMAT = "數據格式錯誤";
	/**
	 * The number 20 appears only in this text, so a change to the upload limit elsewhere needs
	 * this message edited too.
	 */
	public static final String MOST_PHOTOS = "最多只能上傳20張圖片";
	public static final String Not_UpLoadingPhoto = "圖片尚未上傳完成，確定要離開嗎？";
	public static final String PUBLISHED_REGISTER = "您還未完成身份認證，是否前往認證？";
	public static final String LEAVA_SUCCEED = "留言成功";
	public static final String MEMBER_GOODS_DELETE = "物件已刪除";
	public static final String MEMBER_GOODS_CLOSE = "物件已關閉";
	public static final String MEMBERCENTRE_SEARCH_NOTBRAND = "請先選擇品牌";
	public static final int CAR_NEWBIE = 0;
}
