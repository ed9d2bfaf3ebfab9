/*
 * Robolectric tests of the whole alarm pipeline. They cover scheduling through AlarmScheduler and
 * the JS module, firing to AlarmReceiver, ringing in AlarmService, the Taken and Snooze actions,
 * the missed timeout and the alarm screen over the lock screen. The shadow AlarmManager holds the
 * armed alarms and fires them on request. `deliver` then plays the system's part: it runs queued
 * broadcasts, feeds each started-service intent to one ServiceController, and destroys it when a
 * stop was asked. Results are read back through AlarmStore, the shadow notification manager, the
 * captured MediaPlayer and the stub ReactHost.
 */
package expo.modules.amarmedsalarm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import com.melvatro.app.MainActivity
import com.melvatro.app.MainApplication
import com.melvatro.app.overLockScreen
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AlarmTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * `scheduledAlarms` here is what `armed()` reads and what `fire()` triggers.
   */
  private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
  private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
  /**
   * The running AlarmService, if any. `deliver` creates it on the first start and clears it when a
   * stop is delivered, so null means nothing is ringing.
   */
  private var service: ServiceController<AlarmService>? = null
  private var player: MediaPlayer? = null

  /** The simulated tone outlasts the ringing: the shadow player's loop restart spins at one instant. */
  @Before
  fun registerTone() {
    val tone = Uri.parse("android.resource://${app.packageName}/${R.raw.melvatro_alarm}")
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), ShadowMediaPlayer.MediaInfo(10 * 60_000, 0))
    // Keeps the last MediaPlayer created, so tests can check its state even after `silence`
    // released it and the service dropped its own reference.
    ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
  }

  /** This minute: a daily alarm at it fires now and comes next tomorrow. */
  private val thisMinute = Calendar.getInstance().apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }

  /**
   * The defaults make a daily alarm at `thisMinute`, which `fire()` rings at once. The fixed 10
   * snooze minutes and the labels are what the notification and snooze assertions expect.
   */
  private fun spec(id: String, hour: Int = thisMinute[Calendar.HOUR_OF_DAY], minute: Int = thisMinute[Calendar.MINUTE], daily: Boolean = true, at: Long = 0,
                   endsAt: Long = 0, name: String = "", groupTitle: String = "") =
    AlarmSpec(id, hour, minute, daily, at, "dose-$id", "Time for $id", "Take $id", "Taken", "Snooze",
      "Medicine alarms", 10, name, groupTitle, endsAt)

  private fun now() = System.currentTimeMillis()

  /** The armed alarms, as (alarm id, trigger time), each checked to be a FIRE for AlarmReceiver. */
  private fun armed() = alarms.scheduledAlarms.map {
    // The shadow PendingIntent keeps the intent it was built from, so its action and target
    // receiver can be checked.
    val intent = shadowOf(it.operation).savedIntent
    assertEquals("com.melvatro.alarm.FIRE", intent.action)
    assertEquals(AlarmReceiver::class.java.name, intent.component!!.className)
    intent.getStringExtra("melvatroAlarmId") to it.triggerAtMs
  }.sortedBy { it.first }

  /** Stores and arms [specs], then fires their alarms now. */
  private fun fire(vararg specs: AlarmSpec) {
    specs.forEach { AlarmStore.put(app, it); AlarmScheduler.schedule(app, it) }
    // Fires every armed alarm, including any armed earlier in the same test.
    alarms.scheduledAlarms.forEach { alarms.fireAlarm(it) }
    deliver()
  }

  /** Delivers the broadcasts sent, then the service starts and stops that they asked for. */
  private fun deliver() {
    // Runs the broadcasts queued on the main looper, which is where the receiver's handling asks
    // for the service.
    shadowOf(Looper.getMainLooper()).idle()
    while (true) {
      val started = shadowOf(app).nextStartedService ?: break
      // Later start intents go to the same controller, as Android hands repeated starts to the
      // running instance; this is how doses join one ringing group.
      val running = service ?: Robolectric.buildService(AlarmService::class.java).create().also { service = it }
      running.withIntent(started).startCommand(0, 1)
    }
    // A single stop request destroys the service, whatever starts came before it in this pass.
    if (shadowOf(app).nextStoppedService != null) {
      service?.destroy()
      service = null
    }
  }

  private fun ringing() = shadowOf(service!!.get()).lastForegroundNotification

  private fun tap(notification: Notification, action: Int) {
    // Index 0 is Taken and 1 is Snooze, matching the action titles that
    // `fireRingsAndReArmsADailyAlarm` checks.
    notification.actions[action].actionIntent.send()
    deliver()
  }

  /**
   * `takeActions` gives the queued actions as a JSON array string; the test
   * `jsHearsEventsAndCollectsTheQueuedActionsOnce` shows that a second call finds the queue empty.
   */
  private fun actions() = JSONArray(AlarmStore.takeActions(app)).let { arr ->
    (0 until arr.length()).map { arr.getJSONObject(it) }
  }

  @Test
  fun armsDailyAtItsNextHourMinuteAndOneShotAtItsAt() {
    // Worked example, at 09:30:20: `ahead` is 09:32:00 today, and `behind` is 09:28:00, already
    // passed. `behind` therefore arms at 09:28 tomorrow, which is why it gets a day added before
    // the comparison.
    val ahead = Calendar.getInstance().apply { add(Calendar.MINUTE, 2); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    val behind = (ahead.clone() as Calendar).apply { add(Calendar.MINUTE, -4) }
    val at = now() + 5_000
    AlarmScheduler.schedule(app, spec("ahead", ahead[Calendar.HOUR_OF_DAY], ahead[Calendar.MINUTE]))
    AlarmScheduler.schedule(app, spec("behind", behind[Calendar.HOUR_OF_DAY], behind[Calendar.MINUTE]))
    AlarmScheduler.schedule(app, spec("once", daily = false, at = at - 1))
    // Arming `once` again replaces its alarm at `at - 1`, so a single entry at `at` remains.
    AlarmScheduler.schedule(app, spec("once", daily = false, at = at))
    behind.add(Calendar.DAY_OF_YEAR, 1)
    assertEquals(listOf("ahead" to ahead.timeInMillis, "behind" to behind.timeInMillis, "once" to at), armed())
  }

  @Test
  fun fireRingsAndReArmsADailyAlarm() {
    fire(spec("d"))
    val ringing = ringing()
    assertEquals(AlarmNotifications.NOTIFICATION_ID, shadowOf(service!!.get()).lastForegroundNotificationId)
    assertEquals("Time for d", ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    assertEquals("Take d", ringing.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    assertEquals(listOf("Taken", "Snooze"), ringing.actions.map { it.title.toString() })
    assertNotNull(ringing.fullScreenIntent)
    assertTrue(player!!.isPlaying && player!!.isLooping)
    assertEquals(spec("d"), AlarmStore.get(app, "d"))
    // The daily alarm fired this minute, so it re-arms at the same minute tomorrow.
    thisMinute.add(Calendar.DAY_OF_YEAR, 1)
    assertEquals(listOf("d" to thisMinute.timeInMillis), armed())
  }

  @Test
  fun fireDropsAOneShotAfterRingingAndAnEndedAlarmWithout() {
    // An alarm that ended two minutes ago starts no service when fired and is dropped from the
    // store.
    fire(spec("ended", endsAt = now() - 2 * 60_000))
    assertNull(service)
    assertNull(AlarmStore.get(app, "ended"))
    // A one-shot alarm rings, yet is removed from the store and leaves nothing armed.
    fire(spec("once", daily = false, at = now() + 1_000))
    assertNotNull(ringing())
    assertNull(AlarmStore.get(app, "once"))
    assertEquals(emptyList<Any>(), armed())
  }

  @Test
  fun dosesFiringTogetherShareOneNotification() {
    // `{n}` in the group title becomes the dose count, and the body joins the names, so both doses
    // share one notification.
    fire(spec("a", name = "A", groupTitle = "{n} doses"), spec("b", name = "B", groupTitle = "{n} doses"))
    val ringing = ringing()
    assertEquals("2 doses", ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    assertEquals("A, B", ringing.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    assertEquals(1, notifications.size())
  }

  @Test
  fun takenStopsTheRingingAndQueuesEachDose() {
    fire(spec("a", name = "A"), spec("b", name = "B"))
    val playing = player!!
    tap(ringing(), 0)
    assertNull(service)
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).state)
    assertEquals(0, notifications.size())
    // Each dose of the group is queued as taken under its doseKey, in firing order.
    assertEquals(listOf("dose-a" to "taken", "dose-b" to "taken"), actions().map { it.getString("doseKey") to it.getString("action") })
  }

  @Test
  fun snoozeArmsAOneShotAtNowPlusSnoozeMinutes() {
    fire(spec("s"))
    // `earliest` is taken before the tap and the upper bound after it, so `until` must be the tap
    // time plus 10 minutes, give or take the test's own run time.
    val earliest = now() + 10 * 60_000
    tap(ringing(), 1)
    val queued = actions().single()
    val until = queued.getLong("until")
    assertNull(service)
    assertEquals(listOf("dose-s", "snoozed"), listOf(queued.getString("doseKey"), queued.getString("action")))
    assertTrue(until in earliest..now() + 10 * 60_000)
    // The snooze is stored under `snooze:` plus the doseKey, as a one-shot copy of the fired spec
    // due at `until`.
    assertEquals(spec("s").copy(id = "snooze:dose-s", daily = false, at = until), AlarmStore.get(app, "snooze:dose-s"))
    assertTrue("snooze:dose-s" to until in armed())
  }

  @Test
  fun unansweredRingingEndsInTheMissedNotification() {
    fire(spec("m"))
    val running = service!!.get()
    // Advancing the main looper clock by `RING_MILLIS` runs the posted `miss` runnable.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AlarmService.RING_MILLIS))
    val missed = notifications.getNotification(AlarmNotifications.NOTIFICATION_ID)
    // The missed notification is not ongoing, so the user can swipe it away.
    assertEquals(0, missed.flags and Notification.FLAG_ONGOING_EVENT)
    assertEquals(listOf("Taken", "Snooze"), missed.actions.map { it.title.toString() })
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player!!).state)
    // The service left foreground and then stopped itself.
    assertTrue(shadowOf(running).isForegroundStopped && shadowOf(running).isStoppedBySelf)
  }

  @Test
  fun broadcastsWithoutAnIdOrForAGoneAlarmDoNothing() {
    // The intents are a FIRE with no id, a TAKE with no id, and a FIRE for an id never stored.
    for (intent in listOf(Intent("com.melvatro.alarm.FIRE"), Intent("com.melvatro.alarm.TAKE"),
        Intent("com.melvatro.alarm.FIRE").putExtra("melvatroAlarmId", "gone"))) {
      app.sendBroadcast(intent.setClass(app, AlarmReceiver::class.java))
    }
    deliver()
    assertNull(service)
    assertEquals(emptyList<Any>(), actions())
  }

  @Test
  fun tappingTheNotificationOpensTheAlarmScreenOverTheLockScreen() {
    fire(spec("t"))
    // The notification's tap intent must resolve to MainActivity, and the activity built from that
    // intent must show over the lock screen.
    ringing().contentIntent.send()
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    assertTrue(overLockScreen(Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()))
  }

  @Test
  fun jsSchedulesAnAlarm() {
    val at = now() + 60_000
    // The arguments are given as JS sends them, with numbers as doubles; the Record conversion
    // turns them into Int fields such as hour and minute, and skips any field that is left out.
    app.reactHost.callFunction("AmarMedsAlarm", "schedule", mapOf("id" to "js", "daily" to false, "at" to at.toDouble(),
      "doseKey" to "dose-js", "title" to "Time for js", "body" to "Take js", "snoozeMinutes" to 10.0, "hour" to 8.0, "minute" to 30.0))
    assertEquals(spec("js", 8, 30, daily = false, at = at), AlarmStore.get(app, "js"))
    assertEquals(listOf("js" to at), armed())
  }

  @Test
  fun jsHearsEventsAndCollectsTheQueuedActionsOnce() {
    val heard = mutableListOf<Any?>()
    // The listener collects each event's type: `ringing` comes from the fire and `taken` from the
    // tap.
    app.reactHost.addListener("AmarMedsAlarm", "onAlarmEvent") { heard += it["type"] }
    fire(spec("j"))
    tap(ringing(), 0)
    assertEquals(listOf("ringing", "taken"), heard)
    assertEquals("taken", JSONArray(app.reactHost.callFunction("AmarMedsAlarm", "takeActions") as String).getJSONObject(0).getString("action"))
    assertEquals("[]", app.reactHost.callFunction("AmarMedsAlarm", "takeActions"))
  }

  @Test
  fun jsLetsTheAlarmScreenGo() {
    // An activity opened on the alarm link plays the alarm screen.
    val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("melvatro://alarm"))).setup().get()
    fire(spec("g"))
    assertTrue(overLockScreen(screen))
    // This stops the service, so `deliver` destroys it; it also cancels the notification and
    // clears the lock-screen flags on the current activity.
    app.reactHost.callFunction("AmarMedsAlarm", "dismissAlarmScreen")
    deliver()
    assertNull(service)
    assertEquals(0, notifications.size())
    assertFalse(overLockScreen(screen))
  }
}
