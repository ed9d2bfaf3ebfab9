package expo.modules.amarmedsalarm

import android.content.Context
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/** Joins the alarm pipeline to the app's JavaScript. */
class AmarMedsAlarmModule : Module() {
  private val context: Context
    get() = requireNotNull(appContext.reactContext)

  override fun definition() = ModuleDefinition {
    Name("AmarMedsAlarm")
    Events("onAlarmEvent")

    OnCreate {
      AlarmEvents.listener = { type, doseKey, until ->
        sendEvent("onAlarmEvent", mapOf("type" to type, "doseKey" to doseKey, "until" to until))
      }
    }

    OnDestroy {
      AlarmEvents.listener = null
    }

    Function("schedule") { options: AlarmOptions ->
      val spec = options.toSpec()
      AlarmStore.put(context, spec)
      AlarmScheduler.schedule(context, spec)
    }

    Function("takeActions") {
      AlarmStore.takeActions(context)
    }

    // The alarm screen is done: ringing stops and the activity no longer shows over the lock screen.
    Function("dismissAlarmScreen") {
      AlarmService.stop(context)
      appContext.currentActivity?.let { activity ->
        activity.runOnUiThread { AlarmActivityListener.showOverLockScreen(activity, false) }
      }
    }
  }
}
