package expo.modules.amarmedsalarm

import org.json.JSONArray
import org.json.JSONObject

/**
 * A medicine alarm as the JS layer describes it.
 */
data class AlarmSpec(
    val id: String,
    val hour: Int,
    val minute: Int,
    /** Repeats at the same local time every day instead of firing once. */
    val daily: Boolean,
    /** Epoch millis of the next fire time. */
    val at: Long,
    val doseKey: String,
    val title: String,
    val body: String,
    val takeLabel: String,
    val snoozeLabel: String,
    val channelName: String,
    val snoozeMinutes: Int,
    // Display metadata.
    val name: String = "",
    val groupTitle: String = "",
    /**
     * Epoch millis after which this alarm must not fire again, or 0 for none.
     */
    val endsAt: Long = 0,
) {
    /** Whether [time] is past this alarm's end date and it must stay retired. */
    fun endedBy(time: Long): Boolean = endsAt > 0 && time > endsAt

    /**
     * Writes every key fromJson reads; a field added here must also be read back there, or it is
     * lost across a store round trip.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("hour", hour)
        .put("minute", minute)
        .put("daily", daily)
        .put("at", at)
        .put("doseKey", doseKey)
        .put("title", title)
        .put("body", body)
        .put("takeLabel", takeLabel)
        .put("snoozeLabel", snoozeLabel)
        .put("channelName", channelName)
        .put("snoozeMinutes", snoozeMinutes)
        .put("name", name)
        .put("groupTitle", groupTitle)
        .put("endsAt", endsAt)

    companion object {
        // Only id is required, and a missing id throws. Other fields fall back to defaults, and
        // snoozeMinutes is clamped, so 0 becomes 1 and 500 becomes 120.
        fun fromJson(o: JSONObject): AlarmSpec = AlarmSpec(
            id = o.getString("id"),
            hour = o.optInt("hour"),
            minute = o.optInt("minute"),
            daily = o.optBoolean("daily"),
            at = o.optLong("at"),
            doseKey = o.optString("doseKey"),
            title = o.optString("title"),
            body = o.optString("body"),
            takeLabel = o.optString("takeLabel", "Taken"),
            snoozeLabel = o.optString("snoozeLabel", "Snooze"),
            channelName = o.optString("channelName", "Medicine alarms"),
            snoozeMinutes = o.optInt("snoozeMinutes", 10).coerceIn(1, 120),
            name = o.optString("name"),
            groupTitle = o.optString("groupTitle"),
            endsAt = o.optLong("endsAt"),
        )

        /**
         * Parses either a JSON array of specs, or a single JSON object.
         * Returns an empty list if the input can't be parsed.
         */
        fun listFromJson(raw: String): List<AlarmSpec> = try {
            // Leading whitespace is skipped, so "  [...]" parses as an array; any other text is
            // tried as a single object.
            if (raw.trimStart().startsWith("[")) {
                val arr = JSONArray(raw)
                (0 until arr.length()).map { fromJson(arr.getJSONObject(it)) }
            } else {
                listOf(fromJson(JSONObject(raw)))
            }
        } catch (e: Exception) {
            // One malformed element discards the whole list, not just that entry.
            emptyList()
        }

        fun listToJson(specs: List<AlarmSpec>): String {
            val arr = JSONArray()
            specs.forEach { arr.put(it.toJson()) }
            return arr.toString()
        }
    }
}
