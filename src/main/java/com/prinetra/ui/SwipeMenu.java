package com.prinetra.ui;

/**
 * The menu a SwipeMenuCreator is handed; nothing in the app adds to it yet.
 */
public class SwipeMenu {
}
