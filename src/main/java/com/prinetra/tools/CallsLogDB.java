/*
 * Turns the system call log into one ContactBean per number. The query returns calls newest first,
 * and the LinkedHashMap keeps numbers in the order of their first, and so newest, call. Each row
 * adds a CallsLogbean with its formatted date and time, whether it fell today, and its length in
 * minutes and seconds. Rows with no number are skipped. A number's name comes from its first row,
 * or is the number itself when that row has no cached name.
 */
package com.prinetra.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the phone's call log (needs READ_CALL_LOG).
 */
public class CallsLogDB {

    private final Context context;

    public CallsLogDB(Context context) {
        this.context = context;
    }

    /**
     * Every call, grouped by number, the most recently called number first.
     */
    public LinkedList<ContactBean> getAllCallsLog() {
        Map<String, ContactBean> byNumber = new LinkedHashMap<>();
        String[] projection = {CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                CallLog.Calls.DATE, CallLog.Calls.DURATION};
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Both sides are compared as yyyyMMdd text, so istoday means the same calendar day in the
        // device's time zone, not the last 24 hours.
        String today = dayFormat.format(new Date());
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
                null, null, CallLog.Calls.DATE + " DESC")) {
            // A null cursor ends the loop at once and gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                ContactBean bean = byNumber.get(number);
                if (bean == null) {
                    String name = cursor.getString(1);
                    bean = new ContactBean();
                    bean.contactNumber = number;
                    bean.contactName = TextUtils.isEmpty(name) ? number : name;
                    byNumber.put(number, bean);
                }
                Date date = new Date(cursor.getLong(3));
                long seconds = cursor.getLong(4);
                CallsLogbean call = new CallsLogbean();
                call.type = cursor.getInt(2);
                call.date = dateFormat.format(date);
                call.time = timeFormat.format(date);
                call.istoday = today.equals(dayFormat.format(date));
                // For example, 125 seconds gives "2分5秒", and 45 seconds gives "45秒".
                call.duraction = seconds >= 60 ? (seconds / 60) + "分" + (seconds % 60) + "秒" : seconds + "秒";
                bean.list.add(call);
            }
        }
        return new LinkedList<>(byNumber.values());
    }
}
