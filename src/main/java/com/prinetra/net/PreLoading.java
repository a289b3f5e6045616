/*
 * Fetches a phone-number list from the server and stores it in the device contacts as one contact.
 * The public loadPhone() sends the request through AppActionImpl, and its success callback passes
 * the JSON to the private loadPhone on a new thread. That method reads comma-separated numbers
 * from data.num. It then removes any raw contact displayed as the app name plus "专线", along with
 * that contact's data rows. Finally it inserts a new raw contact with a name row and one
 * mobile-phone row per number. Request errors are ignored, and exceptions in the worker are caught
 * and printed.
 */
package com.prinetra.net;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.activity.MainActivity;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.ContactDB;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoading {
    private UserConfig config = UserConfig.instance();
    private Context context;

    public PreLoading (Context context) {
        this.context = context;
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }

    public void loadPhone () {
        AppAction app = new AppActionImpl(context);
        // Volley delivers responses on the main thread, so the listener moves the blocking
        // contacts-provider work onto a separate thread.
        app.GetBackNum(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadPhone(response);
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    // Replaces the dedicated-line contact with the numbers returned by the server
    private void loadPhone (JSONObject jo) {
        // Does nothing unless MainActivity reports that it has been instantiated.
        if (!MainActivity.isInstanciated()) return;
        String[] caller = null;
        try {
            if (jo.getInt("code") == ConstantCode.SUCCESSCODE) {
                JSONObject data = jo.getJSONObject("data");
                String calls = data.optString("num");
                // A value shorter than two characters is treated as having no numbers; "1001,1002"
                // splits into two entries.
                if(calls != null && calls.length() > 1) {
                    caller = calls.split(",");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (caller != null && caller.length > 0) {
                Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
                ContentResolver resolver = context.getContentResolver();
                // Searches for an old contact only when ContactDB returns an ID other than "0" for
                // the dedicated-line name.
                if (!ContactDB.Instance().getContactID(context.getString(R.string.app_name) + "专线").equals("0")){
                    String name = context.getString(R.string.app_name) + "专线";
                    Cursor cursor = resolver.query(uri, new String[]{ContactsContract.Data._ID}, "display_name=?", new String[]{name}, null);
                    // The _ID is read before the raw contact is deleted by name, because that ID
                    // is what selects the matching data rows afterwards.
                    if(cursor.moveToFirst()) {
                        int id = cursor.getInt(0);
                        resolver.delete(uri, "display_name=?", new String[]{name});
                        uri = Uri.parse("content://com.android.contacts/data");
                        resolver.delete(uri, "raw_contact_id=?", new String[]{id + ""});
                    }
                }
                ContentValues values = new ContentValues();
                uri = Uri.parse("content://com.android.contacts/raw_contacts");
                resolver = context.getContentResolver();
                // Inserting an empty raw contact returns its row ID, which links the name row and
                // the phone rows below.
                long contact_id = ContentUris.parseId(resolver.insert(uri, values));
                uri = Uri.parse("content://com.android.contacts/data");
                values.put("raw_contact_id", contact_id);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, context.getString(R.string.callname));// 联系人名字
                resolver.insert(uri, values);
                for (int i = 0; i < caller.length; i++) {
                    // The same ContentValues object is reused, so it is cleared to drop the name
                    // columns before each phone row; TYPE "2" marks a mobile number.
                    values.clear();
                    values.put("raw_contact_id", contact_id);
                    values.put("mimetype", "vnd.android.cursor.item/phone_v2");// 电话类型
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, "2");
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, caller[i]);// 联系人的电话号码
                    resolver.insert(uri, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
