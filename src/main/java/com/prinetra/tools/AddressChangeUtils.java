/*
 * Rotates the shared request base address Api.HEAD through four addresses kept in preferences when
 * a request fails while the network is up. The slot in use is stored under currentApi, default 1,
 * and each call moves it 1→2→3→4→1, loading api2, api3, api4 or api1, with Api.READY_HEAD1 used
 * when an entry is missing.
 */
package com.prinetra.tools;

import android.util.Log;

import com.prinetra.App;
import com.prinetra.net.Api;

public class AddressChangeUtils {

    private static AddressChangeUtils mAddressChangeUtils;

    private AddressChangeUtils() {
    }

    public static AddressChangeUtils getInstance() {
        if (mAddressChangeUtils == null) {
            synchronized (AddressChangeUtils.class) {
                if (mAddressChangeUtils == null) {
                    mAddressChangeUtils = new AddressChangeUtils();
                }
            }
        }
        return mAddressChangeUtils;
    }

    public void onNetErrorChangeUrl() {
        boolean netWorkAvailable = NetWorkUtils.isNetWorkAvailable(App.context);
        // While offline nothing changes, so an outage does not cycle through the addresses.
        if (netWorkAvailable) {
            Integer currentApi = (Integer) SPUtils.get(App.context, "currentApi", 1);
            // Example: currentApi 2 loads api3 into HEAD and stores 3; any stored value outside 1
            // to 4 matches no case and leaves HEAD and the slot unchanged.
            switch (currentApi) {
                case 1:
                    Api.HEAD = (String) SPUtils.get(App.context, "api2", Api.READY_HEAD1);
                    SPUtils.put(App.context, "currentApi", 2);
                    break;
                case 2:
                    Api.HEAD = (String) SPUtils.get(App.context, "api3", Api.READY_HEAD1);
                    SPUtils.put(App.context, "currentApi", 3);
                    break;
                case 3:
                    Api.HEAD = (String) SPUtils.get(App.context, "api4", Api.READY_HEAD1);
                    SPUtils.put(App.context, "currentApi", 4);
                    break;
                case 4:
                    Api.HEAD = (String) SPUtils.get(App.context, "api1", Api.READY_HEAD1);
                    SPUtils.put(App.context, "currentApi", 1);
                    break;
            }
            Log.d("AAA",  "onNetErrorChangeUrl: " + Api.HEAD);
        }
    }
}
