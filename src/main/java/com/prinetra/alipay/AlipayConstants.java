/*
 * Alipay partner, seller and RSA key strings, kept as mutable static fields.
 */
package com.prinetra.alipay;

public class AlipayConstants {
	public static String PARTNER = "";
	public static String SELLER = "";
	public static String RSA_PRIVATE = "";
	public static String RSA_PUBLIC = "";
}
