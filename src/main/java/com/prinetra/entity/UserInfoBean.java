/*
 * Models a user-info response made of the usual code and msg pair, a DataBean of per-user figures,
 * and two extra values, vipEnabled and validityDate, that sit beside data rather than inside it.
 * Every member is a plain field behind a getter and setter with no checks, so each value is
 * exactly what was last set. Object fields start as null and numeric ones as 0.
 */
package com.prinetra.entity;

public class UserInfoBean {

    private String msg;
    private int code;
    private DataBean data;
    /**
     * Stored as an int rather than a boolean, so callers decide which numbers count as enabled.
     * Because it lives on the outer bean, it can be read without touching data, which may be null.
     */
    private int vipEnabled;
    /**
     * A long, unlike the String valid_date inside DataBean. The two are independent, and nothing
     * here keeps them in step.
     */
    private long validityDate;

    public long getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(long validityDate) {
        this.validityDate = validityDate;
    }

    public int getVipEnabled() {
        return vipEnabled;
    }

    public void setVipEnabled(int vipEnabled) {
        this.vipEnabled = vipEnabled;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created on its own without an outer UserInfoBean
     * instance.
     */
    public static class DataBean {
        /**
         * The four cash amounts are ints, so they hold whole numbers only. Nothing here scales or
         * formats them.
         */
        private int z_cash;
        private int w_cash;
        private int d_cash;
        private int y_cash;
        /**
         * Both date values in this class are raw Strings that are never parsed, so their format is
         * whatever was set.
         */
        private String create_time;
        private int level;
        private String icon;
        private String valid_date;
        private String qrcode_url;
        private String level_name;
        /**
         * up3get and up2get are plain ints. No relation is enforced between them or to level.
         */
        private int up3get;
        private int up2get;
        private String nickname;

        public int getZ_cash() {
            return z_cash;
        }

        public void setZ_cash(int z_cash) {
            this.z_cash = z_cash;
        }

        public int getW_cash() {
            return w_cash;
        }

        public void setW_cash(int w_cash) {
            this.w_cash = w_cash;
        }

        public int getD_cash() {
            return d_cash;
        }

        public void setD_cash(int d_cash) {
            this.d_cash = d_cash;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getValid_date() {
            return valid_date;
        }

        public void setValid_date(String valid_date) {
            this.valid_date = valid_date;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public int getUp3get() {
            return up3get;
        }

        public void setUp3get(int up3get) {
            this.up3get = up3get;
        }

        public int getUp2get() {
            return up2get;
        }

        public void setUp2get(int up2get) {
            this.up2get = up2get;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getY_cash() {
            return y_cash;
        }

        public void setY_cash(int y_cash) {
            this.y_cash = y_cash;
        }
    }
}
