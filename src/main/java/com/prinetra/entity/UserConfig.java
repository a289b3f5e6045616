/*
 * Keeps the app's login state, profile values and merchant and agent values as public fields on
 * one shared in-memory object. It copies a subset of those fields to and from the default
 * SharedPreferences. getUserConfig and saveUserConfig work with keys taken from string resources,
 * while getSJConfig and saveSJConfig use literal keys. exit resets the user login fields both in
 * memory and on disk. Changing a field writes nothing to storage on its own, so callers load with
 * a get method after start-up and save after changes. Fields that no method here stores last only
 * as long as the process.
 */
package com.prinetra.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prinetra.R;

/**
 * 用户配置信息 单例
 */
public class UserConfig {

    /**
     * Built on the first call to instance(), then reused by every later call.
     */
    private static UserConfig instance;

    private SharedPreferences share;

    /**
     * Loaded from the R.string.first key with a fallback of true. saveUserConfig always writes
     * false under that key, so after the first save, later loads read false.
     */
    public boolean IS_FIRST_LAUNCH = true;
    public boolean isLogin = false;
    public boolean isFirst = true;
    public boolean isloaded = false;
    public boolean isLive = false;
    /**
     * These start out null. getUserConfig falls back to "" for uid and phone, but for password it
     * falls back to the value already in memory.
     */
    public String uid, password, phone;
    public String balance = "";
    public String validate = "";
    public String nickname, icon;
    public boolean isupdate = false;
    public String update_url = "";
    public String hotline = "";
    public String sound = "";
    /**
     * lat, lnt and the fields after them up to title are never written to storage by this class.
     * They keep their values only in memory.
     */
    public float lat;//经纬度
    public float lnt;
    public String packages;//套餐名称
    public String packages_time;//套餐到期时间
    public String found_url = "www.baidu.com";

    public String shop_token = "";//认证的token

    public String title = "";


    /******************************************/
    public String user_icon_l = "";//用户头像
    public String nickname_l = "";//用户名称
    /******************************************/
    //商家账号
    public boolean SJisLogin = false;

    public String SJnick_name = "";//昵称

    /**
     * The in-memory default "0.0" matches the fallback that getSJConfig uses, so an unsaved value
     * and a missing stored value look the same.
     */
    public String SJcommission = "0.0";//佣金

    public String SJtrader_id = "";//商家账号ID

    public String SJlogin_name = "";//商家登陆手机号

    public String SJpwd = "";//商家登陆密码


    //dl

    public boolean IsDL = true;
    public String total = "";//总代理人数
    public String effective = "";//有效代理人数
    public String settlement = "";//已结算
    public String auditing = "";//审核中
    /**
     * Stored under the literal key "SJAgent_id", not "agent_id". Both saveSJConfig and getSJConfig
     * use that key.
     */
    public String agent_id = "";

    /**
     * sheng, shi, xian, zhen and isJD are not persisted by any method here.
     */
    public String sheng = "";
    public String shi = "";
    public String xian = "";
    public String zhen = "";
    public boolean isJD = false;

    /**
     * 单例
     *
     * @return
     */
    public static UserConfig instance() {
        // On the first call, the object is built with all the field defaults above. Later calls
        // return that same object.
        if (null == instance) {
            instance = new UserConfig();
        }

        return instance;
    }

    /**
     * 私有
     */
    private UserConfig() {
    }

    // 获取用户配置信息
    public void getUserConfig(Context context) {
        // A null context leaves every field unchanged.
        if (context != null) {
            SharedPreferences share = PreferenceManager
                    .getDefaultSharedPreferences(context);

            this.isLogin = share.getBoolean(context.getString(R.string.icallstorage_login),
                    false);
            this.isFirst = share.getBoolean(
                    context.getString(R.string.icallstorage_first), true);
            this.phone = share.getString(
                    context.getString(R.string.icallstorage_pho), "");
            // The fallback is the current in-memory password. saveUserConfig removes this key, so
            // a load after a save leaves the password as it already was in memory, which is null
            // on a fresh process.
            this.password = share.getString(
                    context.getString(R.string.icallstorage_pwd), this.password);
            this.uid = share.getString(
                    context.getString(R.string.icallstorage_uid), "");
            this.sound = share.getString(
                    context.getString(R.string.icallstorage_sound_url), "");
            this.IS_FIRST_LAUNCH = share.getBoolean(context.getString(R.string.first),
                    true);

            // icon and nickname are written by saveUserConfig but are not read back here. Only the
            // shop icon, shop name and token are reloaded.
            this.shop_token = share.getString(
                    context.getString(R.string.icallstorage_shop_token), "");
            this.user_icon_l = share.getString(
                    context.getString(R.string.icallstorage_shop_icon), "");
            this.nickname_l = share.getString(
                    context.getString(R.string.icallstorage_shop_name), "");


        }
    }

