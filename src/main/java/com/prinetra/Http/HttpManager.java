package com.prinetra.Http;

import android.content.Context;

import com.prinetra.Http.subscriber.DialogObserver;
import com.prinetra.entity.Configure;
import com.prinetra.tools.AddressChangeUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Singleton request wrapper. Each method builds a map named after its endpoint, picks the service
 * method and subscribes with a DialogObserver. With a plain ResponseCallback the caller only ever
 * hears about success. A ResponseWithErrorCallBack hears about failure only where onBaseError is
 * overridden to call onError.
 */
public class HttpManager extends RetrofitManager{

    /**
     * Only assigned inside getInstance and never cleared in this class.
     */
    private static HttpManager mHttpManager;


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private HttpManager(){

    }


    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static HttpManager getInstance(){
        if(mHttpManager == null){
            synchronized (HttpManager.class){
                if(mHttpManager == null){
                    mHttpManager = new HttpManager();
                }
            }
        }
        return mHttpManager;
    }


    /**
     * Failures are swallowed below, so responseCallback may never be called. Callers must not wait
     * on it.
     */
    public void updateApp1(Context context, String version, ResponseCallback<String> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("updateApp1");
        qureyMap.put("v", version);
        Observable<String> observable = getApiService().updateApp1(qureyMap);
        toSubscribeStr(observable, new DialogObserver<String>(context) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
            // 忽略错误，不做提示
            @Override
            protected void onBaseError(int code, String msg) {

            }
        }, context);
    }

    //用户注册
    public void userReg(Context context, String phone, String pwd, String vcode, ResponseCallback<String> responseCallback){
        // userReg, userLogin, recharge, sendMsg and rePwd also pass the phone to getParamsMap.
        // Every other call here passes only the endpoint name.
        HashMap<String, Object> qureyMap = getParamsMap("userReg", phone);
        qureyMap.put("pwd", pwd);
        qureyMap.put("vcode", vcode);
        Observable<String> observable = getApiService().userReg(qureyMap);
        toSubscribeStr(observable, new DialogObserver<String>(context, true) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    // 用户登录
    public void userLogin(Context context, String phone, String pwd, String vcode, ResponseCallback<String> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("userLogin", phone);
        qureyMap.put("pwd", pwd);
        qureyMap.put("vcode", vcode);
        Observable<String> observable = getApiService().userLogin(qureyMap);
        toSubscribeStr(observable, new DialogObserver<String>(context, true) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //openId登录
    public void login(Context context, String openId, ResponseCallback<String> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("login");
        qureyMap.put("openId", openId);
        Observable<String> observable = getApiService().login(qureyMap);
        // Subscribes through toSubscribeStrWithoutFilter, unlike userLogin's toSubscribeStr.
        // updateApp and getCodeUrl use the same variant. Keep the variant when editing.
        toSubscribeStrWithoutFilter(observable, new DialogObserver<String>(context, true) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //充值
    public void recharge(Context context, String phone, String cardNum, String cardPwd, ResponseCallback<String> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("recharge", phone);
        qureyMap.put("cardnum", cardNum);
        qureyMap.put("cardpwd", cardPwd);
        // The same phone is sent as the requester in getParamsMap and again as "to". This method
        // gives no way to name a different recipient.
        qureyMap.put("to", phone);
        Observable<String> observable = getApiService().recharge(qureyMap);
        toSubscribeStr(observable, new DialogObserver<String>(context, true) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取用户配置
    public void getUser(Context context, ResponseCallback<String> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getUser");
        Observable<String> observable = getApiService().getUser(qureyMap);
        toSubscribeStr(observable, new DialogObserver<String>(context) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取广告
    public void getAd(Context context, ResponseCallback<String> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getAd");
        Observable<String> observable = getApiService().getAd(qureyMap);
        toSubscribeStr(observable, new DialogObserver<String>(context) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    // 发送短信
    public void sendMsg(Context context, String phone, ResponseWithErrorCallBack<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("sendMsg", phone);
        // Configure.vcode_time is read each time this line runs and sent as "time".
        qureyMap.put("time", Configure.vcode_time);
        Observable<String> observable = getApiService().sendMsg(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
            @Override
            protected void onBaseError(int code, String msg) {
                // super runs first so the default error handling still happens. Then the caller
                // learns of the failure through onError, which carries neither code nor message.
                super.onBaseError(code, msg);
                responseCallback.onError();
            }
        }, context);
    }

    //找回密码
    public void rePwd(Context context, String phone, String oldPwd, String newPwd, ResponseCallback<JSONObject> responseCallback) {
        HashMap<String, Object> qureyMap = getParamsMap("rePwd", phone);
        // The oldPwd argument is sent under "vcode", the key userReg and userLogin use for their
        // vcode argument. newPwd goes as "pwd".
        qureyMap.put("vcode", oldPwd);
        qureyMap.put("pwd", newPwd);
        Observable<String> observable = getApiService().rePwd(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //帮助中心
    public void help(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("help");
        Observable<String> observable = getApiService().help(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //关于我们
    public void aboutUs(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("aboutUs");
        Observable<String> observable = getApiService().aboutUs(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //新的app更新
    public void updateApp(Context context, String version, ResponseCallback<String> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("updateApp");
        qureyMap.put("v", version);
        Observable<String> observable = getApiService().updateApp(qureyMap);
        toSubscribeStrWithoutFilter(observable, new DialogObserver<String>(context) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //商品数据接口
    //淘宝数据
    public void getCate(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getCate");
        Observable<String> observable = getApiService().getCate(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //商品获取
    public void getGoods(Context context, int page, int page_size, String search, String order, int isHome, ResponseWithErrorCallBack<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getGoods");
        qureyMap.put("page", page);
        qureyMap.put("page_size", page_size);
        // HashMap accepts null, so a null search or order is stored as a null value rather than
        // left out.
        qureyMap.put("search", search);
        qureyMap.put("order", order);
        // isHome is sent only when it equals exactly 1. For any other value the key is omitted,
        // not sent as 0.
        if(isHome == 1){
            qureyMap.put("isHome", isHome);
        }
        Observable<String> observable = getApiService().getGoods(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }

            // Default handling runs first, then onError, so paging callers are told the load
            // failed.
            @Override
            protected void onBaseError(int code, String msg) {
                super.onBaseError(code, msg);
                responseCallback.onError();
            }
        }, context);
    }

    //新的商品获取方式
    public void getGoodsWithType(Context context, int page, int page_size, String order, String type, ResponseWithErrorCallBack<JSONObject> responseCallback){
        // Shares the "getGoods" name and service method with getGoods. It sends "type" instead of
        // "search" and never sends isHome.
        HashMap<String, Object> qureyMap = getParamsMap("getGoods");
        qureyMap.put("page", page);
        qureyMap.put("page_size", page_size);
        qureyMap.put("order", order);
        qureyMap.put("type", type);
        Observable<String> observable = getApiService().getGoods(qureyMap);
        // Failures are told by DialogObserver, then the caller learns of them through onError.
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
            @Override
            protected void onBaseError(int code, String msg) {
                super.onBaseError(code, msg);
                responseCallback.onError();
            }
        }, context);
    }

    //获取商品详情
    public void getGoodsDetail(Context context, String gid, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getGoodsDetail");
        qureyMap.put("gid", gid);
        // "v" goes as the integer 2 here and in getTBQuanLink. The getJdOrPdd detail and
        // coupon-link calls send no "v".
        qureyMap.put("v", 2);
        Observable<String> observable = getApiService().getGoodsDetail(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取推荐商品
    public void tuijGoods(Context context, int isHome, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("tuijGoods");
        // Same rule as getGoods: isHome is included only when it is 1.
        if(isHome == 1){
            qureyMap.put("isHome", isHome);
        }
        Observable<String> observable = getApiService().tuijGoods(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取分类商品
    public void getCateGoods(Context context, String cate_id, int page, int page_size, String order, int isHome, ResponseWithErrorCallBack<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getCateGoods");
        qureyMap.put("cate_id", cate_id);
        qureyMap.put("page", page);
        qureyMap.put("page_size", page_size);
        qureyMap.put("order", order);
        // Same isHome rule as getGoods. Any value other than 1 leaves the key out.
        if(isHome == 1){
            qureyMap.put("isHome", isHome);
        }
        Observable<String> observable = getApiService().getCateGoods(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }

            @Override
            protected void onBaseError(int code, String msg) {
                super.onBaseError(code, msg);
                responseCallback.onError();
            }
        }, context);
    }

    //获取淘宝优惠券链接
    public void getTBQuanLink(Context context, String gid, ResponseCallback<JSONObject> responseCallback){
        // The method is named getTBQuanLink, but the endpoint name is "getQuanLink", shared with
        // getJdOrPddQuanLink.
        HashMap<String, Object> qureyMap = getParamsMap("getQuanLink");
        qureyMap.put("gid", gid);
        qureyMap.put("v", 2);
        Observable<String> observable = getApiService().getQuanLink(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    // 获取优惠券
    public void getCoupons(Context context, int page, int size, ResponseWithErrorCallBack<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getCoupons");
        qureyMap.put("page", page);
        qureyMap.put("page_size", size);
        Observable<String> observable = getApiService().getCoupons(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }

            @Override
            protected void onBaseError(int code, String msg) {
                super.onBaseError(code, msg);
                responseCallback.onError();
            }
        }, context);
    }

    //上传用户信息
    public void uploadUserInfo(Context context, String nickname, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("uploadUserInfo");
        qureyMap.put("nickname", nickname);
        Observable<String> observable = getApiService().uploadUserInfo(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //提交意见反馈
    public void feedBack(Context context, String content, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("feedBack");
        // The server key is "contents", plural, while the parameter is content.
        qureyMap.put("contents", content);
        Observable<String> observable = getApiService().feedBack(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取最近新闻
    public void getNews(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getNews");
        Observable<String> observable = getApiService().getNews(qureyMap);
        // Unlike the other JSONObject requests, getNews and hottagList subscribe through
        // toSubscribeJSONObjectNoLife.
        toSubscribeJSONObjectNoLife(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //热门标签
    public void hottagList(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("hottagList");
        Observable<String> observable = getApiService().hottagList(qureyMap);
        toSubscribeJSONObjectNoLife(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //今日签到
    public void jfSignIn(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("jfSignIn");
        Observable<String> observable = getApiService().jfSignIn(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    /**
     * Only "search" is sent. There are no paging keys, so the page and size are whatever the
     * endpoint chooses.
     */
    public void getAllGoods(Context context, String search, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getAllGoods");
        qureyMap.put("search", search);
        Observable<String> observable = getApiService().getAllGoods(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //京东拼多多数据
    //获取cate
    public void getJdOrPddCate(Context context,  boolean isJd, ResponseCallback<JSONObject> responseCallback){
        // Reuses the "getCate" name from getCate above. isJd alone selects the service method, and
        // false means the pinduoduo one.
        HashMap<String, Object> qureyMap = getParamsMap("getCate");
        Observable<String> observable;
        if(isJd) {
            observable = getApiService().jdkGetCate(qureyMap);
        }else{
            observable = getApiService().pinduoduoGetCate(qureyMap);
        }
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }
    //获取分类商品
    public void getJdOrPddCateGoods(Context context, int page,int page_size,String order,String cate_id,boolean isJd, ResponseCallback<JSONObject> responseCallback){
        // Unlike getCateGoods, isHome is never sent here, and failures never reach the callback.
        HashMap<String, Object> qureyMap = getParamsMap("getCateGoods");
        qureyMap.put("page", page);
        qureyMap.put("page_size", page_size);
        qureyMap.put("order", order);
        qureyMap.put("cate_id", cate_id);
        Observable<String> observable;
        if(isJd){
            observable = getApiService().jdkGetCateGoods(qureyMap);
        }else{
            observable = getApiService().pinduoduoCateGoods(qureyMap);
        }
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }
    //获取商品详情
    public void getJdOrPddGoodsDetail(Context context, String gid, boolean isJd, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getGoodsDetail");
        qureyMap.put("gid", gid);
        Observable<String> observable;
        if(isJd) {
            observable = getApiService().jdkGetGoodsDetail(qureyMap);
        }else{
            observable = getApiService().pinduoduoGetGoodsDetail(qureyMap);
        }
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取优惠券链接
    public void getJdOrPddQuanLink(Context context, String gid, boolean isJd, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getQuanLink");
        qureyMap.put("gid", gid);
        Observable<String> observable;
        if(isJd){
            observable = getApiService().jdkGetQuanLink(qureyMap);
        }else{
            observable = getApiService().pinduoduoGetQuanLink(qureyMap);
        }
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }
    //获取商品
    public void getJdOrPddGoods(Context context, int page,int page_size,String search,String order, boolean isJd, ResponseCallback<JSONObject> responseCallback){
        // Reuses the "getGoods" name. Only isJd decides which service method receives the same
        // map.
        HashMap<String, Object> qureyMap = getParamsMap("getGoods");
        qureyMap.put("page", page);
        qureyMap.put("page_size", page_size);
        qureyMap.put("search", search);
        qureyMap.put("order", order);
        Observable<String> observable;
        if(isJd){
            observable = getApiService().jdkGetGoods(qureyMap);
        }else{
            observable = getApiService().pinduoduoGetGoods(qureyMap);
        }
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取Ddq商品
    public void getDdqGoods(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getDdqGoods");
        Observable<String> observable = getApiService().getDdqGoods(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取user信息
    public void getUserInfo(Context context, ResponseWithErrorCallBack<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getUserInfo");
        // mUserConfig.uid is read directly, so mUserConfig must be non-null whenever this runs.
        qureyMap.put("uid", mUserConfig.uid);
        Observable<String> observable = getApiService().getUserInfo(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }

            // super.onBaseError is deliberately not called, so the default error handling is
            // skipped.
            @Override
            protected void onBaseError(int code, String msg) {
                // Every failure, whatever its code, triggers onNetErrorChangeUrl before the
                // caller's onError runs.
                AddressChangeUtils.getInstance().onNetErrorChangeUrl();
                responseCallback.onError();
            }
        }, context);
    }

    // 获取首页统计
    public void getHomeData(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getHomeData");
        Observable<String> observable = getApiService().getHomeData(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //周佣金统计
    public void getWeekData(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getWeekData");
        Observable<String> observable = getApiService().getWeekData(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }
    //新用户统计
    public void getNewUserData(Context context, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getNewUserData");
        Observable<String> observable = getApiService().getNewUserData(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //活动
    //获取商品
    public void getNGoodsInfoByGid(Context context, String goodsId, String activityId, ResponseCallback<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getNGoodsInfoByGid");
        qureyMap.put("goodsId", goodsId);
        qureyMap.put("activity_id", activityId);
        // Reads mUserConfig.uid as getUserInfo does, so mUserConfig must be set before this call.
        qureyMap.put("uid", mUserConfig.uid);
        Observable<String> observable = getApiService().getNGoodsInfoByGid(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

    //获取优惠券
    public void getNcoupon(Context context, String goodsId, ResponseWithErrorCallBack<JSONObject> responseCallback){
        HashMap<String, Object> qureyMap = getParamsMap("getNcoupon");
        qureyMap.put("goodsId", goodsId);
        // Same non-null requirement on mUserConfig. A refusal is shown, then reported through onError.
        qureyMap.put("uid", mUserConfig.uid);
        Observable<String> observable = getApiService().getNcoupon(qureyMap);
        toSubscribeJSONObject(observable, new DialogObserver<JSONObject>(context, true) {
            @Override
            protected void onBaseNext(JSONObject data) {
                responseCallback.onSuccess(data);
            }
            @Override
            protected void onBaseError(int code, String msg) {
                super.onBaseError(code, msg);
                responseCallback.onError();
            }
        }, context);
    }

    /**
     * The only request here built without getParamsMap. The argument is a fixed literal that does
     * not depend on the caller, and only onSuccess is ever reached.
     */
    public void getCodeUrl(Context context, ResponseWithErrorCallBack<String> responseCallback){
        Observable<String> observable = getApiService().getCodeUrl("11554545");
        toSubscribeStrWithoutFilter(observable, new DialogObserver<String>(context, true) {
            @Override
            protected void onBaseNext(String data) {
                responseCallback.onSuccess(data);
            }
        }, context);
    }

}
