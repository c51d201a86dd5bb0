/*
 * Contract for adapters that are handed their owning MaterialDialog through setDialog.
 */
package com.selvedex.hdvideoplayer.Dialog.internal;

import com.selvedex.hdvideoplayer.Dialog.MaterialDialog;

public interface MDAdapter {

    void setDialog(MaterialDialog dialog);
}
