/*
 * Declares the app's server endpoints as a Retrofit interface, which RetrofitManager turns into
 * its shared ApiService. Every method returns the raw response body as an Observable String, which
 * is then checked and parsed by RetrofitManager's toSubscribe helpers. Nearly every method takes
 * the map built by getParamsMap as query parameters. Two methods differ: userLogin sends its map
 * as a form body, and getCodeUrl is a GET with a single query parameter. Paths fall under /api,
 * /api2, /taobao and their subfolders, with /api and /api2 used side by side.
 */
package com.prinetra.Http.api;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    @POST("/api/User/userReg")
    Observable<String> userReg(@QueryMap HashMap<String, Object> map);

    @POST("/api/User/getUser")
    Observable<String> getUser(@QueryMap HashMap<String, Object> map);

    /**
     * The /api2 path is separate from /api/User/getUser; the two are not aliases.
     */
    @POST("/api2/user/getUserInfo")
    Observable<String> getUserInfo(@QueryMap HashMap<String, Object> map);

    // A form body: the password stays out of the URL.
    @FormUrlEncoded
    @POST("/api2/user/userLogin")
    Observable<String> userLogin(@FieldMap HashMap<String, Object> map);

    @POST("/api/More/jfSignIn")
    Observable<String> jfSignIn(@QueryMap HashMap<String, Object> map);

    @POST("/api/Msg/sendMsg")
    Observable<String> sendMsg(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/tuijGoods")
    Observable<String> tuijGoods(@QueryMap HashMap<String, Object> map);

    /**
     * Nearly all the activity endpoints are under /api2, apart from the /api/Datk product
     * endpoints nearby.
     */
    @POST("/api2/activity/getNGoodsInfoByGid")
    Observable<String> getNGoodsInfoByGid(@QueryMap HashMap<String, Object> map);

    @POST("/api2/activity/getNewUserData")
    Observable<String> getNewUserData(@QueryMap HashMap<String, Object> map);

    @POST("/api2/activity/getWeekData")
    Observable<String> getWeekData(@QueryMap HashMap<String, Object> map);

    @POST("/api/Ad/getNews")
    Observable<String> getNews(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getCoupons")
    Observable<String> getCoupons(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getCate")
    Observable<String> getCate(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getCateGoods")
    Observable<String> getCateGoods(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getAllGoods")
    Observable<String> getAllGoods(@QueryMap HashMap<String, Object> map);

    @POST("/api2/activity/getNcoupon")
    Observable<String> getNcoupon(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getGoodsDetail")
    Observable<String> getGoodsDetail(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getDdqGoods")
    Observable<String> getDdqGoods(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getQuanLink")
    Observable<String> getQuanLink(@QueryMap HashMap<String, Object> map);

    @POST("/api/Datk/getGoods")
    Observable<String> getGoods(@QueryMap HashMap<String, Object> map);

    /**
     * The same path names recur under Datk, Jdk and Pinduoduo, so the Java method names carry a
     * prefix to keep them distinct.
     */
    @POST("/api/Jdk/getCate")
    Observable<String> jdkGetCate(@QueryMap HashMap<String, Object> map);

    @POST("/api/Jdk/getCateGoods")
    Observable<String> jdkGetCateGoods(@QueryMap HashMap<String, Object> map);

    @POST("/api/Jdk/getGoodsDetail")
    Observable<String> jdkGetGoodsDetail(@QueryMap HashMap<String, Object> map);

    @POST("/api/Jdk/getQuanLink")
    Observable<String> jdkGetQuanLink(@QueryMap HashMap<String, Object> map);

    @POST("/api/Jdk/getGoods")
    Observable<String> jdkGetGoods(@QueryMap HashMap<String, Object> map);

    @POST("/api/Pinduoduo/getCate")
    Observable<String> pinduoduoGetCate(@QueryMap HashMap<String, Object> map);

    @POST("/api/Pinduoduo/getCateGoods")
    Observable<String> pinduoduoCateGoods(@QueryMap HashMap<String, Object> map);

    @POST("/api/Pinduoduo/getGoodsDetail")
    Observable<String> pinduoduoGetGoodsDetail(@QueryMap HashMap<String, Object> map);

    @POST("/api/Pinduoduo/getQuanLink")
    Observable<String> pinduoduoGetQuanLink(@QueryMap HashMap<String, Object> map);

    @POST("/api/Pinduoduo/getGoods")
    Observable<String> pinduoduoGetGoods(@QueryMap HashMap<String, Object> map);

    /**
     * The method name is login, but the path is under /api/youzan, not the user login path.
     */
    @POST("/api/youzan/login")
    Observable<String> login(@QueryMap HashMap<String, Object> map);

    @POST("/api/Pay/recharge")
    Observable<String> recharge(@QueryMap HashMap<String, Object> map);

    @POST("/api/More/help")
    Observable<String> help(@QueryMap HashMap<String, Object> map);

    @POST("/api/More/aboutUs")
    Observable<String> aboutUs(@QueryMap HashMap<String, Object> map);

    @POST("/api/More/feedBack")
    Observable<String> feedBack(@QueryMap HashMap<String, Object> map);

    @POST("/api2/Ad/getAd")
    Observable<String> getAd(@QueryMap HashMap<String, Object> map);

    /**
     * The only GET. Retrofit URL-encodes the given value as the "source" parameter, and no
     * signature map is sent.
     */
    @GET("/taobao/oauth/getCodeUrl")
    Observable<String> getCodeUrl(@Query("source") String url);

    @POST("/api2/home/getHomeData")
    Observable<String> getHomeData(@QueryMap HashMap<String, Object> map);

    @POST("/api/Fx/uploadUserInfo")
    Observable<String> uploadUserInfo(@QueryMap HashMap<String, Object> map);

    /**
     * updateApp1 and updateApp are two separate endpoints under different prefixes, /api/More and
     * /api2/More.
     */
    @POST("/api/More/updateApp1")
    Observable<String> updateApp1(@QueryMap HashMap<String, Object> map);

    @POST("/api2/More/updateApp")
    Observable<String> updateApp(@QueryMap HashMap<String, Object> map);


    /**
     * Like the other /api/User calls, this sends its map in the query string rather than as a form
     * body.
     */
    @POST("/api/User/rePwd")
    Observable<String> rePwd(@QueryMap HashMap<String, Object> map);

    @POST("/api/App/hottagList")
    Observable<String> hottagList(@QueryMap HashMap<String, Object> map);
}
