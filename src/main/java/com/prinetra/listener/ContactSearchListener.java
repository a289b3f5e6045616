/*
 * Callback interface whose single method receives a list of Contact objects.
 */
package com.prinetra.listener;

import com.prinetra.tools.Contact;

import java.util.List;

public interface ContactSearchListener {
    void search(List<Contact> contacts);
}
