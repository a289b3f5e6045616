package com.prinetra.tools;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of search terms as one string for the preferences, and back.
 */
public class Util {

    public static String SceneList2String(List<String> list) {
        return new JSONArray(list).toString();
    }

    public static List<String> String2SceneList(String str) throws JSONException {
        JSONArray array = new JSONArray(str);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
