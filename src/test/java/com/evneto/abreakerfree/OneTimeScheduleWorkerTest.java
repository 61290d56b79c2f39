/*
 * Robolectric tests that run OneTimeScheduleWorker through a test WorkManager and inspect the
 * notification it posts, using the shadow NotificationManager. Each test enqueues a request whose
 * input data carries a title and text, then reads back notification id 0. initWorkManager must run
 * before any enqueue.
 */
package com.evneto.abreakerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneTimeScheduleWorkerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void initWorkManager() {
        // The test WorkManager runs enqueued work synchronously, so run can read the notification
        // straight after enqueue.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    private Notification run(Data input) {
        WorkManager.getInstance(app).enqueue(
                new OneTimeWorkRequest.Builder(OneTimeScheduleWorker.class).setInputData(input).build());
        // Reads id 0 only, so this returns null if the worker posted nothing or used another id.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void postsNotificationFromInputThatOpensApplicationDemo() throws Exception {
        Notification n = run(new Data.Builder().putString("title", "Break").putString("text", "Stand up").build());
        assertEquals("my_channel", n.getChannelId());
        assertEquals("Break", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stand up", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The worker also puts the input text into the channel's description.
        assertEquals("Stand up", manager.getNotificationChannel("my_channel").getDescription());
        // Firing the pending intent records the start in the shadow application, where
        // getNextStartedActivity finds it.
        n.contentIntent.send();
        assertEquals(ApplicationDemo.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunReplacesNotificationAndMissingTextIsNull() {
        run(new Data.Builder().putString("title", "First").putString("text", "One").build());
        Notification n = run(new Data.Builder().putString("title", "Second").build());
        // Both runs post under id 0, so the second replaces the first and only one notification
        // remains.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Second", n.extras.getString(Notification.EXTRA_TITLE));
        assertNull(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
