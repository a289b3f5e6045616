package com.prinetra.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The calls with one number, newest first. contactName is the number itself when the number has
 * no saved name.
 */
public class ContactBean implements Serializable {
    public String contactName;
    public String contactNumber;
    public List<CallsLogbean> list = new ArrayList<>();
}
