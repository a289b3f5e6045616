// Stand-in for Tencent's analytics SDK (com.tencent.stat.StatService), an analytics service that is
// not rebuilt here: events are accepted and dropped, so the app's calls run.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
