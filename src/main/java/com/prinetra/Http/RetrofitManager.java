/*
 * Builds and shares one Retrofit ApiService for all subclasses, and gives them the signed
 * parameter maps and Rx plumbing each request needs. A subclass asks getParamsMap for a map
 * carrying the phone, agent id, platform and two MD5 signatures, passes it to an ApiService
 * method, and hands the resulting Observable to one of the toSubscribe variants. Those variants
 * run the call on the io scheduler, turn a non-success response code into an ApiException, and
 * deliver results or errors on the Android main thread. All but one variant also end the stream
 * when the given context is destroyed.
 */
package com.prinetra.Http;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.prinetra.App;
import com.prinetra.Http.api.ApiResponse;
import com.prinetra.Http.api.ApiService;
import com.prinetra.Http.exception.ApiException;
import com.prinetra.Http.intercept.ChangeUrlIntercept;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.Api;
import com.prinetra.tools.MD5;
import com.prinetra.tools.StringUtils;
import com.prinetra.wxapi.MD5Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class RetrofitManager {

    /**
     * Built lazily by getApiService and then reused by every instance for the life of the process.
     */
    private static ApiService sApiService;
    private static Retrofit sRetrofit;
    /**
     * Seconds, applied alike to connect, write and read timeouts.
     */
    private static final int DEFAULT_TIME = 20;
    /**
     * Taken once per instance, but its phone field is read again on each getParamsMap call, so a
     * later login is reflected in new requests.
     */
    protected final UserConfig mUserConfig = UserConfig.instance();

    protected RetrofitManager() {
    }


    /**
     * Synchronized so two threads racing on first use cannot build two clients; each call after
     * the first returns the cached service.
     */
    protected static synchronized ApiService getApiService() {
        if (sApiService == null) {
            OkHttpClient okHttpClient =
                    new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                            .addInterceptor(new ChangeUrlIntercept())
                            // Bodies carry phone numbers and user data: logged only in a debuggable build.
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(
                                    (App.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                            ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                            .build();

            // Scalars comes before Gson because Retrofit tries converters in order and Gson would
            // claim any type, including the String that every ApiService method returns.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(Api.HEAD)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            sApiService = sRetrofit.create(ApiService.class);
        }
        return sApiService;
    }


    /**
     * Joins four MD5 pieces and the new sign key, then hashes the result once more. It takes the
     * first 16 characters of the phone hash, the part from character 16 on of the url and time
     * hashes, and the first 16 of the agent id hash. A blank or null phone adds nothing instead of
     * a hash.
     */
    public static String getMD5SignStr(String phone, String url, Long time) {
        String signMD5Str = "";
        String phoneBefore10Md5 = "";
        if (StringUtils.isNotBlank(phone)) {
            phoneBefore10Md5 = MD5Util.MD5Encode(phone, "utf-8").substring(0, 16);
        }

        String urlAfter10Md5 = MD5Util.MD5Encode(url, "utf-8").substring(16);
        // Uses the decimal text of time, so it must be the same millisecond count that is sent as
        // "t".
        String timeAfter10Md5 = MD5Util.MD5Encode(String.valueOf(time), "utf-8").substring(16);
        String agentIdBefore10 = MD5Util.MD5Encode(Configure.agent_id, "utf-8").substring(0, 16);
        signMD5Str = phoneBefore10Md5 + urlAfter10Md5 + timeAfter10Md5 + agentIdBefore10 + Configure.new_sign_key;

        return MD5Util.MD5Encode(signMD5Str, "utf-8");
    }


    /**
     * Returns a new empty map on each call, so entries one caller adds never reach another.
     */
    protected HashMap<String,Object> getHeaderMap(){
        HashMap<String,Object> headerMap = new HashMap<>();

        return headerMap;
    }

    /**
     * Signs the request for the stored user's phone; the second overload does the same for a phone
     * passed in.
     */
    protected synchronized HashMap<String,Object> getParamsMap(String methodName) {
        // Read once so that "s" and "t" are built from the same instant; calling currentTimeMillis
        // twice could make them differ.
        Long timeStamp = System.currentTimeMillis();

        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("phone",mUserConfig.phone);
        paramsMap.put("agent_id",Configure.agent_id);
        paramsMap.put("model","android");
        // The older signature has no timestamp in it, so it is the same for every call with the
        // same method name, phone and keys.
        paramsMap.put("sign",MD5.toMD5(methodName+mUserConfig.phone+Configure.sign_key+Configure.agent_id));
        paramsMap.put("s", getMD5SignStr(mUserConfig.phone, methodName, timeStamp));
        paramsMap.put("t", String.valueOf(timeStamp));

        return paramsMap;
    }

    /**
     * Used where the phone is not yet stored in UserConfig, for example before a login has
     * finished.
     */
    protected synchronized HashMap<String,Object> getParamsMap(String methodName,String phone) {
        Long timeStamp = System.currentTimeMillis();

        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("phone",phone);
        paramsMap.put("agent_id",Configure.agent_id);
        paramsMap.put("model","android");
        paramsMap.put("sign",MD5.toMD5(methodName+phone+Configure.sign_key+Configure.agent_id));
        paramsMap.put("s", getMD5SignStr(phone, methodName, timeStamp));
        paramsMap.put("t", String.valueOf(timeStamp));

        return paramsMap;
    }

    /**
     * For endpoints whose body maps to ApiResponse. The observer gets only the response payload,
     * and any code other than SUCCESSCODE arrives at onError as an ApiException.
     */
    protected <T> void toSubscribe(Observable<ApiResponse<T>> observable, Observer<T> consumer, Context context) {
        observable
                .subscribeOn(Schedulers.io())
                .map(tApiResponse -> {
                    if (tApiResponse.getCode() != ConstantCode.SUCCESSCODE) {
                         throw new ApiException(tApiResponse.getCode(),tApiResponse.getMessage());
                    }
                    return tApiResponse.getResponse();
                })
                .unsubscribeOn(Schedulers.io())
                //管理RxLifeCycle
                .compose(RxLifecycle.with(context).bindOnDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * Reads "msg" before "code", so a body without "msg" fails with a JSONException even when the
     * code is a success. On success the observer gets the original string unchanged.
     */
    protected void toSubscribeStr(Observable<String> observable, Observer<String> consumer, Context context) {
        observable
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    if (code != ConstantCode.SUCCESSCODE) {
                        throw new ApiException(code, message);
                    }
                    return s;
                })
                .unsubscribeOn(Schedulers.io())
                //管理RxLifeCycle
                .compose(RxLifecycle.with(context).bindOnDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * Checks the code just as toSubscribeStr does, but hands over the parsed JSONObject so it is
     * not parsed again.
     */
    protected void toSubscribeJSONObject(Observable<String> observable, Observer<JSONObject> consumer, Context context) {
        observable
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    if (code != ConstantCode.SUCCESSCODE) {
                        throw new ApiException(code, message);
                    }
                    return jsonObject;
                })
                .unsubscribeOn(Schedulers.io())
                //管理RxLifeCycle
                .compose(RxLifecycle.with(context).bindOnDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * Has no lifecycle binding, so the observer is still called after the context is destroyed.
     */
    protected void toSubscribeJSONObjectNoLife(Observable<String> observable, Observer<JSONObject> consumer, Context context) {
        observable
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    if (code != ConstantCode.SUCCESSCODE) {
                        throw new ApiException(code, message);
                    }
                    return jsonObject;
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * Passes the raw body through with no JSON parsing or code check, so error codes reach onNext
     * as ordinary strings.
     */
    protected <T> void toSubscribeStrWithoutFilter(Observable<String> observable, Observer<String> consumer, Context context) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                //管理RxLifeCycle
                .compose(RxLifecycle.with(context).bindOnDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

}
