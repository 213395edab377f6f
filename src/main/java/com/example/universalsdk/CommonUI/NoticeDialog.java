/*
 * Shows a one-button message dialog through a lazily created shared instance. Tapping the button
 * hands control back to the caller's CommonCallback, with both arguments null.
 */
package com.example.universalsdk.CommonUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.universalsdk.InterFace.CommonCallback;
import com.example.universalsdk.Resource.MResource;

//提示框：一条信息和一个按钮，按钮调用回调
public class NoticeDialog {
    private static NoticeDialog instance;

    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    public void showDialog(Context context, String message, final CommonCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(MResource.getIdByName(context, "string", "confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback must not be null. If the dialog is dismissed with back,
                        // which AlertDialog allows by default, the callback is never called.
                        callback.callback(null, null);
                    }
                })
                .show();
    }
}
