package expo.modules.amarmedsalarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Builds the two notification shapes of the native pipeline: the ringing
 * notification, and the silent notification left behind once the alarm has
 * been missed.
 */
object AlarmNotifications {
  /**
   * Channel sound and importance are fixed once the channel is created, so changing them needs a
   * new channel id.
   */
  const val CHANNEL_ID = "medicine-alarm"
  /**
   * cancel() removes only the notification posted under this id.
   */
  const val NOTIFICATION_ID = 7310001

  fun ensureChannel(context: Context, name: String) {
    // Channels exist only from API 26. Below that, the builder's priority and category apply.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val manager = context.getSystemService(NotificationManager::class.java)
    val channel =
      NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH).apply {
        description = name
        // No channel sound or vibration.
        setSound(null, null)
        enableVibration(false)
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
      }
    // Creating a channel whose id already exists only updates its name and description.
    manager.createNotificationChannel(channel)
  }

  private fun smallIcon(context: Context): Int {
    // Prefer branded notification icon from drawable folders if available,
    // then fall back to the app icon.
    val resId =
      context.resources.getIdentifier(
        "notification_icon",
        "drawable",
        context.packageName,
      )

    // getIdentifier returns 0 when there is no drawable with that name.
    if (resId != 0) return resId

    // Fallback to app icon if notification_icon is missing
    return context.applicationInfo.icon
  }

  /** FLAG_IMMUTABLE is required on API 31+; action receivers just read the intent. */
  private fun actionIntent(context: Context, action: String, specs: List<AlarmSpec>): PendingIntent {
    // Extras do not tell PendingIntents apart, so the request code built from the id and the
    // action keeps each alarm's Take and Snooze separate. FLAG_UPDATE_CURRENT refreshes the extras
    // when the same pair is reused.
    return PendingIntent.getBroadcast(
      context,
      (specs.first().id + action).hashCode(),
      Intent(context, AlarmReceiver::class.java)
        .setAction(action)
        .putExtra("melvatroAlarmId", specs.first().id)
        // Pass all the specs, so the action doesn't depend on the store.
        .putExtra("melvatroAlarmSpec", AlarmSpec.listToJson(specs)),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
  }

  /** Opens the alarm screen. Tapping the body of the notification does this. */
  private fun screenIntent(context: Context, specs: List<AlarmSpec>): PendingIntent {
    // Keyed on the first spec's id, so each group gets its own screen PendingIntent.
    return PendingIntent.getActivity(
      context,
      specs.first().id.hashCode(),
      AlarmScheduler.alarmScreenIntent(context, specs),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
  }

  /**
   * The title and body for a set of specs (`specs` is size 1 for an ungrouped
   * dose). A group title replaces "{n}" with the number of specs.
   */
  private fun titleOf(specs: List<AlarmSpec>): String {
    // specs must not be empty, because first() throws NoSuchElementException on an empty list.
    val first = specs.first()
    return if (specs.size > 1 && first.groupTitle.isNotBlank()) {
      // For example, "{n} doses" with three specs gives "3 doses". A blank group title uses the
      // first spec's title.
      first.groupTitle.replace("{n}", specs.size.toString())
    } else {
      first.title
    }
  }

  private fun textOf(specs: List<AlarmSpec>): String {
    return if (specs.size > 1) {
      // List the medicine names, or fall back to the body text when any
      // name is missing.
      if (specs.any { it.name.isBlank() }) {
        specs.first().body
      } else {
        // For example, names "A" and "B" give "A, B".
        specs.joinToString(", ") { it.name }
      }
    } else {
      specs.first().body
    }
  }

  /**
   * High-importance, ongoing ringing notification for [specs], with a
   * full-screen intent and Taken / Snooze actions.
   */
  fun ringing(context: Context, specs: List<AlarmSpec>): Notification {
    val first = specs.first()
    ensureChannel(context, first.channelName)
    // The same PendingIntent serves the tap and the full-screen launch. With high priority set to
    // true, the full-screen intent can open the screen directly.
    val full = screenIntent(context, specs)
    return NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(smallIcon(context))
      .setContentTitle(titleOf(specs))
      .setContentText(textOf(specs))
      .setStyle(NotificationCompat.BigTextStyle().bigText(textOf(specs)))
      .setCategory(NotificationCompat.CATEGORY_ALARM)
      .setPriority(NotificationCompat.PRIORITY_MAX)
      .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      .setOngoing(true)
      .setAutoCancel(false)
      .setContentIntent(full)
      .setFullScreenIntent(full, true)
      .addAction(0, first.takeLabel, actionIntent(context, "com.melvatro.alarm.TAKE", specs))
      .addAction(0, first.snoozeLabel, actionIntent(context, "com.melvatro.alarm.SNOOZE", specs))
      .build()
  }

  /**
   * Silent, non-ongoing notification for a missed alarm, so it is still
   * actionable.
   */
  fun missed(context: Context, specs: List<AlarmSpec>): Notification {
    val first = specs.first()
    val full = screenIntent(context, specs)
    return NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(smallIcon(context))
      .setContentTitle(titleOf(specs))
      .setContentText(textOf(specs))
      .setCategory(NotificationCompat.CATEGORY_REMINDER)
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setAutoCancel(true)
      .setSilent(true)
      .setContentIntent(full)
      .addAction(0, first.takeLabel, actionIntent(context, "com.melvatro.alarm.TAKE", specs))
      .addAction(0, first.snoozeLabel, actionIntent(context, "com.melvatro.alarm.SNOOZE", specs))
      .build()
  }

  fun cancel(context: Context) {
    NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
  }
}
