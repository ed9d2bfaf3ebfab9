// Stand-in for React Native's host classes (react-android needs JavaScript engine libraries built
// for Android, which cannot load on the JVM). The ReactHost here also plays the app's JS side: it
// starts the JS components that activities name, and calls the Expo modules' functions and hears
// their events as the app's JavaScript would.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module

interface ReactPackage

interface ReactApplication {
  val reactHost: ReactHost
}

/** The app's native React packages; Expo's modules come from ExpoModulesPackageList. */
class PackageList(application: Application) {
  val packages = ArrayList<ReactPackage>()
}

object ReactNativeApplicationEntryPoint {
  /** The release level React Native was loaded at; null until [loadReactNative] runs. */
  var loadedReleaseLevel: ReleaseLevel? = null
    private set

  fun loadReactNative(context: Context) {
    loadedReleaseLevel = DefaultNewArchitectureEntryPoint.releaseLevel
  }
}

class ReactHost(context: Context, moduleClasses: List<Class<out Module>>) {
  val appContext = AppContext(context)
  private val modules = moduleClasses.map { it.getDeclaredConstructor().newInstance() }
    .onEach { it.appContext = appContext; it.definitionData.onCreate() }
    .associateBy { it.definitionData.name }

  /** The JS components started on this host, in order. */
  val components = mutableListOf<String>()

  fun startSurface(activity: Activity, moduleName: String) {
    appContext.currentActivity = activity
    components += moduleName
  }

  fun onHostResume(activity: Activity) {
    appContext.currentActivity = activity
  }

  /** JS: `requireNativeModule(module)[function](...args)`, with JS values (numbers as doubles). */
  fun callFunction(module: String, function: String, vararg args: Any?): Any? =
    modules.getValue(module).definitionData.functions.getValue(function)(args.toList())

  /** JS: `requireNativeModule(module).addListener(event, listener)`. */
  fun addListener(module: String, event: String, listener: (Map<String, Any?>) -> Unit) {
    appContext.listeners.getOrPut("$module.$event") { mutableListOf() } += listener
  }

  /** Tears the JS side down: each module's OnDestroy runs. */
  fun destroy() {
    modules.values.forEach { it.definitionData.onDestroy() }
  }
}

open class ReactActivityDelegate(protected val activity: Activity, private val mainComponentName: String?) {
  private val reactHost get() = (activity.application as ReactApplication).reactHost

  open fun onCreate(savedInstanceState: Bundle?) {
    mainComponentName?.let { reactHost.startSurface(activity, it) }
  }

  open fun onResume() {
    reactHost.onHostResume(activity)
  }

  open fun onNewIntent(intent: Intent): Boolean = false
}
