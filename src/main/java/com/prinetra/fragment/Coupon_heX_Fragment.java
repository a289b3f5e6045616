package com.prinetra.fragment;

/**
 * 已核销: the written-off coupons, Coupon_get_Fragment's list asked for with consume 1.
 */
public class Coupon_heX_Fragment extends Coupon_get_Fragment {

    public Coupon_heX_Fragment() {
        consume = 1;
    }
}
