/*
 * Posts chat notifications and reads fields out of a comma-separated push payload.
 * sendNotification builds a tap action that sends a broadcast carrying the url in extra "content".
 * It gives each PendingIntent a rotating request code taken from a shared static counter. On
 * Android O and later it also sets up the "chat" channel. The four getters split the payload on
 * commas and take the text after a marker such as "title@" in a fixed position.
 */
package com.talvinex.zaishengyunserver.app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvinex.zaishengyunserver.R;

public class NotificationUtil {

    private static final String TAG = "NotificationUtil";

    /**
     * Shared across all calls and used as the PendingIntent request code, so successive
     * notifications get distinct PendingIntents instead of reusing an earlier one's extras.
     */
    private static int mNotificationNum = 0;

    public static void sendNotification(Context context, String title, String content,String url) {
        mNotificationNum ++;
        // The counter runs 1, 2, … 100; the 101st increment resets it to 0, so request codes
        // repeat after 101 notifications.
        if (mNotificationNum > 100) {
            mNotificationNum = 0;
        }
        final String channelId = "chat";
        final String channelName = "聊天通知";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent("com.android.action.notification");
        intent.putExtra("content",url);
        PendingIntent pendingIntent;
        // From Android S a mutability flag is required, so FLAG_IMMUTABLE is used there; older
        // versions use FLAG_ONE_SHOT, so the intent can be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, mNotificationNum, intent, PendingIntent.FLAG_IMMUTABLE);
        } else  {
            pendingIntent = PendingIntent.getBroadcast(context, mNotificationNum, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        Notification notification ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.login2)
                    .build();
            // Creating a channel whose id already exists does not add a second channel, so
            // repeating this on every notification keeps a single "chat" channel.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        } else {
            notification = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.login2)
                    .build();
        }
        // Every notification is posted under the same fixed id, so a new one replaces the one
        // shown before instead of stacking.
        notificationManager.notify(1008611, notification);
    }

    /**
     * For "title@Hi,body@Msg,jumpType@2,jumpId@abc" this returns "Hi". The first comma field must
     * contain "title@", or indexing [1] throws.
     */
    public static String getTitle(String content) {
        String[] split = content.split(",");
        if (split.length > 0) {
            String title = split[0];
            String[] split1 = title.split("title@");
            return split1[1];
        }
        return null;
    }

    /**
     * Returns "Msg" for the example payload; it needs at least two comma fields, the second
     * containing "body@".
     */
    public static String getContent(String content) {
        String[] split = content.split(",");
        if (split.length > 0) {
            String body = split[1];
            String[] split1 = body.split("body@");
            return split1[1];
        }
        return null;
    }

    /**
     * Type and url are read from the end of the payload. For the example, split[2] is
     * "jumpType@2", giving 2. Fewer than four fields give 0, and a non-numeric value throws
     * NumberFormatException.
     */
    public static int getJumpType(String content) {
        String[] split = content.split(",");
        if (split.length > 3) {
            String type = split[split.length - 2];
            String[] split1 = type.split("jumpType@");
            return Integer.valueOf(split1[1]);
        }
        return 0;
    }

    public static String getJumpUrl(String content) {
        String[] split = content.split(",");
        if (split.length > 3) {
            String body = split[split.length - 1];
            // The -1 limit keeps a trailing empty string, so "jumpId@" with no id returns ""
            // instead of a one-element or empty array.
            String[] split1 = body.split("jumpId@", -1);
            return split1[1];
        }
        return "";
    }
}
