// Plain stand-in for the Youzan shop SDK's AbsChooserEvent (shop service, not served here): the
// page's "choose a file" callback. The stand-in browser never fires it.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
