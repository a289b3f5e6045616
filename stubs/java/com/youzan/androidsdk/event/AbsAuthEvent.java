// Plain stand-in for the Youzan shop SDK's AbsAuthEvent (sign-in service, not served here): the
// page's "sign in needed" callback. The stand-in browser fires it for a page shown while not signed in.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {
    public abstract void call(Context context, boolean needLogin);
}
