// Small stand-in for PageIndicatorView's AnimationType (library not served here): NONE jumps to
// the new dot, WORM slides the selected dot over to it.
package com.rd.animation.type;

public enum AnimationType {
    NONE, WORM
}
