/*
 * Persists lists of ImageLink entries in the default SharedPreferences, grouped by an int type.
 * cacheImage writes a count plus icon, link and title for each index, and getCacheImage reads them
 * back in the same order.
 */
package com.prinetra.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prinetra.entity.ImageLink;

import java.util.ArrayList;
import java.util.List;

public class StorageManager
{
	public final static String HOME = "home";
	public final static String MORE = "more";
	public final static String DIALER = "dialer";
	public String sddir = "/mnt/sdcard/data/";
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public StorageManager(Context mctx)
	{
		sp = PreferenceManager.getDefaultSharedPreferences(mctx);
		editor = sp.edit();
	}

	/**
	 * 缓存icon,link,title
	 */
	public void cacheImage(List<ImageLink> list,int type)
	{
		// Keys join name, type and index with no separator; type 1, index 2 gives "icon12".
		int size = list.size();
		editor.putInt("size"+type, size);
		for (int i = 0; i < size; i++)
		{
			editor.putString("icon"+type + i, list.get(i).icon);
			editor.putString("link"+type + i, list.get(i).link);
			editor.putString("title"+type + i, list.get(i).title);
		}
		editor.commit();
	}

	public List<ImageLink> getCacheImage(int type)
	{
		List<ImageLink> list = null;
		// Returns null, not an empty list, when no count is stored or the count is 0; missing
		// fields come back as empty strings.
		int size = sp.getInt("size"+type, 0);
		if (size > 0)
		{
			list = new ArrayList<ImageLink>();
			for (int i = 0; i < size; i++)
			{
				ImageLink ilink = new ImageLink();
				ilink.icon = sp.getString("icon"+type + i, "");
				ilink.link = sp.getString("link"+type + i, "");
				ilink.title=sp.getString("title"+type+i, "");
				list.add(ilink);
			}
		}
		return list;
	}

	/**
	 * 清理缓存
	 */
	public void clear(int type)
	{
		// Only the count is reset, so getCacheImage then returns null; the per-index strings stay
		// stored until a later cacheImage overwrites them.
		editor.putInt("size"+type, 0);
		editor.commit();
	}
}
