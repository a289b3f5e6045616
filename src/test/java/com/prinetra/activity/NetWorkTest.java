/*
 * Checks the network screen in Robolectric: its title, that its settings button starts the system
 * Wi-Fi settings intent, and that the back button finishes the activity.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.TextView;

import com.prinetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {

    @Test
    public void opensWifiSettingsAndBackCloses() {
        NetWorkActivity activity = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
        assertEquals("网络设置", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        activity.findViewById(R.id.network_set).performClick();
        // Robolectric records the intent instead of opening system settings, so only its action is
        // compared.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
