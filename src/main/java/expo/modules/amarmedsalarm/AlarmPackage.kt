package expo.modules.amarmedsalarm

import android.content.Context
import expo.modules.core.interfaces.ReactActivityLifecycleListener

/**
 * Registers [AlarmActivityListener] with the host app, so nothing has to be
 * wired into MainActivity.
 */
class AlarmPackage : expo.modules.core.interfaces.Package {
  /**
   * Each call creates a new listener, but all instances share lastActivity.
   */
  override fun createReactActivityLifecycleListeners(
    activityContext: Context,
  ): List<ReactActivityLifecycleListener> = listOf(AlarmActivityListener())
}
