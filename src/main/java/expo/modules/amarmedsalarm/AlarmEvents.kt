package expo.modules.amarmedsalarm

/**
 * Fan-out for alarm events ("ringing", "taken", "snoozed") to a single
 * listener, so the JS side can react to them.
 */
object AlarmEvents {
  /**
   * Volatile, so a listener assigned on one thread is visible to emit on another.
   */
  @Volatile
  var listener: ((type: String, doseKey: String, until: Long?) -> Unit)? = null

  fun emit(type: String, doseKey: String, until: Long?) {
    try {
      listener?.invoke(type, doseKey, until)
    } catch (_: Exception) {
      // Never let a UI-side emit take down the alarm pipeline.
    }
  }
}
