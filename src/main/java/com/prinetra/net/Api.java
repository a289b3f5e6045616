/*
 * Holds public, mutable static URL strings: one current host, four alternative hosts, two path
 * prefixes built on the host, and a download address.
 */
package com.prinetra.net;

public class Api {
    public static String HEAD = "https://api10.service.example/";

    public static String READY_HEAD1 = "https://api10.service.example/";
    public static String READY_HEAD2 = "https://api11.service.example/";
    public static String READY_HEAD3 = "https://api12.service.example/";
    public static String READY_HEAD4 = "https://api13.service.example/";

    /**
     * Built once when the class initializes, so reassigning HEAD later leaves this value
     * unchanged.
     */
    public static String SJDL = HEAD + "api/Trader/";
    public static String SJDL_daili = HEAD + "api/Agent/";
    public static String DOWNLOAD = "http://agent.download.example/app/";
}
