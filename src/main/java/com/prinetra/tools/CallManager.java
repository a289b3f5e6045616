/*
 * Keeps the chosen dial mode in the aicall_config preferences and opens the outgoing-call screen
 * for a contact.
 */
package com.prinetra.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.prinetra.activity.AppManager;
import com.prinetra.activity.OutCallActivity;

public class CallManager {
	public static final int DIAL_DIRE = 1;
	public static final int DIAL_BACK = 2;
	public static final int DIAL_NET = 3;
	
	private Activity act;

	private SharedPreferences shared;
	private Editor editor;

	public CallManager(Activity act) {

		this.act = act;
		shared = act.getSharedPreferences("aicall_config", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	public int getCallSet() {
		// Gives DIAL_BACK when nothing was saved; setCallSet stores any int without checking it
		// against the three modes.
		return shared.getInt("callset", DIAL_BACK);
	}

	public void setCallSet(int flag) {
		this.editor.putInt("callset", flag);
		// commit writes synchronously, so the new mode is readable as soon as this returns.
		this.editor.commit();
	}

	/**
	 * Passes the name and phone in a bundle under those keys and opens the screen whatever mode is
	 * saved.
	 */
	public void DialBack(String name, String phone) {

		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("phone", phone);
		AppManager.getAppManager().startActivity(act, OutCallActivity.class, bundle);
	}

	
}
