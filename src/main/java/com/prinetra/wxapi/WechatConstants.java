/*
 * Three public static, non-final String fields that any code may reassign.
 */
package com.prinetra.wxapi;

public class WechatConstants {
	public static String APP_ID = "";
	public static String MCH_ID = "";
	public static String API_KEY = "";

}
