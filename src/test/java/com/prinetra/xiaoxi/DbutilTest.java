package com.prinetra.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinetra.App;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbutilTest {

    @Test
    public void storesListsNewestFirstAndDeletes() {
        dbutil db = new dbutil(App.context);
        assertNull(db.find());
        db.save(new XiaoXi("Old", "first message", "2026-01-01 10:00"));
        db.save(new XiaoXi("New", "second message", "2026-02-01 10:00"));
        List<XiaoXi> list = db.find();
        assertEquals(2, list.size());
        assertEquals("New", list.get(0).getTitle());
        assertEquals("second message", list.get(0).getMsg2());

        assertEquals(1, dbutil.delete(list.get(0).getId()));
        assertEquals("Old", db.find().get(0).getTitle());
        dbutil.deleteAll();
        assertNull(db.find());
    }
}
