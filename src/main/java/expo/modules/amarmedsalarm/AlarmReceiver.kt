package expo.modules.amarmedsalarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Handles the alarm broadcasts:
 *   - FIRE: the scheduled alarm — start the service and ring.
 *   - TAKE / SNOOZE: from the notification actions.
 */
class AlarmReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // Broadcasts without an alarm id are ignored.
    val id = intent.getStringExtra("melvatroAlarmId") ?: return
    when (intent.action) {
      "com.melvatro.alarm.FIRE" -> {
        val spec = AlarmStore.get(context, id)
        // A FIRE for an id no longer in the store does nothing.
        if (spec != null) {
          // An alarm past its end never rings again — drop it instead of re-arming.
          if (spec.endedBy(System.currentTimeMillis() - 60_000)) {
            AlarmStore.remove(context, id)
            return
          }
          // Daily keeps (and re-arms for tomorrow); a one-shot fires once and is gone.
          if (spec.daily) AlarmScheduler.schedule(context, spec)
          else AlarmStore.remove(context, id)
          AlarmService.start(context, spec)
          AlarmEvents.emit("ringing", spec.doseKey, null)
        }
      }
      "com.melvatro.alarm.TAKE", "com.melvatro.alarm.SNOOZE" -> {
        // Prefer the specs embedded in the intent, and only fall back to the store.
        val specs = intent.getStringExtra("melvatroAlarmSpec")
          ?.let { AlarmSpec.listFromJson(it) }
          ?.takeIf { it.isNotEmpty() }
          ?: listOfNotNull(AlarmStore.get(context, id)).takeIf { it.isNotEmpty() }
          ?: return
        // Ringing stops once for the whole group, then each spec is recorded.
        AlarmService.stop(context)
        val now = System.currentTimeMillis()
        for (spec in specs) {
          if (intent.action == "com.melvatro.alarm.TAKE") {
            AlarmStore.addAction(context, spec.doseKey, "taken", now, null)
            AlarmEvents.emit("taken", spec.doseKey, null)
          } else {
            // The 60_000L factor keeps the math in Long. For example, 10 minutes gives now +
            // 600,000.
            val until = spec.snoozeMinutes * 60_000L + now
            snooze(context, spec, until)
            AlarmStore.addAction(context, spec.doseKey, "snoozed", now, until)
            AlarmEvents.emit("snoozed", spec.doseKey, until)
          }
        }
      }
    }
  }

  companion object {
    /** The stored alarm id of a dose's snooze. */
    fun snoozeId(doseKey: String): String = "snooze:$doseKey"

    /**
     * Arm [spec] as a snooze that wakes at [until]: a one-shot stored under
     * its own snooze id.
     */
    fun snooze(context: Context, spec: AlarmSpec, until: Long) {
      // daily = false, so when this fires the FIRE branch removes it instead of re-arming it.
      val snooze = spec.copy(id = snoozeId(spec.doseKey), daily = false, at = until)
      AlarmStore.put(context, snooze)
      AlarmScheduler.schedule(context, snooze)
    }
  }
}
