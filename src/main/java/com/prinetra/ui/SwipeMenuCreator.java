/*
 * Callback interface with one method, create, which is handed a SwipeMenu.
 */
package com.prinetra.ui;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
