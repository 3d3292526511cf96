/*
 * These tests run the storage-permission flow from the home screen's two image cards: the
 * image-wallpaper card asks with request code 4 and the background-image card with code 5. The
 * test plays the system's part by sending the denial result itself. Whether the rationale dialog's
 * positive button opens app settings or asks again depends on the package manager's rationale
 * flag.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The storage-permission flow that picking an image rests on (jobs 4 and 8). */
public class PermissionTest extends AppTest {

    /**
     * Both permissions, in the order the screen asks for them; DENIED has one entry for each.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * Checks that code 4 was requested, denies it, and returns the rationale dialog, whose title
     * is the storage message.
     */
    private AlertDialog deny(Activity home) {
        assertEquals(4, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(4, STORAGE, DENIED);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals(home.getString(R.string.storage_permission_msg),
                ((TextView) rationale.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return rationale;
    }

    @Test
    public void deniedShowsTheRationaleAndPermanentlyDeniedOpensAppSettings() throws Exception {
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvImageWallpaper));
        // The rationale flag is off by default, so this denial counts as permanent and the
        // positive button opens app settings.
        click(deny(home).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Granted in the settings: coming back opens the picker.
        grantStorage();
        // Settings returns RESULT_CANCELED, yet the picker opens anyway: on return the screen
        // checks the granted permissions, not the result code.
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedOnceAsksAgainFromTheRationale() throws Exception {
        // With the rationale flag on, a denial is not permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Activity home = Screens.launch();
        click(home.findViewById(R.id.cvBackgroundImage));
        assertEquals(5, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(5, STORAGE, DENIED);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Robolectric records a permission request as an ACTION_REQUEST_PERMISSIONS intent; the
        // repeated request keeps code 5.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(5, shadowOf(home).getLastRequestedPermission().requestCode);
    }
}
