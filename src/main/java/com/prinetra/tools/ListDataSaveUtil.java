package com.prinetra.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of maps kept as JSON under a tag in the named preferences file. Bean values come back
 * as Gson maps of their fields.
 */
public class ListDataSaveUtil {

    private final SharedPreferences preferences;

    public ListDataSaveUtil(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<Map<String, Object>> datalist) {
        preferences.edit().putString(tag, new Gson().toJson(datalist)).apply();
    }

    /**
     * The saved list, or an empty one when nothing was saved under the tag.
     */
    public List<Map<String, Object>> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> list = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
