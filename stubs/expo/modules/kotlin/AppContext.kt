// Stand-in for Expo's AppContext: what a module sees of the app.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context

class AppContext(context: Context) {
  val reactContext: Context? = context.applicationContext
  var currentActivity: Activity? = null
  /** The JS listeners, keyed "module.event". */
  val listeners = mutableMapOf<String, MutableList<(Map<String, Any?>) -> Unit>>()
}
