/*
 * Accessors for a widget's text and a separate displayed name.
 */
package com.prinetra.ui;

interface AddressType {
    void setText(CharSequence text);
    void setDisplayedName(String name);

    CharSequence getText();
    String getDisplayedName();
}
