package com.alnera.video.vibe.internal.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.text.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job "tap the resident notification": NotifyService posts notification 112; a tap reaches
 * NotifyReceiver (KeepAliveReporter's keep-alive report), which brings the app forward with its
 * sign-in extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class NotifyServiceJobTest {

    @Test
    public void tapReachesNotifyReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(NotifyService.NOTIFICATION_ID);
        assertNotNull(notification);

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.hasExtra(AppHelper.removeMarkers("ext(ra_)sig*n_i+n")));
    }
}
