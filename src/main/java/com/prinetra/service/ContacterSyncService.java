/*
 * Loads the stored call log into the shared call-log holder when created, then posts a single
 * fetch of the latest server message five seconds later. A reply whose ctime differs from the one
 * saved under x_time is written to preferences, shown as a notification that opens the message
 * screen, stored through dbutil and announced with an action_xiaoxi broadcast. The two content
 * observers only forward to update methods with empty bodies. onBind returns null, so the service
 * can be started but not bound.
 */
package com.prinetra.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.activity.MyMessageActivity;
import com.prinetra.tools.CallsLogDB;
import com.prinetra.tools.CallsLogUtils;
import com.prinetra.xiaoxi.MyOpenHelper;
import com.prinetra.xiaoxi.XiaoXi;
import com.prinetra.xiaoxi.dbutil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载通话记录，并定时拉取新消息进行通知
 */
public class ContacterSyncService extends Service {

    private static final String TAG = "ContacterSyncService";

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private MyOpenHelper myOpenHelper;

    /** 联系人的发生变化是监听 */
    public ContentObserver mObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            updateContacts();
        }

    };

    /** 通话记录发生变化的时候监听 */
    private ContentObserver mCallLogObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            updateCallLogList();
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set in onCreate, which has to run before showIntentActivityNotify uses it.
     */
    private NotificationManager mNotificationManager;
    /**
     * Created while the service is constructed, so getData runs on the main thread and the network
     * callback is left to HttpManager.
     */
    Handler handler2=new Handler();
    /**
     * Runs getData once; nothing here posts it again after it runs.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            getData();

        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        // A failure reading the stored call log is swallowed, leaving the holder with whatever it
        // held before.
        try {
            CallsLogDB db = new CallsLogDB(this.getApplicationContext());
            CallsLogUtils.instance().setCallsLogs(db.getAllCallsLog());

        } catch (Exception e) {
        }
        handler2.postDelayed(runnable, 5000);

    }

    /** 联系人的变化进行更新 */
    private void updateContacts() {

    }

    /** 通话记录的变化进行更新 */
    private void updateCallLogList() {

    }

    /**
     * Asks the server for the newest message and acts on it only when code equals SUCCESSCODE.
     */
    private void getData() {

        HttpManager.getInstance().getNews(this, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == ConstantCode.SUCCESSCODE) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String title = data.getString("title");
                        String content = data.getString("content");
                        String ctime = data.getString("ctime");
                        // The default "0" makes the first reply with any other ctime count as new.
                        String x_time = sp.getString("x_time", "0");
                        // New messages are detected by ctime alone, so a reply with the same ctime
                        // but changed text is ignored.
                        if (!ctime.equals(x_time)) {
                            editor.putString("x_time", ctime);
                            editor.putString("title", title);
                            editor.putString("msg", content);
                            // Committed before notifying, so a repeat of the same reply is skipped
                            // on the next check.
                            editor.commit();
                            // The notify method itself ignores a message whose title and content
                            // are both empty.
                            showIntentActivityNotify(title, content);
                            // A message with both fields empty still moves x_time forward, but it
                            // is neither stored nor broadcast.
                            if(!title.equals("") || !content.equals("")) {
                                XiaoXi xiaoxi = new XiaoXi(title, content, ctime);
                                final dbutil db = new dbutil(ContacterSyncService.this.getApplicationContext());
                                db.save(xiaoxi);
                                // Lets open screens listening for action_xiaoxi reload the stored
                                // messages.
                                ContacterSyncService.this.sendBroadcast(new Intent("action_xiaoxi"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or a malformed body lands here; a getString failure happens
                    // before commit, so nothing is saved.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds an auto-cancelling notification with sound, vibration and light defaults that opens
     * MyMessageActivity when tapped.
     */
    public void showIntentActivityNotify(String title, String content) {
        if(!title.equals("") || !content.equals("")) {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this);
            mBuilder.setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker("有新消息")
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL);
            Intent resultIntent = new Intent(this, MyMessageActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
            // PendingIntent and updates it rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0, resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            mBuilder.setContentIntent(pendingIntent);
            // Static flag that other code can read; it is never reset to false here.
            change = true;
            // The fixed id 101 makes each new message replace the previous notification instead of
            // stacking.
            mNotificationManager.notify(101, mBuilder.build());
        }
    }

    public static boolean change=false;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return flags;
    }

    /**
     * 是否在后台运行
     *
     * @param context
     * @return true 退到后台，false 还在前台
     */
    public static boolean isBackground(Context context) {
        boolean isback = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    isback = true;
                } else {
                    Log.i("前台", appProcess.processName);
                    isback = false;
                }
                break;
            }
        }
        return isback;
    }

}
