/*
 * Holds the integer status codes that server replies carry: 1 marks success, and 501 through 509
 * mark the failure cases, such as missing parameters, server faults and expired or unusable user
 * tokens.
 */
package com.prinetra.Http;

public class ConstantCode {
    //成功
    public static final int SUCCESSCODE = 1;
    // 参数缺失
    public static final int PARAMSMISS = 501;
    // 服务器异常
    public static final int SERVEREXCEPTION = 502;
    // 用户过期
    public static final int USEROVERDUE = 503;
    // 服务器正在处理
    public static final int SERVERHANDING = 504;
    // 用户token不可用
    public static final int USERUNABLE = 505;
    // 网络请求头缺失
    public static final int HEADERMISS = 506;
    // app操作异常
    public static final int ABNORMAL_OPERATION = 507;
    // 数据异常
    public static final int DATA_ANOMALY = 508;
    // 异常参数
    public static final int ABNORMAL_PARAMS = 509;
}
