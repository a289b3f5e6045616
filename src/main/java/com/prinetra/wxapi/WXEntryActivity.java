/*
 * Empty class; it declares no fields, methods or superclass.
 */
package com.prinetra.wxapi;

public class WXEntryActivity {

}
