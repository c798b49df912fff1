/*
 * Declares the app's backend endpoints for Retrofit: each method describes one GET request. Its
 * relative path is resolved against the base URL of the Retrofit instance that creates the
 * interface, and its arguments go out as query-string pairs. Calling a method only builds a Call;
 * nothing is sent until the caller executes or enqueues it. Most replies are typed as BaseEntity
 * wrapping a payload bean, while the login, region, address-list and log-upload replies are parsed
 * straight into their own types. Implementations come from Retrofit.create, as the fragment base
 * class does with App.retrofit.
 */
package com.cysalio.module.base;

import com.lljjcoder.bean.City;
import com.cysalio.bean.ActionWrap;
import com.cysalio.bean.AwardWrap;
import com.cysalio.bean.BannerWrap;
import com.cysalio.bean.EggThroughAddBean;
import com.cysalio.bean.Express;
import com.cysalio.bean.GoodsWrap;
import com.cysalio.bean.InviteInfo;
import com.cysalio.bean.Logistic;
import com.cysalio.bean.OrderBean;
import com.cysalio.bean.PopupWrap;
import com.cysalio.bean.SensitiveBean;
import com.cysalio.bean.SignInfo;
import com.cysalio.bean.StopicWrap;
import com.cysalio.bean.StuffWrap;
import com.cysalio.bean.ToyListWrap;
import com.cysalio.bean.ToyTypeWrap;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.gashapon.GashaponBean;
import com.cysalio.bean.gashapon.GashaponCollectInfo;
import com.cysalio.bean.gashapon.GashaponLikeInfo;
import com.cysalio.bean.gashapon.GashaponList;
import com.cysalio.bean.gashapon.GashaponPayInfo;
import com.cysalio.bean.gashapon.GashaponRankInfo;
import com.cysalio.bean.gashapon.GashaponRecordBean;
import com.cysalio.bean.gashapon.RoomBaseInfo;
import com.cysalio.bean.home.AdInfo;
import com.cysalio.bean.home.EggThroughBaseInfo;
import com.cysalio.bean.lockBean;
import com.cysalio.bean.myinfo.AddressEntity;
import com.cysalio.bean.myinfo.CapsuleShowCentertBean;
import com.cysalio.bean.myinfo.CouponBean;
import com.cysalio.bean.myinfo.LikeListBean;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.bean.order.OrderDetailBean;
import com.cysalio.bean.order.OrderRet;
import com.cysalio.bean.search.SearchHots;
import com.cysalio.bean.search.SearchWords;
import com.cysalio.bean.search.SearchWrap;
import com.cysalio.bean.xml.EggShowListBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * api
 */

public interface ApiService {
    /**
     * No parameters, so the request is the bare path with an empty query string.
     */
    @GET("business/search/hotWords")
    Call<BaseEntity<SearchHots>> getHotSearchWords();

    /**
     * Paged by pageNo alone, so the page size is left to the server, unlike getGameRecords below,
     * which also sends pageSize; an int is written as decimal text, so pageNo 2 becomes pageNo=2.
     */
    @GET("business/capsule/newestList")
    Call<BaseEntity<ToyListWrap>> getNewestToys(@Query("pageNo")int pageNo);

