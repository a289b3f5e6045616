/*
 * A lazily created singleton that reports custom events to Tencent's StatService using
 * App.context. Button clicks go under the event id "btnClick" with one key/value property. Login
 * and register are reported without properties.
 */
package com.prinetra.tools;

import com.tencent.stat.StatService;
import com.prinetra.App;

import java.util.Properties;

/**
 * 腾讯分析工具类
 */
public class TxBuryingPointTools {

    private static TxBuryingPointTools mTxBuryingPointTools;

    private TxBuryingPointTools()
    {

    }

    public static TxBuryingPointTools getInstance()
    {
        // Double-checked locking: the second null test, inside the class lock, stops two threads
        // from each creating an instance.
        if(mTxBuryingPointTools==null)
        {
            synchronized (TxBuryingPointTools.class)
            {
                if(mTxBuryingPointTools==null)
                {
                    mTxBuryingPointTools=new TxBuryingPointTools();
                }
            }
        }
        return mTxBuryingPointTools;
    }

    public void onKeyEvent(String keyId,String value)
    {
        Properties prop = new Properties();
        prop.setProperty(keyId, value);
        StatService.trackCustomKVEvent(App.context, "btnClick", prop);
    }

    public void onKeyEvent(String keyId)
    {
        Properties prop = new Properties();
        // Records only the key, with an empty value, for clicks that carry no extra data.
        prop.setProperty(keyId, "");
        StatService.trackCustomKVEvent(App.context, "btnClick", prop);
    }

    public void onKeyLogin()
    {
        StatService.trackCustomKVEvent(App.context, "login", null);
    }

    public void onKeyRegister()
    {
        StatService.trackCustomKVEvent(App.context, "register", null);
    }
}
