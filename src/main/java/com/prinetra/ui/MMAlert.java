package com.prinetra.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A list of choices in a dialog. A tap on a choice closes the dialog and reports its index.
 */
public class MMAlert {

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /**
     * title may be empty for none; exit is the text of a closing button, or null for none (Back
     * and an outside touch still close the dialog).
     */
    public static void showAlert(Context context, String title, String[] items, String exit,
                                 final OnAlertSelectId alertDo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (alertDo != null) {
                    alertDo.onClick(which);
                }
            }
        });
        if (exit != null) {
            builder.setNegativeButton(exit, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