    @GET("business/record/gameRecord")
    Call<BaseEntity<GashaponRecordBean>> getGameRecords(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    /**
     * show is an int filter sent alongside the two paging values; all three are primitives, so
     * each is present in every request.
     */
    @GET("business/product/eggShow")
    Call<BaseEntity<EggShowListBean>> getEggShows(@Query("show")int show,@Query("pageNo")int pageNo,
                                                 @Query("pageSize")int pageSize);

    /**
     * Retrofit leaves a null type out of the query, so a caller can skip that filter by passing
     * null; pageNo and pageSize are primitives and cannot be omitted.
     */
    @GET("economy/coupon/couponList")
    Call<BaseEntity<CouponBean>> getCoupons(@Query("pageNo")int pageNo, @Query("pageSize")int pageSize,
                                            @Query("type")String type);

    /**
     * capsuleType is a String, so a null value drops the parameter and only pageNo is sent.
     */
    @GET("business/capsule/capsuleList")
    Call<BaseEntity<ToyListWrap>> getToysByType(@Query("pageNo")int pageNo,
                                                            @Query("capsuleType")String capsuleType);

    @GET("business/search/querySeries")
    Call<BaseEntity<SearchWords>> searchSeries(@Query("name")String name);

    /**
     * The leading slash makes this path absolute, so Retrofit resolves it against the host root
     * and drops any path segments in the base URL; every other endpoint in this interface is
     * relative.
     */
    @GET("/business/sign/initSignPage")
    Call<BaseEntity<SignInfo>> getSignPage(@Query("uuid")String uuid,@Query("isLastMonth")int isLastMonth);

    /**
     * The new number and its verification code travel as plain query parameters of a GET, and the
     * reply payload stays an untyped JSONObject.
     */
    @GET("business/user/settingPhone")
    Call<BaseEntity<JSONObject>> setPhone(@Query("newPhone")String newPhone,@Query("verifyCode")String verifyCode);

    /**
     * Returns a bare JSONObject with no BaseEntity wrapper, and its parameter names use snake_case
     * user_id where the rest of the interface uses camelCase.
     */
    @GET("log/index")
    Call<JSONObject> uploadLog(@Query("user_id")String userId,@Query("app")String app,@Query("os")String os,@Query("fileid")String fileid);

    /**
     * loginByPhone, loginByThird and loginWithMap all request business/user/login and differ only
     * in the query parameters they send; each returns Account directly rather than a BaseEntity.
     */
    @GET("business/user/login")
    Call<Account> loginByPhone(@Query("pushToken")String pushToken,@Query("imei")String imei,@Query("phone")String phone,@Query("verifyCode")String verifyCode,@Query("mac")String mac,@Query("model")String model);

    /**
     * Takes the same ten parameters as addAddress below, including addressId; only the path
     * differs, and isDefault is sent as a String.
     */
    @GET("business/sys/updateAddress")
    Call<BaseEntity<JSONObject>> updateAddress(@Query("addressId")String addressId,@Query("toname")String toname,@Query("phone")String phone,@Query("addr")String addr,@Query("province")String province,@Query("city")String city,@Query("area")String area,@Query("areaId")String areaId,@Query("town")String town,@Query("isDefault")String isDefault);

    /**
     * Sends up to eighteen query parameters; any passed as null are left out of the URL, so a
     * caller can fill only the fields its login type provides.
     */
    @GET("business/user/login")
    Call<Account> loginByThird(@Query("token")String token,@Query("thirdToken")String thirdToken,@Query("thirdType")String thirdType,@Query("nickName")String nickName,@Query("pushToken")String pushToken,@Query("imei")String imei,@Query("phone")String phone,@Query("verifyCode")String verifyCode,@Query("avatar")String avatar,@Query("idfa")String idfa,@Query("mac")String mac,@Query("city")String city,@Query("province")String province,@Query("country")String country,@Query("sex")String sex,@Query("model")String model,@Query("channelName")String channelName,@Query("channelToken")String channelToken);

    /**
     * Each map entry becomes one query parameter, so the caller decides the full parameter set;
     * Retrofit rejects a null key or null value in the map when it builds the request.
     */
    @GET("business/user/login")
    Call<Account> loginWithMap(@QueryMap HashMap<String,String> hashMap);

    @GET("business/capsule/capsuleType")
    Call<BaseEntity<ToyTypeWrap>> getToyTypes();


    @GET("business/product/combinedProductList")
    Call<BaseEntity<GoodsWrap>> getCombinedGoods(@Query("pageNo")int pageNo);

    /**
     * Paged by both pageNo and pageSize; the reply payload is GashaponList, the same type
     * getExpiredCapsules uses.
     */
    @GET("business/product/combineRecord")
    Call<BaseEntity<GashaponList>> getCombineRecords(@Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

    @GET("business/search/searchRoomInfo")
    Call<BaseEntity<SearchWrap>> searchRoom(@Query("searchName")String searchName);

    /**
     * isLock is an int, so the caller picks the lock state by number; the reply is parsed into
     * lockBean.
     */
    @GET("business/product/lockProduct")
    Call<BaseEntity<lockBean>> lockProduct(@Query("catchId")String catchId,@Query("isLock")int isLock);


    /**
     * Both sendId and sendCode are Strings, so either one can be dropped by passing null.
     */
    @GET("business/sys/getLogisticsInfo")
    Call<BaseEntity<Logistic>> getLogistics(@Query("sendId")String sendId,@Query("sendCode")String sendCode);


    /**
     * Same parameter list as updateAddress; addressId is accepted here too, so the caller decides
     * what to send for a new address.
     */
    @GET("business/sys/addAddress")
    Call<BaseEntity<JSONObject>> addAddress(@Query("addressId") String addressId,@Query("toname") String toname,@Query("phone") String phone,
                                            @Query("addr")String addr,@Query("province") String province, @Query("city") String city,@Query("area") String area,
                                            @Query("areaId") String areaId, @Query("town") String town, @Query("isDefault") String isDefault);
    @GET("business/activity/popupList")
    Call<BaseEntity<PopupWrap>> getPopups();

    /**
     * getSubmittedProducts and getMyCapsules both parse into EggThroughBaseInfo, but only
     * getMyCapsules sends a pageSize.
     */
    @GET("business/record/submitProductList")
    Call<BaseEntity<EggThroughBaseInfo>> getSubmittedProducts(@Query("pageNo")int pageNo);

    @GET("business/record/myCapsule")
    Call<BaseEntity<EggThroughBaseInfo>> getMyCapsules(@Query("pageNo")int pageNo,
                                                       @Query("pageSize")int pageSize);

    @GET("business/activity/userBanners")
    Call<BaseEntity<BannerWrap>> getBanners(@Query("position") String position);

    @GET("business/order/myOrderList")
    Call<BaseEntity<OrderBean>> getMyOrders(@Query("type")String type, @Query("pageNo")int pageNo);

    /**
     * All capsule ids travel in one String query value; any joining of several ids has to happen
     * before this call.
     */
    @GET("business/order/createOrder")
    Call<BaseEntity<OrderRet>> createOrder(@Query("addressId")String addressId, @Query("capsuleIds")String capsuleIds);

    @GET("business/activity/getActIconList")
    Call<BaseEntity<ActionWrap>> getActIcons();

    @GET("business/user/myInviteInfo")
    Call<BaseEntity<InviteInfo>> getInviteInfo(@Query("pageNo")int pageNo);

    @GET("business/capsule/likeList")
    Call<BaseEntity<LikeListBean>> getLikeList(@Query("pageNo")int pageNo,
                                               @Query("pageSize")int pageSize);

    /**
     * uuid is the same parameter that getSignPage sends, and the award result comes back wrapped
     * in AwardWrap.
     */
    @GET("business/sign/signIn")
    Call<BaseEntity<AwardWrap>> signIn(@Query("uuid")String uuid);

    @GET("business/capsule/boutiqueList")
    Call<BaseEntity<StopicWrap>> getBoutiqueList();


    @GET("business/record/expiredCapsule")
    Call<BaseEntity<GashaponList>> getExpiredCapsules(@Query("pageNo")int pageNo,
                                                      @Query("pageSize")int pageSize);


    @GET("business/product/combinedProductDetail")
    Call<BaseEntity<StuffWrap>> getCombinedDetail(@Query("cpId")String cpId);


    @GET("business/capsule/homeNewest")
    Call<BaseEntity<ToyListWrap>> getHomeNewestToys();

    /**
     * The paging is the same as getMyCapsules, but the reply is parsed into EggThroughAddBean.
     */
    @GET("business/record/myCompoundCapsule")
    Call<BaseEntity<EggThroughAddBean>> getCompoundCapsules(@Query("pageNo")int pageNo,
                                      @Query("pageSize")int pageSize);

    @GET("business/product/combineProduct")
    Call<BaseEntity<JSONObject>> combineProduct(@Query("cpId")String cpId);

    /**
     * Parsed straight into City with no BaseEntity wrapper, unlike getRegionTowns, which wraps a
     * String array.
     */
    @GET("business/sys/region")
    Call<City> getRegions();


    /**
     * version is sent as a String query value alongside the request for the word list.
     */
    @GET("business/sys/sensitiveWord")
    Call<BaseEntity<SensitiveBean>> getSensitiveWords(@Query("version") String version);
    @GET("business/user/myPersonalCenter")
    Call<BaseEntity<MyInfoBean>>getPersonalCenter();
    @GET("business/capsule/enterRoom")
    Call<BaseEntity<RoomBaseInfo>>enterRoom(@Query("roomId")String roomId);
    @GET("business/product/eggShowCenter")
    Call<BaseEntity<CapsuleShowCentertBean>> getEggShowCenter();
    /**
     * Keyed by orderNum, the same parameter name cancelOrder uses, while getOrderInfo and
     * getGuessLikeList send orderNo.
     */
    @GET("business/game/gameResult")
    Call<BaseEntity<GashaponBean>> getGameResult(@Query("orderNum")String orderNum);
    /**
     * Returns AddressEntity directly, not wrapped in BaseEntity.
     */
    @GET("business/sys/myAddressList")
    Call<AddressEntity>  getAddressList();
    @GET("business/order/orderInfo")
    Call<BaseEntity<OrderDetailBean>> getOrderInfo(@Query("orderNo")String orderNo);

    /**
     * The wrapped payload is a generic List of AdInfo rather than a single bean.
     */
    @GET("business/activity/startUpCover")
    Call<BaseEntity<List<AdInfo>>> getStartUpCovers();

    /**
     * enterRoom and leaveRoom take the same roomId; leaving returns only an untyped JSONObject.
     */
    @GET("business/capsule/outRoom")
    Call<BaseEntity<JSONObject>> leaveRoom(@Query("roomId")String roomId);

    @GET("business/sys/postage")
    Call<BaseEntity<Express>> getPostage();

    @GET("business/capsule/like")
    Call<BaseEntity<GashaponLikeInfo>> likeRoom(@Query("roomId")String roomId);

    /**
     * Lives under the economy prefix, like getCoupons and cancelOrder, rather than business.
     */
    @GET("economy/coupon/availableCoupons")
    Call<BaseEntity<GashaponPayInfo>> getAvailableCoupons();

    /**
     * The payload is a plain String array keyed by areaId; the areaId value matches what
     * addAddress and updateAddress send.
     */
    @GET("business/sys/regionTown")
    Call<BaseEntity<String[]>> getRegionTowns(@Query("areaId")String areaId);

    @GET("business/sys/defaultAddress")
    Call<BaseEntity<JSONObject>> setDefaultAddress(@Query("addressId")String addressId);

    @GET("business/sys/delAddress")
    Call<BaseEntity<JSONObject>> deleteAddress(@Query("addressId")String addressId);

    @GET("business/user/settingNick")
    Call<BaseEntity<JSONObject>> setNickName(@Query("nickName")String nickName);

    @GET("business/user/settingAvatar")
    Call<BaseEntity<JSONObject>> setAvatar(@Query("avatar")String avatar);

    @GET("business/record/seriesCollect")
    Call<BaseEntity<GashaponCollectInfo>> getSeriesCollect(@Query("roomId")String roomId);

    @GET("business/capsule/guessLikeList")
    Call<BaseEntity<ToyListWrap>> getGuessLikeList(@Query("orderNo")String orderNo);

    /**
     * verifyRoom and checkRoom send the identical request to business/capsule/verifyRoom with the
     * same roomId and return type.
     */
    @GET("business/capsule/verifyRoom")
    Call<BaseEntity<JSONObject>> verifyRoom(@Query("roomId")String roomId);

    @GET("business/record/seriesCollectRank")
    Call<BaseEntity<GashaponRankInfo>> getSeriesCollectRank(@Query("roomId")String roomId);

    /**
     * Order cancellation is under economy/pay, while order creation and listing use
     * business/order.
     */
    @GET("economy/pay/cancelOrder")
    Call<BaseEntity<JSONObject>> cancelOrder(@Query("orderNum")String orderNum);

    @GET("business/capsule/verifyRoom")
    Call<BaseEntity<JSONObject>> checkRoom(@Query("roomId")String roomId);
}
