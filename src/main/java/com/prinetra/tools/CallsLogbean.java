package com.prinetra.tools;

import java.io.Serializable;

/**
 * One call of the phone's call log.
 */
public class CallsLogbean implements Serializable {
    /** Date and time, e.g. "2019-05-01 10:00". */
    public String date;
    /** Time of day, e.g. "10:00". */
    public String time;
    public boolean istoday;
    /** CallLog.Calls type: 1 incoming, 2 outgoing, 3 missed. */
    public int type;
    /** Length of the call, e.g. "1分20秒". */
    public String duraction;
}