    // 保存用户配置信息
    public void saveUserConfig(Context context) {
        // With a null context, nothing is written.
        if (context != null) {
            SharedPreferences share = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = share.edit();

            editor.putBoolean(context.getString(R.string.icallstorage_login),
                    this.isLogin);
            editor.putString(context.getString(R.string.icallstorage_pho),
                    this.phone);
            editor.putBoolean(context.getString(R.string.icallstorage_first),
                    this.isFirst);
            // The password stays in memory only; a copy left by an older save is dropped.
            editor.remove(context.getString(R.string.icallstorage_pwd));
            editor.putString(context.getString(R.string.icallstorage_uid),
                    this.uid);
            // icon and nickname may still be null here, and putString stores null for them.
            editor.putString(context.getString(R.string.icallstorage_icon),
                    this.icon);
            editor.putString(context.getString(R.string.icallstorage_nickname),
                    this.nickname);
            editor.putString(context.getString(R.string.icallstorage_sound_url),
                    this.sound);
            // Writes false whatever IS_FIRST_LAUNCH holds, so any save marks the first launch as
            // done.
            editor.putBoolean(context.getString(R.string.first),
                    false);
            editor.putString(context.getString(R.string.icallstorage_shop_token),
                    this.shop_token);
            editor.putString(context.getString(R.string.icallstorage_shop_icon),
                    this.user_icon_l);

            editor.putString(context.getString(R.string.icallstorage_shop_name),
                    this.nickname_l);
            // commit() writes synchronously before returning, so a get right after it sees these
            // values.
            editor.commit();
        }
    }

    // 保存商家账号配置信息
    public void saveSJConfig(Context context) {
        if (context != null) {
            SharedPreferences share = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = share.edit();

            // These literal keys must match the ones in getSJConfig exactly, or loads fall back to
            // their defaults.
            editor.putBoolean("SJisLogin",
                    this.SJisLogin);
            editor.putString("SJnick_name",
                    this.SJnick_name);
            editor.putString("SJcommission",
                    this.SJcommission);
            editor.putString("SJtrader_id",
                    this.SJtrader_id);
            editor.putString("SJlogin_name", this.SJlogin_name);
            editor.putString("SJAgent_id",
                    this.agent_id);
            // The merchant password stays in memory only; a copy left by an older save is dropped.
            editor.remove("SJpwd");
            // Saved and loaded with the same fallback of true.
            editor.putBoolean("IsDL", this.IsDL);

            editor.commit();
        }
    }

    // 获取商家用户配置信息
    public void getSJConfig(Context context) {
        if (context != null) {
            SharedPreferences share = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // A null context leaves every merchant field unchanged.
            this.SJisLogin = share.getBoolean("SJisLogin",
                    false);
            this.SJnick_name = share.getString(
                    "SJnick_name", "");
            this.SJcommission = share.getString(
                    "SJcommission", "0.0");
            this.SJtrader_id = share.getString(
                    "SJtrader_id", "");
            this.SJlogin_name = share.getString(
                    "SJlogin_name", "");
            this.agent_id = share.getString(
                    "SJAgent_id", "");
            // saveSJConfig removes the "SJpwd" key, so once a save has run, this load gets the ""
            // fallback and not the earlier password.
            this.SJpwd = share.getString(
                    "SJpwd", "");
            this.IsDL = share.getBoolean(
                    "IsDL", true);

        }
    }

    // 退出登录
    public void exit(Context context) {
        if (context != null) {
            SharedPreferences share = PreferenceManager
                    .getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = share.edit();

            // Only the user login fields are reset. isFirst, IS_FIRST_LAUNCH, sound and every
            // merchant and agent field keep their values both in memory and in storage.
            this.isLogin = false;
            this.isLive = false;
            this.isloaded = false;
            this.uid = "";
            this.phone = "";
            this.password = "";
            this.user_icon_l = "";
            this.nickname_l = "";
            this.shop_token = "";
            editor.putBoolean(context.getString(R.string.icallstorage_login),
                    false);
            editor.putString(context.getString(R.string.icallstorage_pho), "");
            // Writes "" under the password key rather than removing it. A later getUserConfig
            // therefore reads "" here instead of falling back to the in-memory value.
            editor.putString(context.getString(R.string.icallstorage_pwd), "");
            editor.putString(context.getString(R.string.icallstorage_uid), "");
            editor.putString(context.getString(R.string.icallstorage_icon), "");
            editor.putString(context.getString(R.string.icallstorage_nickname),
                    "");
            editor.putString(
                    context.getString(R.string.icallstorage_shop_icon), "");
            editor.putString(
                    context.getString(R.string.icallstorage_shop_name), "");
            editor.putString(
                    context.getString(R.string.icallstorage_shop_token), "");
            // A null context skips both the memory reset and the storage writes, because
            // everything above sits inside the null check.
            editor.commit();
        }
    }

}
