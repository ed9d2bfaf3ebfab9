// Stand-in for Expo's host classes (Expo's module core is not served as a Maven artifact). They
// read the app's packages and modules from ExpoModulesPackageList.
package expo.modules

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import expo.modules.core.interfaces.ApplicationLifecycleListener

/** Hands the activity's lifecycle to the Expo packages' listeners, then to [delegate]. */
class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {
  private val listeners =
    ExpoModulesPackageList.packageList.flatMap { it.createReactActivityLifecycleListeners(activity) }

  override fun onCreate(savedInstanceState: Bundle?) {
    listeners.forEach { it.onCreate(activity, savedInstanceState) }
    delegate.onCreate(savedInstanceState)
  }

  override fun onResume() {
    delegate.onResume()
    listeners.forEach { it.onResume(activity) }
  }

  override fun onNewIntent(intent: Intent): Boolean =
    listeners.map { it.onNewIntent(intent) }.any { it } || delegate.onNewIntent(intent)
}

object ApplicationLifecycleDispatcher {
  private var listeners = emptyList<ApplicationLifecycleListener>()

  fun onApplicationCreate(application: Application) {
    listeners = ExpoModulesPackageList.packageList.flatMap { it.createApplicationLifecycleListeners(application) }
    listeners.forEach { it.onCreate(application) }
  }

  fun onConfigurationChanged(application: Application, newConfig: Configuration) {
    listeners.forEach { it.onConfigurationChanged(newConfig) }
  }
}

object ExpoReactHostFactory {
  /**
   * `packageList` is ignored here, unlike Expo's factory, which builds the host with those React
   * packages. This host gets only the modules in ExpoModulesPackageList.
   */
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
    ReactHost(context, ExpoModulesPackageList.modulesList)
}
