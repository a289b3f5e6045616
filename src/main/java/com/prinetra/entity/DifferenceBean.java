/*
 * Keeps one process-wide set of five int status flags behind a lazily created singleton. Callers
 * obtain it through getInstance and change flags with setters, so every reader sees the last value
 * written.
 */
package com.prinetra.entity;

public class DifferenceBean {
    /**
     * 0显示  1不显示
     */
    private int isPayAgentStatus;
    /**
     * 0显示  1不显示
     */
    private int isBalanceStatus;

    /**
     * 是否签到
     * 0没签到  1已签到
     */
    private int isSignedStatus;
    /**
     * 新用户活动状态
     * 0关闭  1开启
     */
    private int xinUserActivityStatus;
    /**
     * 周活动状态
     * 0关闭  1开启
     */
    private int weekActivityStatus;



    /**
     * Private so getInstance is the only way to reach an instance.
     */
    private DifferenceBean() {
    }

    /**
     * The holder class is loaded, and the instance built, on the first call; JVM class
     * initialization runs that once even with concurrent callers.
     */
    public static DifferenceBean getInstance() {
        return DifferenceBean.DifferenceInstance.instance;
    }

    /**
     * Until a setter runs, every flag is the int default 0, the first value listed in each field's
     * doc comment.
     */
    public int getIsPayAgentStatus() {
        return isPayAgentStatus;
    }

    public void setIsPayAgentStatus(int isPayAgentStatus) {
        this.isPayAgentStatus = isPayAgentStatus;
    }

    public int getIsBalanceStatus() {
        return isBalanceStatus;
    }

    public void setIsBalanceStatus(int isBalanceStatus) {
        this.isBalanceStatus = isBalanceStatus;
    }

    public int getIsSignedStatus() {
        return isSignedStatus;
    }

    public void setIsSignedStatus(int isSignedStatus) {
        this.isSignedStatus = isSignedStatus;
    }

    public int getXinUserActivityStatus() {
        return xinUserActivityStatus;
    }

    public void setXinUserActivityStatus(int xinUserActivityStatus) {
        this.xinUserActivityStatus = xinUserActivityStatus;
    }

    public int getWeekActivityStatus() {
        return weekActivityStatus;
    }

    public void setWeekActivityStatus(int weekActivityStatus) {
        this.weekActivityStatus = weekActivityStatus;
    }




    // Lazily initialized singleton holder
    private static class DifferenceInstance {
        private static final DifferenceBean instance = new DifferenceBean();
    }

}
