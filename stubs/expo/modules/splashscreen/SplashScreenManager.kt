// Stand-in for Expo's splash screen.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  /** The splash theme covers the launch only: the activity goes on in the app's AppTheme. */
  fun registerOnActivity(activity: Activity) {
    val theme = activity.resources.getIdentifier("AppTheme", "style", activity.packageName)
    if (theme != 0) activity.setTheme(theme)
  }
}
