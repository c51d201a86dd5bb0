package com.selvedex.hdvideoplayer.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

/**
 * A titled single-choice list dialog, built with MaterialDialog.Builder. Choosing an item calls
 * the ListCallbackSingleChoice; when it returns true the choice is accepted and the dialog closes.
 */
public class MaterialDialog {

    private final AlertDialog dialog;

    private MaterialDialog(final Builder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setSingleChoiceItems(builder.items, builder.selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ListView list = dialog.getListView();
                        View view = list.getChildAt(which - list.getFirstVisiblePosition());
                        if (builder.callbackSingleChoice.onSelection(MaterialDialog.this, view, which, builder.items[which])) {
                            dismiss();
                        }
                    }
                });
        if (builder.onNegative != null) {
            alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    builder.onNegative.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                }
            });
        }
        dialog = alert.create();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {

        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface ListCallbackSingleChoice {

        /**
         * Returns true to accept the choice and close the dialog.
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence[] items;
        private SingleButtonCallback onNegative;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice callbackSingleChoice;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.callbackSingleChoice = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog materialDialog = new MaterialDialog(this);
            materialDialog.dialog.show();
            return materialDialog;
        }
    }
}
