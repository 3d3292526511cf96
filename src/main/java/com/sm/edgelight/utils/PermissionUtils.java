/*
 * Wraps the support-library permission calls and keeps the open permission dialog in a static
 * field, so showPermissionDialog and dismissDialog pair up across calls. A caller checks
 * hasPermissions and requests whatever is missing. After a denial it uses shouldShowRationale to
 * tell a refusal that can be asked again from one that can't.
 */
package com.sm.edgelight.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sm.edgelight.R;

/**
 * Runtime permission checks and the one permission dialog that may show at a time.
 */
public class PermissionUtils {

    /**
     * Holds the last dialog shown, which is tied to its context. Showing another dialog replaces
     * the reference without dismissing the earlier one, and dismissDialog clears it.
     */
    private static Dialog dialog;

    /**
     * True for an empty array. Otherwise it stops at the first permission not granted: camera
     * granted with storage denied gives false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * False when no permission would show the system's request again, i.e. all are permanently
     * denied (or were never asked for).
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // True as soon as any one permission may be asked again with an explanation.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void showPermissionDialog(Context context, String title, String message,
                                            View.OnClickListener positiveListener,
                                            View.OnClickListener negativeListener) {
        // Not cancelable, so back and touches outside the dialog don't close it; only the two
        // buttons and dismissDialog do.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create();
        // Adapts the dialog's button callback to View.OnClickListener by passing the pressed
        // button view. The AlertDialog still closes itself after the click.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.confirm),
                (dialogInterface, which) -> positiveListener.onClick(alertDialog.getButton(which)));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                (dialogInterface, which) -> negativeListener.onClick(alertDialog.getButton(which)));
        // Recorded so that a later dismissDialog call, from anywhere, can close this dialog.
        dialog = alertDialog;
        alertDialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog had already closed, so the field doesn't go on holding a
        // closed dialog and its context.
        dialog = null;
    }
}
