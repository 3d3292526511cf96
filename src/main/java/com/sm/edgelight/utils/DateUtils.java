/*
 * Date helpers built on SimpleDateFormat in the device's default locale, so month names follow
 * that locale. formatDateFromMillis and parseDateToMillis share the "dd MMMM yyyy" pattern, so one
 * reads back what the other writes.
 */
package com.sm.edgelight.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatShortDate(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        // The deprecated Date(String) constructor parses dateStr with Date.parse. It throws
        // IllegalArgumentException on text it cannot read, and nothing here catches that.
        return simpleDateFormat.format(new Date(dateStr));
    }

    public static String formatDateFromMillis(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            return simpleDateFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses back the text that formatDateFromMillis produces, giving local midnight of that day.
     * Any parse failure returns 0 instead of throwing.
     */
    public static long parseDateToMillis(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            Date d = simpleDateFormat.parse(date);
            return d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
