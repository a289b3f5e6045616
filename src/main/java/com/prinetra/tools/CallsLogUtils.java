/*
 * Holds one shared call-history list; the synchronized instance method creates the holder on first
 * use. setCallsLogs swaps in the list it is given as it is, without copying it.
 */
package com.prinetra.tools;

import java.util.LinkedList;

/**
 * Holds the call history loaded at start, grouped by number.
 */
public class CallsLogUtils {

    private static CallsLogUtils instance;

    private LinkedList<ContactBean> callsLogs = new LinkedList<>();

    private CallsLogUtils() {
    }

    public static synchronized CallsLogUtils instance() {
        if (instance == null) {
            instance = new CallsLogUtils();
        }
        return instance;
    }

    public void setCallsLogs(LinkedList<ContactBean> callsLogs) {
        this.callsLogs = callsLogs;
    }
}
