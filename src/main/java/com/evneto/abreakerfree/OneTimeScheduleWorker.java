/*
 * Runs as a WorkManager task that posts one notification, with the title and text taken from its
 * input data. It registers the "my_channel" channel first and then builds the notification on it.
 * Tapping the notification opens ApplicationDemo, with that activity's declared parent activities
 * placed beneath it on the back stack.
 */
package com.evneto.abreakerfree;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class OneTimeScheduleWorker extends Worker {

    public OneTimeScheduleWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Prepare Open App on click of a notification
        Context context = getApplicationContext();
        Intent intent = new Intent(context, ApplicationDemo.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ApplicationDemo.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every run reuse the same PendingIntent and
        // overwrite its extras rather than create a new one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        // getString returns null for either key when the work was enqueued without it.
        String title = getInputData().getString("title");
        String text = getInputData().getString("text");

        // On Android 8.0 and later, the channel must exist before notify is called, or the
        // notification is not shown.
        createNotificationChannel(context, title, text);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.icon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // Using the fixed id 0 means each run replaces any earlier notification from this worker
        // instead of adding a second one.
        managerCompat.notify(0, builder.build());

        // Success is returned unconditionally, so WorkManager never retries this work.
        return Result.success();
    }


    public static void createNotificationChannel(Context context, String title, String text) {

        String name = "MyApp notifications";
        String description = text;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Notification channels exist only from API 26 onward, so older devices skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel oneChannel = new NotificationChannel("my_channel", name, importance);
            oneChannel.setDescription(description);
            oneChannel.enableVibration(true);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(oneChannel);

        }

    }

}
