package expo.modules.amarmedsalarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Calendar

/** Arms alarms with AlarmManager, and builds the intent that opens the alarm screen. */
object AlarmScheduler {

  /**
   * Arms an exact alarm at the spec's next fire time: a daily spec at its next hour:minute after
   * now, a one-shot at [AlarmSpec.at]. Arming the same id again replaces its alarm.
   */
  fun schedule(context: Context, spec: AlarmSpec) {
    // The id is in the data too, since intents that differ only in extras and request code would
    // share one PendingIntent when two ids' hash codes clash.
    val fire = PendingIntent.getBroadcast(
      context,
      spec.id.hashCode(),
      Intent(context, AlarmReceiver::class.java)
        .setAction("com.melvatro.alarm.FIRE")
        .setData(Uri.fromParts("melvatro", spec.id, null))
        .putExtra("melvatroAlarmId", spec.id),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
    context.getSystemService(AlarmManager::class.java)
      .setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextFireTime(spec), fire)
  }

  private fun nextFireTime(spec: AlarmSpec): Long {
    if (!spec.daily) return spec.at
    val now = System.currentTimeMillis()
    val next = Calendar.getInstance().apply {
      timeInMillis = now
      set(Calendar.HOUR_OF_DAY, spec.hour)
      set(Calendar.MINUTE, spec.minute)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
    }
    // At or before now, the time of day comes next tomorrow.
    if (next.timeInMillis <= now) next.add(Calendar.DAY_OF_YEAR, 1)
    return next.timeInMillis
  }

  /**
   * Opens the app's activity on a `melvatro://alarm` link that names the ringing doses, in a new
   * task or, through onNewIntent, in the live one.
   */
  fun alarmScreenIntent(context: Context, specs: List<AlarmSpec>): Intent {
    val link = Uri.parse("melvatro://alarm").buildUpon()
      .appendQueryParameter("doseKeys", specs.joinToString(",") { it.doseKey })
      .build()
    return Intent(Intent.ACTION_VIEW, link)
      .setPackage(context.packageName)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }
}
