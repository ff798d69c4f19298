/*
 * Declares the app's server endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each method only builds an unexecuted Call that the caller must enqueue or
 * execute. All methods but getVideoPop deliver the response body as a raw String and leave parsing
 * to the caller, for example through HttpResponseHandler, which implements Callback<String>.
 * Relative paths such as "u/login" are appended to the client's base URL. Paths starting with "/"
 * replace the base path on the same host. Methods taking @Url use whatever URL the caller passes.
 */
package com.lanvavio.car8891.optimization.common.network;

import com.lanvavio.car8891.optimization.data.entity.AbsJson2;
import com.lanvavio.car8891.optimization.data.entity.VideoPopBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {


    /**
     * get 方法
     *
     * @param url 剩下的地址
     * @return
     */
    @GET
    Call<String> get(@Url String url);


    /**
     * get 方法
     *
     * @param url    剩下的地址
     * @param params url 中的参数
     * @return
     */
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params);

    /**
     * POST 提交方法
     *
     * @param url    剩下的地址
     * @param params 参数
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);


    /**
     * 账号登录
     *
     * @param account     账号
     * @param password    密码
     * @param autoLogin   自动登录
     * @param from        来源
     * @param deviceId    设备 id
     * @param firebase_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<String> accountLogin(@Url String url, @Field("account") String account, @Field("password") String password, @Field("autologin") int autoLogin, @Field("from") String from, @Field("device_id") String deviceId, @Field("firebase") String firebase_id);

    /**
     * 账号登录
     */
    @FormUrlEncoded
    @POST("u/login")
    Call<String> login(@Field("account") String account, @Field("password") String password);

    /**
     * 登出
     */
    @GET("u/logout")
    Call<String> loginOUt(@Query("token") String token);

    /**
     * 忘记密码-传送手机号
     */
    @FormUrlEncoded
    @POST
    Call<String> forget1(@Url String url, @Field("account") String account, @Field("code") String code, @Field("token") String token);


    /**
     * 忘记密码-传送新密码
     */
    @FormUrlEncoded
    @POST
    Call<String> forget2(@Url String url, @Field("account") String account, @Field("password") String newPsw, @Field("password1") String newPswAgain, @Field("token") String token);


    /**
     * 取得所有品牌
     *
     * @return
     */
    @GET("brands")
    Call<String> getBrands();

    /**
     * 品牌对应品种
     *
     * @param id
     * @return
     */
    @GET("models")
    Call<String> getModels(@Query("id") String id);


    /**
     * 取得所有地区
     *
     * @return
     */
    @GET("region")
    Call<String> getRegions();


    /**
     * 转到Audi
     *
     * @param params
     * @return
     */
    @GET("original/getOriginalInfo")
    Call<String> getSellToAudiRegions(@QueryMap Map<String, String> params);


    /**
     * 转到Audi - 報名
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("original/sellOriginal")
    Call<String> sellToAudi(@FieldMap Map<String, String> params);


    /**
     * 推薦情報
     *
     * @param url 推薦情報的 url
     * @return
     */
    @GET
    Call<String> getDealNews(@Url String url);


    /**
     * Form POST to the finished-task path with token, type and objectId. The objectId field takes
     * the objectTd argument, and a null value is dropped rather than sent as an empty field.
     */
    @FormUrlEncoded
    @POST("v3/eleven/finished/task")
    Call<String> activeFinishedTask(@Field("token") String token, @Field("type") String type, @Field("objectId") String objectTd);


    /**
     * Sends the same three form fields as activeFinishedTask, but to the started-task path, so
     * callers choose between the two only by which method they call.
     */
    @FormUrlEncoded
    @POST("v3/eleven/started/task")
    Call<String> activeStartTask(@Field("token") String token, @Field("type") String type, @Field("objectId") String objectTd);


    /**
     * 提交举报
     * @param params
     * @return
     */
    @GET("report/add")
    Call<String> confirmReport(@QueryMap Map<String, String> params);


    /**
     * 电影情报
     *
     * @param url 车款的 url
     * @return
     */
    @GET
    Call<String> getMovieList(@Url String url);


    /**
     * 关注清单讯息
     *
     * @param id 关注清单讯息的 id
     * @return
     */
    @GET("Favorite/getInfos")
    Call<String> getCollection(@Query("ids[]") List<String> id);


    /**
     * 注册第一步，传手机号
     *
     * @param url     注册第一步的 url
     * @param mobile  手机号
     * @param isAgree 同意隐私权
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<String> checkPhone(@Url String url, @Field("mobile") String mobile, @Field("agree") int isAgree);

    /**
     * 注册验证
     *
     * @param url        注册验证的 url
     * @param mobile     手机号
     * @param checkCode  验证码
     * @param token      token
     * @param isAgree    同意隐私权
     * @param from       来源
     * @param originPath 原路径
     * @param deviceId
     * @param firebase_id
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<String> verifyPhone(@Url String url, @Field("mobile") String mobile, @Field("code") String checkCode, @Field("token") String token, @Field("agree") int isAgree, @Field("from") String from, @Field("origin") String originPath, @Field("device_id") String deviceId, @Field("firebase") String firebase_id);

    /**
     * 发送验证码
     *
     * @param url     发送验证码的 url
     * @param account
     * @param type    验证类型
     * @param token   token
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<String> sendCode(@Url String url, @Field("account") String account, @Field("type") int type, @Field("token") String token);

    /**
     * 預約試乘
     *
     * @param params
     * @return
     */
    @GET("appoint/add")
    Call<String> booking(@QueryMap Map<String, String> params);

    /**
     * 預約記錄
     *
     * @param params
     * @return
     */
    @GET("appoint/getAppointList")
    Call<String> getBookingRecord(@QueryMap Map<String, String> params);

    /**
     * 獲取表單填寫信息
     *
     * @param token
     * @param itemId
     * @return
     */
    @GET("appoint/index")
    Call<String> displayBooking(@Query("token") String token, @Query("item_id") String itemId);

    /**
     * 更新預約試乘
     *
     * @param params
     * @return
     */
    @GET("appoint/updateAppoint")
    Call<String> updateBooking(@QueryMap Map<String, String> params);

    /**
     * 市場行情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("RealSystem/checkPrice/")
    Call<String> checkPrice(@Field("token") String token, @Field("brand_id") String brand_id, @Field("kind_id") String kind_id, @Field("model_id") String model_id, @Field("make_year") String make_year, @Field("cc") String cc, @Field("tab") String tab, @Field("door") String door);

    /**
     * 已售出-檢查是否存在
     *
     * @param token
     * @param yesNum 已售出的 id
     * @return
     */
    @GET("item/checkYes/")
    Call<String> checkYesAudit(@Query("token") String token, @Query("yes_num") String yesNum, @Query("yes_car_num") String yesCarNum);


    /**
     * 房車-檢查是否存在
     *
     * @param token
     * @param saveNum 房車的 num
     * @return
     */
    @GET("item/checkSave/")
    Call<String> checkSave(@Query("token") String token, @Query("save_num") String saveNum, @Query("save_car_num") String saveCarNum);

    /**
     * 取得車輛相片
     */
    @GET("item/itemPhotos/")
    Call<String> getCarPics(@Query("token") String token, @Query("rnd") String rnd, @Query("item_id") String itemId);

    /**
     * 上傳相片
     *
     * @return
     */
    @Multipart
    @POST("item/uploadItemImage/")
    Call<String> uploadPublishPic(@Part("token") RequestBody token, @Part("rnd") RequestBody rnd, @Part("item_id") RequestBody id, @Part MultipartBody.Part file);


    @Multipart
    @POST("item/uploadCertificImage/")
    Call<String> uploadOtherOrganizationPic(@Part MultipartBody.Part file, @Part("token") RequestBody token);


    /**
     * Multipart upload to a caller-chosen URL: one file part plus one text part per map entry,
     * with the map key becoming the part name. A null key or value in the map makes Retrofit throw
     * IllegalArgumentException when the request is created, so absent entries have to be removed
     * before the call.
     */
    @Multipart
    @POST
    Call<String> uploadPic(@Url String url, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);


    /**
     * 設為封面照
     *
     * @return
     */
    @GET("item/setCoverItemImage/")
    Call<String> setCover(@Query("token") String token, @Query("p_id") String id);

    /**
     * 刪除照片
     *
     * @return
     */
    @GET("item/deleteItemImage/")
    Call<String> deletePic(@Query("token") String token, @Query("p_id[]") List<String> pId);

    /**
     * 提交車輛訊息
     *
     * @param body 參數
     * @return
     */
    @POST("item/update/")
    Call<String> updatePublish(@Body MultipartBody body);

    /**
     * 取得顏色
     *
     * @param token
     * @return
     */
    @GET("item/colorOptions/")
    Call<String> getColors(@Query("token") String token);

    /**
     * 取得发布车的品牌代码
     *
     * @param token
     * @return
     */
    @GET("item/brands")
    Call<String> getBrands2(@Query("token") String token);


    /**
     * 取得品亨
     *
     * @param token
     * @return
     */
    @GET("item/kinds/")
    Call<String> getModels2(@Query("token") String token, @Query("brand_id") String id);


    /**
     * 取得品牌车型年份
     *
     * @param kindId
     * @return
     */
    @GET("item/models/")
    Call<String> getModelYear(@Query("kind_id") String kindId, @Query("item_id") String item_id);

    /**
     * 取得品牌车型规格
     *
     * @param token
     * @param kindId
     * @param myId
     * @param modelName
     * @param itemId
     * @return
     */
    @GET("item/spec/")
    Call<String> getSpecifications(@Query("token") String token, @Query("kind_id") String kindId, @Query("myid") String myId, @Query("model_name") String modelName, @Query("item_id") String itemId);

    /**
     * 车辆优化
     *
     * @param token
     * @param item_id
     * @return
     */
    @GET("item/getOptimizeInit/")
    Call<String> getOptimizations(@Query("token") String token, @Query("item_id") String item_id);

    /**
     * 上架车辆资料
     *
     * @param token
     * @param item_id
     * @return
     */
    @GET("item/getBaseInit/")
    Call<String> getPublishInfo(@Query("token") String token, @Query("item_id") String item_id);

    /**
     * 已在其它官方品牌得到認證
     *
     * @param token
     * @param item_id
     * @return
     */
    @GET("item/otherCertific/")
    Call<String> getOtherOrganization(@Query("token") String token, @Query("item_id") String item_id);

    /**
     * 已售出
     *
     * @param token
     * @param item_id
     * @return
     */
    @GET("item/yes/")
    Call<String> getYesCertification(@Query("token") String token, @Query("item_id") String item_id);

    /**
     * 房車
     *
     * @param token
     * @param item_id
     * @return
     */
    @GET("item/save/")
    Call<String> getSave(@Query("token") String token, @Query("item_id") String item_id);

    /**
     * 获取行情模板
     *
     * @param token
     * @return
     */
    @GET("item/infosTmpl/")
    Call<String> getFeatureTemplate(@Query("token") String token);

    /**
     * 刪除行情模板
     *
     * @param token
     * @param id
     * @return
     */
    @GET("item/infosTmplDelete/")
    Call<String> deleteFeatureTemplate(@Query("token") String token, @Query("id") String id);


    /**
     * 上架-新增車輛訊息
     *
     * @return
     */
    @POST("item/add/")
    Call<String> publishObject(@Body MultipartBody body);


    /**
     * 車輛下架
     *
     * @return
     */
    @GET("u/auto/?action=close")
    Call<String> closeObject(@Query("token") String token, @Query("id") String id);

    /**
     * 車輛上架
     *
     * @return
     */
    @GET("u/auto/?action=open")
    Call<String> openObject(@Query("token") String token, @Query("id") String id);

    /**
     * 紅包
     *
     * @param url
     * @return
     */
    @GET
    Call<String> redPacket(@Url String url, @Query("token") String token);


    /**
     * 獲取註冊優惠券
     *
     * @param
     * @return
     */
    @GET("/api/v4/adactivity/newuser/coupon")
    Call<String> getCoupon(@Query("token") String token);


    /**
     * 拆紅包
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<String> openPacket(@Url String url, @Field("token") String token);

    /**
     * 經銷商網站(經銷商資訊)
     *
     * @return
     */
    @GET("Shop/common")
    Call<String> getShopCover(@Query("id") String id);

    /**
     * 經銷商網站(在售車訊息)
     *
     * @return
     */
    @GET("Shop/onSale")
    Call<String> getShopCars(@Query("id") String id);

    /**
     * 经销商数据
     *
     * @return
     */
    @GET("shops/detail")
    Call<String> getShopData(@Query("shop_id") String id);

    /**
     * 收藏的經銷商
     */
    @FormUrlEncoded
    @POST("Shop/favoriteList")
    Call<String> getFavoriteShops(@Field("ids[]") List<String> ids);


    /**
     * 獲取留言評論
     *
     * @return
     */
    @GET("Shop/rateList")
    Call<String> getShopComments(@Query("id") String id, @Query("page") String page, @Query("size") String size);

    /**
     * 店商网站(維修資訊)
     *
     * @return
     */
    @GET("Shop/shopInfo")
    Call<String> getShopDes(@Query("id") String id, @Query("mapWidth") String mapWidth, @Query("mapHeight") String mapHeight, @Query("mapScale") String mapScale);


    /**
     * 经销商
     *
     * @param page
     * @param full
     * @param orderBy       排序
     * @param searchRegion  县市ID
     * @param othersFactory 其他原厂車商
     * @param searchTxt     搜尋店家関鍵字
     * @param latitude      緯度
     * @param longitude     經度
     * @return
     */
    @GET("shop/getList")
    Call<String> getShopList(@Query("page") String page, @Query("limit") String full, @Query("sort") String orderBy, @Query("region") String searchRegion, @Query("topdealer") String othersFactory, @Query("key") String searchTxt, @Query("lat") String latitude, @Query("lng") String longitude);

    /**
     * 经销商
     *
     * @param page
     * @param full
     * @param orderBy       排序
     * @param searchRegion  县市ID
     * @param othersFactory 其他原厂車商
     * @param searchTxt     搜尋店家関鍵字
     * @param latitude      緯度
     * @param longitude     經度
     * @return
     */
    @GET("shop/getList")
    Call<String> getShopList2(@Query("page") String page, @Query("limit") String full, @Query("sort") String orderBy, @Query("region") String searchRegion, @Query("topdealer") String othersFactory, @Query("key") String searchTxt, @Query("lat") String latitude, @Query("lng") String longitude, @Query("active") String shopStatus);

    /**
     * 经销商地区列表
     *
     * @return
     */
    @GET("shop/getRegions")
    Call<String> getShopRegions();

    /**
     * 經銷商評論星星
     *
     * @return
     */
    @GET("Shop/rateGeneral")
    Call<String> getShopCredit(@Query("id") String id);

    /**
     * 取得收件備註
     *
     * @return
     */
    @FormUrlEncoded
    @POST("u/contact/?action=get")
    Call<String> getContacts(@Field("token") String token);

    /**
     * 取得各別收件備註
     *
     * @return
     */
    @FormUrlEncoded
    @POST("u/contact/?action=get_item")
    Call<String> getContact(@Query("id") String id, @Field("token") String token);

    /**
     * 移除收件備註
     *
     * @return
     */
    @FormUrlEncoded
    @POST("u/contact/?action=delete")
    Call<String> deleteContact(@Query("id") String id, @Field("token") String token);

    /**
     * 儲存聯絡資料
     *
     * @return
     */
    @FormUrlEncoded
    @POST("u/contact/?action=update")
    Call<String> saveContact(@Field("token") String token, @Field("c_id") String c_id, @Field("name") String name, @Field("mobile") String mobile, @Field("tel") String tel, @Field("main_link") String main_link, @Field("isDefault") int isDefault, @Field("region_id") String region_id, @Field("section_id") String section_id, @Field("address") String address, @Field("email") String email, @Field("weixin") String weixin, @Field("line") String line, @Field("address_public") String address_public, @Field("lineUrl") String lineUrl, @Field("lineImg") String lineImg);


    /**
     * 我的竞购记录列表
     *
     * @return
     */
    @GET("bid/lists")
    Call<String> getBiddingRecords(@Query("token") String token, @Query("type") String type);

    /**
     * 获取竞购顾问讯息
     *
     * @return
     */
    @GET("bid/getData")
    Call<String> getBiddingData(@Query("token") String token, @Query("item_id") String id, @Query("price") String price);

    /**
     * 获取竞购价格区间
     */
    @GET("bid/getPriceRange")
    Call<String> getBiddingRange(@Query("token") String token, @Query("item_id") String id);

    /**
     * 获取竞购顾问讯息(结束竞购)
     *
     * @return
     */
    @GET("bid/finish")
    Call<String> stopBidding(@Query("token") String token, @Query("item_id") String id);

    /**
     * 获取竞购顾问讯息(确认竞购)
     *
     * @return
     */
    @GET("bid/doBid")
    Call<String> confirmBidding(@Query("token") String token, @Query("item_id") String id, @Query("price") String price);

    /**
     * 是否允许竞价
     *
     * @return
     */
    @GET("bid/check")
    Call<String> isReadBiddingRule(@Query("token") String token, @Query("item_id") String id);

    /**
     * 竞购规则已读
     *
     * @return
     */
    @GET("bid/doRuleRead")
    Call<String> readBiddingRule(@Query("token") String token);

    /**
     * 免费竞拍数量
     *
     * @param url
     * @return
     */
    @GET
    Call<String> getCarCount(@Url String url);

    /**
     * 获取提醒状态
     *
     * @return
     */
    @GET("Notify/getVinCheckNotify")
    Call<String> showTipDialog(@Query("token") String token);

    /**
     * 更改提醒状态
     *
     * @return
     */
    @GET("Notify/setVinCheckNotify")
    Call<String> readTip(@Query("token") String token);

    /**
     * 车辆优化送出
     *
     * @param body
     * @return
     */
    @POST
    Call<String> arrived(@Url String url, @Body RequestBody body);

    /**
     * 到店看车电子留单
     *
     * @param body
     * @return
     */
    @POST
    Call<String> whisper(@Url String url, @Body RequestBody body);

    /**
     * Posts a caller-built RequestBody to a caller-chosen URL, exactly like arrived and whisper
     * above. No form or multipart encoding is declared, so the Content-Type header comes from the
     * body itself.
     */
    @POST
    Call<String> telegraph(@Url String url, @Body RequestBody body);

    /**
     * GET on a caller-chosen URL with the token added as a query parameter. If that URL already
     * holds a query string, token is appended after its existing parameters.
     */
    @GET
    Call<String> appeal(@Url String url, @Query("token") String token);

    @GET
        //刪除圖片
    Call<String> appealDeletePic(@Url String url, @Query("token") String token, @Query("rnd") String rnd, @Query("id") String id);

    /**
     * page and size are Strings, so callers convert numbers to text themselves. For example, page
     * 2 with size 10 appends token=...&page=2&size=10 to the given URL.
     */
    @GET
        //歷史紀錄
    Call<String> appealHistory(@Url String url, @Query("token") String token, @Query("page") String page, @Query("size") String size);

    /**
     * Form-encoded POST to a caller URL with four fields. Any field passed as null is omitted from
     * the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST
        //留言評分
    Call<String> commentAppeal(@Url String url, @Field("token") String token, @Field("questionId") String questionId, @Field("status") String status, @Field("notType") String notType);

    /**
     * token and id are appended as query parameters to the caller's URL, and either is left out
     * when null.
     */
    @GET
        //查看申訴結果
    Call<String> getAppealDetail(@Url String url, @Query("token") String token, @Query("id") String id);

    /**
     * Form POST where the Java parameter type is sent under the field name questionType and the
     * text goes in questionContent. rnd is forwarded unchanged alongside the token.
     */
    @FormUrlEncoded
    @POST
        //送出申訴
    Call<String> confirmAppeal(@Url String url, @Field("token") String token, @Field("rnd") String rnd, @Field("questionType") String type, @Field("questionContent") String questionContent);

    /**
     * 取得卖车五星认证身份
     *
     * @return
     */
    @GET("u/authenticate/")
    Call<String> getSellerIdentifyData(@Query("token") String token, @Query("action") String action);

    /**
     * Uses the same endpoint and the same two query parameters as getSellerIdentifyData. The two
     * differ only by the action value the caller supplies, so that string alone selects what the
     * server does.
     */
    @GET("u/authenticate/")
    Call<String> checkSellerIdentify(@Query("token") String token, @Query("action") String action);


    /**
     * 車輛詳情
     *
     * @param id
     * @return
     */
    @GET("newAuto/detail")
    Call<String> getCarDetail(@Query("id") String id);

    /**
     * Unlike getCarDetail, which builds newAuto/detail?id=... from the base URL, this takes a
     * complete URL from the caller, including any query string.
     */
    @GET
    Call<String> getCarDetailGTM(@Url String url);

    /**
     * Same request shape as the two-argument get overload: a GET on a caller URL with every map
     * entry appended as a query parameter. Null keys or values throw when the request is created.
     */
    @GET
    Call<String> httpGet(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Same request shape as post: a form-encoded POST to a caller URL carrying every map entry as
     * a field, with the same null-entry rule as other field maps.
     */
    @FormUrlEncoded
    @POST
    Call<String> httpPost(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Builds NewAutos/recommendList from five id filters and a result limit. Null id strings are
     * left off the query, while limit is an int and so is always sent; for example, limit 6 with
     * only bid set gives ?bid=...&limit=6.
     */
    @GET("NewAutos/recommendList")
    Call<String> getYouLike(@Query("bid") String bid,@Query("kid") String kid,@Query("sid") String sid,@Query("iid") String iid,@Query("rid") String rid,@Query("limit") int limit);


    /**
     * 總覽說明文字
     */
    @GET("NewAuto/description")
    Call<String> getTagsContent(@Query("id") String id, @Query("topdealer") String viewType, @Query("tag[]") List<String> tag);

    /**
     * Parameterless GET of app. The path has no leading slash, so it resolves beneath the base
     * path rather than at the host root.
     */
    @GET("app")
    Call<String> recommendApp();

    /**
     * 取得举报列表
     *
     * @return
     */
    @GET("report/getReportList")
    Call<String> getReportList(@Query("token") String token, @Query("role") int role,
                               @Query("skip") int skip, @Query("limit") int limit);

    /**
     * 删除图片
     *
     * @return
     */
    @GET("report/deleteImg")
    Call<String> deleteReportImg(@Query("token") String token, @Query("id") String id);

    /**
     * 取得預設 token
     *
     * @return
     */
    @GET("Home/token")
    Call<String> getDefaultToken();

    /**
     * 取得用戶验车讯息
     *
     * @return
     */
    @GET("item/review/")
    Call<String> getCustomerAudit(@Query("token") String token, @Query("item_id") String item_id);

    /**
     * The leading slash makes this path resolve from the host root, ignoring the base URL's path.
     * token is its only parameter.
     */
    @GET("/api/v4/giftPack/active/202111/remind")
    Call<String> active202111Remind(@Query("token") String token);

    //情报
    @GET
    Call<String> getBuyCarList(@Url String url);

    //情报GTM
    @GET
    Call<String> getBuyCarListGtm(@Url String url);

    /*
     * 判断更新
     * */
    @FormUrlEncoded
    @POST("app/update/")
    Call<String> getVersion(@Field("client_type") int type, @Field("client_version") String version);

    /*
     * 热门搜寻
     * */
    @GET("search/hotKeys")
    Call<String> getHotKeywords();

    /**
     * 取得首页banner
     *
     * @return
     */
    @GET("/api/v4/home/banner")
    Call<String> getTen();

    /**
     * 是否達到上限
     */
    @GET("report/check")
    Call<String> canReport(@Query("token") String token, @Query("item_id") String itemId);

    /**
     * 開始舉報
     */
    @GET("report/index")
    Call<String> initReport(@Query("token") String token, @Query("item_id") String itemId);

    /**
     * Shares the u/auto/ endpoint with closeObject and openObject. The static action query in the
     * path is kept and token and id are appended after it, giving
     * u/auto/?action=delete&token=...&id=....
     */
    @GET("u/auto/?action=delete")
    Call<String> deleteCheck(@Query("token") String token, @Query("id") String id);

    /**
     * Parameterless GET of home/sale, relative to the base URL.
     */
    @GET("home/sale")
    Call<String> getSellCar();

    /**
     * 首頁推薦清單
     *
     * @return
     */
    @GET("home/hot")
    Call<String> getHomeData();

    /**
     * 首頁公告情報
     *
     * @return
     */
    @GET("Bulletin/get")
    Call<String> getHomeNews();

    /**
     * 首頁推薦店家
     *
     * @return
     */
    @GET("Home/shops")
    Call<String> getHomeShops(@Query("lng") String lng, @Query("lat") String lat);

    /**
     * 首頁網紅推薦
     *
     * @return
     */
    @GET("/api/v4/auto/views")
    Call<String> userFlipper(@Query("id") String id);

    /**
     * 首頁原廠推薦
     *
     * @return
     */
    @GET("Home/autos")
    Call<String> getRecommendation(@Query("filter") String filter);

    /**
     * 首頁原廠推薦
     *
     * @return
     */
    @GET("Home/organizationAutos")
    Call<String> getZG();

    /**
     * 首頁原廠推薦
     *
     * @return
     */
    @GET("newFilter/organization")
    Call<String> getZGFilter();

    /**
     * 視訊推薦
     */
    @GET("/api/v4/video/advisory")
    Call<AbsJson2<VideoPopBean>> getVideoPop(@Query("itemId") String itemId);

    /**
     * Parameterless GET whose leading-slash path is resolved from the host root of the base URL,
     * not beneath its path.
     */
    @GET("/api/v4/giftPack/active/entrance")
    Call<String> getMemberTC();

    /**
     * 更新cookie
     */
    @GET("user/syncLogin")
    Call<String> oldLogin(@Query("token") String token);

    /**
     * 會員中心資料
     */
    @GET("u/center")
    Call<String> getUserData(@Query("token") String token);

    /**
     * 會員中心
     */
    @GET("/api/v4/userCenter/index")
    Call<String> laxin(@Query("token") String token);

    /**
     * Token-only GET on a host-root path, the same shape as getMemberNotice below.
     */
    @GET("/api/v4/member/contact/remind")
    Call<String> getRemind(@Query("token") String token);

    /**
     * Same token-only GET shape as getRemind, but on the member notice path.
     */
    @GET("/api/v4/member/notice")
    Call<String> getMemberNotice(@Query("token") String token);

    /**
     * 會員中心
     */
    @GET("/api/v4/member/conter")
    Call<String> mCenter(@Query("token") String token);

    /**
     * 新会员中心
     *
     * @param token
     * @return
     */
    @GET("/api/v4/userCenter/onSales")
    Call<String> getOnSale(@Query("token") String token, @Query("sort") String sort, @Query("page") int page, @Query("size") int size, @Query("videoStatus") String status);

    /**
     * The line argument is sent as the image query parameter and isLine as isTransform. The int is
     * always included, so passing 0 still sends isTransform=0.
     */
    @GET("/api/v4/lineJoin/checkQrcode")
    Call<String> lineLink(@Query("token") String token, @Query("image") String line, @Query("isTransform") int isLine);

    /**
     * Unlike its neighbours, this takes no token; only itemId and memberId are sent.
     */
    @GET("/api/v4/lineJoin/remind")
    Call<String> notifyLine(@Query("itemId") String itemId, @Query("memberId") String memberId);

    /**
     * Sends token plus contactId as query parameters. A null contactId is left out of the URL
     * rather than sent empty.
     */
    @GET("/api/v4/sellerCheckCar/contactNotice")
    Call<String> sellerCheckContacts(@Query("token") String token, @Query("contactId") String contactId);

    /**
     * Same pattern as sellerCheckContacts, with itemId in place of contactId, on the item notice
     * path.
     */
    @GET("/api/v4/sellerCheckCar/itemNotice")
    Call<String> sellerCheckUpdate(@Query("token") String token, @Query("itemId") String itemId);


    /**
     * 首頁流水號
     */
    @GET("/api/v4/common/statistics?type[]=online&type[]=add&type[]=deal&type[]=onSale")
    Call<String> getNumbers();

    /**
     * 我的訂閱清單
     */
    @GET("/api/v4/subscription/list")
    Call<String> mySubscribe();

    /**
     * 訂閱一鍵刪除
     */
    @GET("/api/v4/subscription/delete")
    Call<String> deleteSubscribe(@Query("id") String id);

    /**
     * 訂閱情報
     */
    @GET("/api/v4/subscription/new")
    Call<String> subscribeNews(@Query("id") String id);

    /**
     * 訂閱行為
     */
    @FormUrlEncoded
    @POST("/api/v4/subscription/add")
    Call<String> subscribe(@FieldMap Map<String, String> params);

    /**
     * 條件
     */
    @GET("/api/v4/subscription/info")
    Call<String> subscribeCondition(@Query("id") String id);

    /**
     * 同意隱私權
     */
    @FormUrlEncoded
    @POST("Policy/agree")
    Call<String> agreePrivacy(@Field("token") String token);

    /**
     * GET with only itemId on a host-root path; no token is passed.
     */
    @GET("/api/v4/nc/info")
    Call<String> getArticleNum(@Query("itemId") String itemId);

    /**
     * GET on a caller-chosen URL that appends from as a query parameter. A null from leaves the
     * URL unchanged.
     */
    @GET
    Call<String>getFeaturedList(@Url String url, @Query("from") String from);

    /**
     * Each name in the list adds one name[] parameter, so [a, b] yields name[]=a&name[]=b, and an
     * empty list sends no name parameter at all.
     */
    @GET("/api/v4/active/info")
    Call<String> pandoraBox(@Query("name[]") List<String> name);

    /**
     * The path is a full URL, so Retrofit ignores the base URL and sends this body to a different
     * host. The client's interceptors still run on it, and the RequestBody's own content type is
     * used.
     */
    @POST("https://dc.usedcars.example/api/genericBulk")
    Call<String> postES(@Body RequestBody body);

    /**
     * 溫馨提示
     */
    @GET("user/paymentList")
    Call<String> getTCList(@Query("token") String token);
}
