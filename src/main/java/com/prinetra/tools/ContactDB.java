package com.prinetra.tools;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.prinetra.App;

/**
 * Looks up the phone's contacts (needs READ_CONTACTS).
 */
public class ContactDB {

    private static ContactDB instance;

    private ContactDB() {
    }

    public static synchronized ContactDB Instance() {
        if (instance == null) {
            instance = new ContactDB();
        }
        return instance;
    }

    /**
     * The id of the contact shown under this name, or "0" when there is none.
     */
    public String getContactID(String name) {
        try (Cursor cursor = App.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return "0";
    }
}
