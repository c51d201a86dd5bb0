package com.selvedex.hdvideoplayer.Dialog;

/**
 * The window or content theme of a dialog.
 */
public enum Theme {

    /**
     * A light theme - known as Material Light.
     */
    LIGHT,

    /**
     * A dark theme - known as Material Dark.
     */
    DARK
}
