package com.melvatro.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start, not a test: starts the app as a phone's launcher does, or from the link given as
 * -Dlink, and prints what it started. Left out of the default test run by its name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val link = System.getProperty("link").orEmpty()
    val intent = if (link.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
      else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
    val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    val activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), intent).setup().get()
    println("started ${app.javaClass.name}, then ${activity.javaClass.name} from ${intent.data ?: "the launcher"}")
    println("JS components loaded: ${app.reactHost.components}")
    println("shown over the lock screen: ${overLockScreen(activity)}")
  }
}
