package expo.modules.amarmedsalarm

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import expo.modules.core.interfaces.ReactActivityLifecycleListener
import java.lang.ref.WeakReference

/**
 * Lets the launcher activity be shown in front of the lock screen when it is
 * opened through an alarm deep link. The window flags are set here, before
 * React starts rendering.
 */
class AlarmActivityListener : ReactActivityLifecycleListener {
  override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
    // Remembered on create and resume because onNewIntent receives no activity.
    remember(activity)
    // Only an alarm deep link turns the lock-screen flags on; a normal launch leaves them as they
    // are.
    if (isAlarm(activity.intent)) showOverLockScreen(activity, true)
  }

  override fun onResume(activity: Activity) {
    remember(activity)
  }

  // An alarm arriving while the activity is alive comes through here rather
  // than onCreate.
  override fun onNewIntent(intent: Intent): Boolean {
    if (isAlarm(intent)) lastActivity?.get()?.let { showOverLockScreen(it, true) }
    return false
  }

  private fun remember(activity: Activity) {
    lastActivity = WeakReference(activity)
  }

  private fun isAlarm(intent: Intent?): Boolean {
    val uri = intent?.data
    return uri != null && uri.scheme == "melvatro" && uri.host == "alarm"
  }

  companion object {
    /**
     * Shared by every listener instance through the companion object. Weak, so a destroyed
     * activity can be collected, and then get() returns null and onNewIntent does nothing.
     */
    private var lastActivity: WeakReference<Activity>? = null

    /**
     * Let the activity draw over a locked screen with the display on. Call with
     * `false` to undo it, otherwise the activity stays "show when locked".
     */
    fun showOverLockScreen(activity: Activity, show: Boolean) {
      // setShowWhenLocked and setTurnScreenOn exist from API 27; older versions use the window
      // flags.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        activity.setShowWhenLocked(show)
        activity.setTurnScreenOn(show)
      } else {
        val flags =
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        if (show) activity.window.addFlags(flags) else activity.window.clearFlags(flags)
      }
      // Keep-screen-on is a window flag on every API level.
      if (show) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }
}
