package com.sm.edgelight.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Fills promoted-app views, reads the cached ad data and decodes picked images.
 */
public class AdBinder {

    /**
     * Loads the app's logo by Glide into logoView and shows its name.
     */
    public static void bind(ImageView logoView, String appLogo, String appName, TextView nameView, Context context) {
        Glide.with(context).load(appLogo).into(logoView);
        nameView.setText(appName);
    }

    /**
     * The ad data that the last server fetch cached, or "" when nothing is cached.
     */
    public static String getAdDataJson(Context context) {
        File file = new File(context.getFilesDir(), AppConstants.adDataFileName);
        if (!file.exists()) {
            return "";
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream inputStream = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                read += inputStream.read(bytes, read, bytes.length - read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Decodes the picked image from its file, or from its Uri when the file can't be read. name
     * is the file the caller later saves the image as. Returns null when neither decodes.
     */
    public static Bitmap loadBitmap(Uri uri, Context context, String name, File file) {
        Bitmap bitmap = null;
        if (file != null && file.canRead()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap == null && uri != null) {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
