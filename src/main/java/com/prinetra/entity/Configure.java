package com.prinetra.entity;

/**
 * APP key配置修改都在此处
 */
public class Configure {
    //查询价格等接口的签名加密key
    public static String sign_key = "YOUR_SIGN_KEY";


    //生成算法和商城的sign_key
    public static String new_sign_key = "YOUR_NEW_SIGN_KEY";

    //代理编号
    public static String agent_id = "1";

    //验证码时效
    public static String vcode_time = "1800";


    //news key
    public static String news_app_key = "YOUR_NEWS_APP_KEY";
}
