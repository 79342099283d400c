/*
 * Static helper that applies a description string to a given notification channel.
 */
package com.drarivio.ebookconverter;

import android.app.NotificationChannel;

public abstract class NotificationChannelHelper {
    public static void setChannelDescription(final NotificationChannel channel, final String description) {
        channel.setDescription(description);
    }

}
