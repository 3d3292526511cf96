/*
 * Tests for the notification service that home starts, the ad client built by RetrofitProvider,
 * and the date helpers. The service test takes the recorded start intent and runs the service
 * itself, because Robolectric only records the start. It then reads where the posted notification
 * leads. The ad test makes a real Retrofit call against the canned reply and checks the parsed
 * fields.
 */
package com.sm.edgelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sm.edgelight.activities.MainActivity;
import com.sm.edgelight.datalayers.model.AdDataResponse;
import com.sm.edgelight.datalayers.retrofit.ApiInterface;
import com.sm.edgelight.datalayers.retrofit.RetrofitProvider;
import com.sm.edgelight.notification.service.NotificationService;
import com.sm.edgelight.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/** Jobs 15 and 18: the notification service, and the calls that other code makes. */
public class ServicesTest extends AppTest {

    @Test
    public void homeStartsTheNotificationServiceWhichPostsANotificationOpeningHome() throws Exception {
        Screens.launch();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // Create, then startCommand with flags 0 and start id 1, makes the service post its
        // notification.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void adServiceFetchesAndParsesTheAdData() throws Exception {
        answers.put("/app/getAds", adJson(true, "A", "B"));
        AdDataResponse response = RetrofitProvider.createAdService(ApiInterface.class)
                .getServerAdsUsingAppKey("com.sm.edgelight").execute().body();
        // The reply was built with changed status true, so getIsStatusChanged must be true and the
        // first category lists A then B.
        assertFalse(response.getIsError());
        assertEquals("B", response.getData().get(0).getAdsOfThisCategory().get(1).getAppName());
        assertEquals("market://A", response.getData().get(0).getAdsOfThisCategory().get(0).getPlayStoreUrl());
        assertEquals(true, response.getChangeStatus().getIsStatusChanged());
        assertEquals("https://example.org/privacy", response.getPrivacyUrl());
    }

    @Test
    public void datesRoundTripAndBadTextGivesZero() {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 16, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Noon on the day: formatting keeps only the date, so parsing it back gives that day's
        // midnight in millis.
        long noon = day.getTimeInMillis() + 12 * 3600_000L;
        assertEquals(day.getTimeInMillis(), DateUtils.parseDateToMillis(DateUtils.formatDateFromMillis(noon)));
        // Unparseable text yields 0 instead of throwing.
        assertEquals(0, DateUtils.parseDateToMillis("not a date"));
    }
}
