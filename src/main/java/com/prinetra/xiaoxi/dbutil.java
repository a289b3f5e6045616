/*
 * Reads and writes rows of the xiaox table through MyOpenHelper. The helper is held in a static
 * field that each constructor call replaces, so the static delete and deleteAll methods work only
 * after some dbutil has been constructed. save inserts one row and find lists all rows. Both
 * delete methods close the database when they are done.
 */
package com.prinetra.xiaoxi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class dbutil {

    private static MyOpenHelper dbOpenHelper;

    public dbutil(Context ctx) {
        dbOpenHelper = new MyOpenHelper(ctx);
    }

    public void save(XiaoXi xiaoXi) {

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", xiaoXi.getTitle());
        values.put("msg2", xiaoXi.getMsg2());
        values.put("time", xiaoXi.getTime());
        // insert returns -1 on failure, so the log line appears only for a newly inserted row.
        long rowId = db.insert("xiaox", null, values);
        if (rowId > 0) {
            Log.e("消息", "插入成功");
        }
    }

    public List<XiaoXi> find() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // time is a varchar, so rows are ordered as text; for example "9:00" sorts above "10:00".
        Cursor cursor = db.query("xiaox", null, null, null, null, null,
                "time DESC");
        List<XiaoXi> list = new ArrayList<XiaoXi>();
        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String msg2 = cursor.getString(cursor.getColumnIndex("msg2"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                XiaoXi xiaoXi = new XiaoXi(title, msg2, time, id);
                list.add(xiaoXi);
            }
            cursor.close();
        } else {
            cursor.close();
            // An empty table yields null, not an empty list, so callers must check for null.
            list = null;
        }
        return list;
    }
    public static int delete(String id) {
        int delCount = 0;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // parseInt throws NumberFormatException for a non-numeric id; a negative id deletes
        // nothing and returns 0.
        if (Integer.parseInt(id) >= 0) {
            String whereClause = String.format("%s=?", "_id");
            String[] whereArgs = {id};
            try {
                // A failing delete is caught here, which leaves delCount at 0.
                delCount = db.delete("xiaox", whereClause, whereArgs);
            } catch (Exception e) {
                db.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return delCount;
    }

    public static int deleteAll() {
        int delCount = 0;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        try {
            delCount = db.delete("xiaox", null, null);
        } catch (Exception e) {
            db.close();
        }
        if (db != null) {
            db.close();
        }
        return delCount;
    }
}
