package expo.modules.amarmedsalarm

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/** Expo-side options record; converted to an [AlarmSpec] on the native side. */
class AlarmOptions : Record {

  @Field var id: String = ""
  /** A recurring daily alarm when true; a one-shot when false. */
  @Field var daily: Boolean = true
  /** Daily time of day, 0-23 / 0-59. */
  @Field var hour: Int = 0
  @Field var minute: Int = 0
  /** Epoch millis for a one-shot fire time. */
  @Field var at: Double = 0.0
  /** Epoch millis of the alarm's end. */
  @Field var endsAt: Double = 0.0
  @Field var doseKey: String = ""
  @Field var title: String = ""
  @Field var body: String = ""
  @Field var takeLabel: String = "Taken"
  @Field var snoozeLabel: String = "Snooze"
  @Field var channelName: String = "Medicine alarms"
  /**
   * Multiplied by 60,000 when snoozing, so 10 gives 600,000 ms.
   */
  @Field var snoozeMinutes: Int = 10
  /** Medicine name and grouping title, mirrored into [AlarmSpec]. */
  @Field var name: String = ""
  @Field var groupTitle: String = ""

  /**
   * Fields map one to one. at and endsAt are truncated to whole millis.
   */
  fun toSpec(): AlarmSpec =
    AlarmSpec(
      id = id,
      hour = hour,
      minute = minute,
      daily = daily,
      at = at.toLong(),
      doseKey = doseKey,
      title = title,
      body = body,
      takeLabel = takeLabel,
      snoozeLabel = snoozeLabel,
      channelName = channelName,
      snoozeMinutes = snoozeMinutes,
      name = name,
      groupTitle = groupTitle,
      endsAt = endsAt.toLong(),
    )
}
