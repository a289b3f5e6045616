/*
 * Holds one call record as eight public String fields, set directly or through the constructor.
 */
package com.prinetra.entity;

public class HuJiaobean {
    public HuJiaobean(){
    }
    /**
     * Arguments follow the field order, not call chronology; all are Strings, so swapped arguments
     * still compile.
     */
    public HuJiaobean(String called, String caller, String calltime, String calltype, String endtime, String prefixprice, String price, String starttime) {
        this.called = called;
        this.caller = caller;
        this.calltime = calltime;
        this.calltype = calltype;
        this.endtime = endtime;
        this.prefixprice = prefixprice;
        this.price = price;
        this.starttime = starttime;
    }
    public String called;//手机号码
    public String caller;
    public String calltime;//接通时间
    public String calltype;//呼叫方向
    public String endtime;//结束时间
    public String prefixprice;
    public String price;
    public String starttime;//呼叫时间
}
