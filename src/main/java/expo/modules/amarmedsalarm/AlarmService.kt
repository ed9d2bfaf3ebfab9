/*
 * Keeps one foreground service ringing for every alarm that fires while it runs. Each start
 * command merges the fired specs into `specs` by id and reposts the foreground notification for
 * the whole group. It starts the looping alarm player on the first command only, and restarts the
 * `RING_MILLIS` timer. When the timer runs out, `miss` silences the player, leaves the missed
 * notification under the same id, and stops the service. `stop` from outside instead stops the
 * service and cancels the notification. `onDestroy` clears both the timer and the player, so
 * neither outlives the service.
 */
package expo.modules.amarmedsalarm

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

/**
 * Rings: the doses that fire together share one foreground notification while the alarm sound
 * loops. Unanswered after [RING_MILLIS], it leaves the missed notification and ends.
 */
class AlarmService : Service() {
  private val specs = mutableListOf<AlarmSpec>()
  private var player: MediaPlayer? = null
  private val handler = Handler(Looper.getMainLooper())
  private val missed = Runnable { miss() }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val fired = intent?.getStringExtra("melvatroAlarmSpec")?.let { AlarmSpec.listFromJson(it) }.orEmpty()
    // An id that fires again replaces its earlier copy instead of appearing twice. A null intent
    // gives an empty list, so the group stays as it was.
    specs.removeAll { ringing -> fired.any { it.id == ringing.id } }
    specs += fired
    ServiceCompat.startForeground(
      this,
      AlarmNotifications.NOTIFICATION_ID,
      AlarmNotifications.ringing(this, specs),
      ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
    )
    // Only the first command builds the player, and later ones leave the running sound alone.
    // `prepare` is synchronous, so the sound is playing before the command returns.
    if (player == null) player = MediaPlayer().apply {
      setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
      setDataSource(this@AlarmService, Uri.parse("android.resource://$packageName/${R.raw.melvatro_alarm}"))
      isLooping = true
      prepare()
      start()
    }
    // Each dose that joins gives the group the full ringing time again.
    handler.removeCallbacks(missed)
    handler.postDelayed(missed, RING_MILLIS)
    // If the process is killed, the system does not restart this service with a null intent.
    return START_NOT_STICKY
  }

  private fun miss() {
    silence()
    // DETACH keeps the ringing notification shown after foreground ends, so the missed one posted
    // next under the same id replaces it in place.
    ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
    getSystemService(NotificationManager::class.java)
      .notify(AlarmNotifications.NOTIFICATION_ID, AlarmNotifications.missed(this, specs))
    stopSelf()
  }

  private fun silence() {
    player?.run {
      stop()
      release()
    }
    player = null
  }

  override fun onDestroy() {
    handler.removeCallbacks(missed)
    silence()
    super.onDestroy()
  }

  companion object {
    const val RING_MILLIS = 60_000L

    fun start(context: Context, spec: AlarmSpec) {
      ContextCompat.startForegroundService(
        context,
        Intent(context, AlarmService::class.java).putExtra("melvatroAlarmSpec", spec.toJson().toString()),
      )
    }

    /** Ends the sound and the service, and removes the ringing or missed notification. */
    fun stop(context: Context) {
      // Stopping the service runs `onDestroy`, which drops the pending timeout and the player.
      context.stopService(Intent(context, AlarmService::class.java))
      AlarmNotifications.cancel(context)
    }
  }
}
