package com.prinetra.entity;

/**
 * Reply of getRechargeShara, the sharing asked for before a recharge. Only its arrival (code 1)
 * is used: RechargeActivity reads none of its fields.
 */
public class ShareData {
}
