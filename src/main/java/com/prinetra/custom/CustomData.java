/*
 * Shared constants: the SharedPreferences file name, named int codes 0 to 3 and two boolean flags.
 */
package com.prinetra.custom;

public class CustomData {
    public static final String SP_NAME = "MySharedPre"; // 自定义SharedPrefrence对象名
    public static final int ZEROCODE = 0, ONECODE = 1, TWOCODE = 2, THREECODE = 3;
    public static final boolean FLASEDATA = false, TRUEDATA = true;
}
