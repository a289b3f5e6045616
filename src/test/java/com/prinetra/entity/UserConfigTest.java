package com.prinetra.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinetra.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {

    @Test
    public void savedLoginIsReadBackAndCleared() {
        UserConfig config = UserConfig.instance();
        config.isLogin = true;
        config.phone = "13800000002";
        config.password = "secret";
        config.uid = "42";
        config.nickname = "Ann";
        config.saveUserConfig(App.context);

        config.isLogin = false;
        config.phone = null;
        config.uid = null;
        config.getUserConfig(App.context);
        assertTrue(config.isLogin);
        assertEquals("13800000002", config.phone);
        assertEquals("secret", config.password);
        assertEquals("42", config.uid);

        config.exit(App.context);
        config.getUserConfig(App.context);
        assertFalse(config.isLogin);
        assertEquals("", config.phone);
    }
}
