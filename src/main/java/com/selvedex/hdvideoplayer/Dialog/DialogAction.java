package com.selvedex.hdvideoplayer.Dialog;

/**
 * Indicates an action a button takes when it is pressed.
 */
public enum DialogAction {

    /**
     * The positive button.
     */
    POSITIVE,

    /**
     * The neutral button.
     */
    NEUTRAL,

    /**
     * The negative button.
     */
    NEGATIVE
}
