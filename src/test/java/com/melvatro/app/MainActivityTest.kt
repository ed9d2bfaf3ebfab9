/*
 * Robolectric tests of MainActivity. A launcher start runs the React host's main component at the
 * stable release level. An alarm link, given at create or as a new intent, puts the activity over
 * the lock screen. Back on API 30 moves the root task back and finishes a non-root activity.
 * `overLockScreen` is shared with the alarm tests and StartApp.
 */
package com.melvatro.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.common.ReleaseLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Shown over the lock screen: show-when-locked, screen turned on and kept on. */
fun overLockScreen(activity: Activity): Boolean {
  // Infix `and` binds tighter than `!=`, so this tests the single keep-screen-on bit.
  val keepOn = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
  return shadowOf(activity).showWhenLocked && shadowOf(activity).turnScreenOn && keepOn
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val sdk = Build.VERSION.SDK_INT

  /**
   * One test rewrites the static SDK_INT, so it is put back after each test; otherwise later tests
   * in the same JVM would see API 30.
   */
  @After
  fun restoreSdk() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)

  /**
   * By default this is the launcher intent the package manager resolves for this app; `!!` fails
   * the test if none is declared.
   */
  private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup()

  private fun alarmLink() = Intent(Intent.ACTION_VIEW, Uri.parse("melvatro://alarm?doseKeys=d1"))

  @Test
  fun launcherStartsMainThroughTheReactHost() {
    val activity = launch().get()
    assertEquals(ReleaseLevel.STABLE, ReactNativeApplicationEntryPoint.loadedReleaseLevel)
    // Exactly one surface, `main`, was started by the launch.
    assertEquals(listOf("main"), app.reactHost.components)
    assertEquals(activity, app.reactHost.appContext.currentActivity)
    assertFalse(overLockScreen(activity))
  }

  @Test
  fun alarmLinkShowsOverTheLockScreenAtCreateAndOnNewIntent() {
    assertTrue(overLockScreen(launch(alarmLink()).get()))
    val live = launch()
    // The second activity is already created, so the link reaches it through `onNewIntent`, not
    // `onCreate`.
    live.newIntent(alarmLink())
    assertTrue(overLockScreen(live.get()))
  }

  @Test
  fun backOnApi30MovesTheRootTaskBackAndFinishesOthers() {
    // Pretends to run on API 30 (R) for the rest of this test.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    val root = launch().get()
    root.onBackPressed()
    assertTrue(shadowOf(root).isTaskMovedToBack)
    assertFalse(root.isFinishing)
    val other = launch().get()
    // Once marked as not a task root, the same Back finishes the activity and leaves its task in
    // place.
    shadowOf(other).setIsTaskRoot(false)
    other.onBackPressed()
    assertFalse(shadowOf(other).isTaskMovedToBack)
    assertTrue(other.isFinishing)
  }

  @Test
  fun backOnApi31AndLaterTakesTheDefault() {
    val root = launch().get()
    root.onBackPressed()
    assertFalse(shadowOf(root).isTaskMovedToBack)
    assertTrue(root.isFinishing)
  }
}
