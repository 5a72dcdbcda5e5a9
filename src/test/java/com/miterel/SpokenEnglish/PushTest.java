/*
 * Hands a Firebase messaging intent carrying a JSON "data" extra to the messaging service under
 * Robolectric, then inspects the notification manager's shadow for what was posted. One test
 * checks that a payload with title, message and image keys gives a notification whose title and
 * text come from the payload and whose content intent opens the main activity. The other checks
 * that a payload with only a title posts nothing.
 */
package com.miterel.SpokenEnglish;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification that opens the home screen. */
public class PushTest extends AppTestCase {

    private static ShadowNotificationManager deliver(String data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("data", data);
        // create followed by startCommand runs the service the way a delivery would; the shadow is
        // returned before anything may be posted, so callers poll or wait on its size.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessageWithTitleMessageAndImagePostsANotificationThatOpensHome() {
        ShadowNotificationManager notifications = deliver("{\"title\":\"New lesson\",\"message\":\"Day 8 is out\",\"image\":\"\"}");
        await(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New lesson", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Day 8 is out", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutThoseKeysPostsNothing() throws Exception {
        ShadowNotificationManager notifications = deliver("{\"title\":\"New lesson\"}");
        // The sleep and the await that passes at once give a late notification a chance to appear
        // before zero is asserted.
        Thread.sleep(500);
        await(() -> true);
        assertEquals(0, notifications.size());
    }
}
