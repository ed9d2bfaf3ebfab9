/*
 * Persists alarm specs and a queue of dose actions in private SharedPreferences. Alarms are stored
 * as one JSON object keyed by id, and put and remove read the whole map through all, change it and
 * rewrite it. Actions form a JSON array that addAction appends to and takeActions returns and
 * clears. Public methods are synchronized on the object, so these read-modify-write steps don't
 * interleave within the process.
 */
package expo.modules.amarmedsalarm

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/** Persistence for alarm specs and queued dose actions. */
object AlarmStore {
    private const val PREFS = "melvatro_alarms"
    private const val KEY_ALARMS = "alarms"
    private const val KEY_ACTIONS = "actions"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun all(context: Context): Map<String, AlarmSpec> {
        val raw = prefs(context).getString(KEY_ALARMS, null) ?: return emptyMap()
        return try {
            val obj = JSONObject(raw)
            // If any single entry fails to parse, the catch below discards the whole map, not just
            // that entry.
            obj.keys().asSequence().associateWith { AlarmSpec.fromJson(obj.getJSONObject(it)) }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    @Synchronized
    fun get(context: Context, id: String): AlarmSpec? = all(context)[id]

    @Synchronized
    fun put(context: Context, spec: AlarmSpec) {
        // A spec with an existing id replaces the old one, because adding a pair to a map
        // overwrites that key.
        write(context, all(context) + (spec.id to spec))
    }

    @Synchronized
    fun remove(context: Context, id: String) {
        write(context, all(context) - id)
    }

    private fun write(context: Context, alarms: Map<String, AlarmSpec>) {
        val obj = JSONObject()
        alarms.forEach { (id, spec) -> obj.put(id, spec.toJson()) }
        prefs(context).edit().putString(KEY_ALARMS, obj.toString()).apply()
    }

    /**
     * Queues a dose action for JS to collect via [takeActions].
     *
     * [until] is stored with the action only when it is non-null.
     */
    @Synchronized
    fun addAction(context: Context, doseKey: String, action: String, at: Long, until: Long?) {
        val arr = try {
            // A stored value that is not a valid array is replaced by an empty one, dropping
            // earlier actions.
            JSONArray(prefs(context).getString(KEY_ACTIONS, "[]"))
        } catch (e: Exception) {
            JSONArray()
        }
        val entry = JSONObject()
            .put("doseKey", doseKey)
            .put("action", action)
            .put("at", at)
        if (until != null) entry.put("until", until)
        arr.put(entry)
        prefs(context).edit().putString(KEY_ACTIONS, arr.toString()).apply()
    }

    @Synchronized
    fun takeActions(context: Context): String {
        val raw = prefs(context).getString(KEY_ACTIONS, "[]") ?: "[]"
        // Clearing right after reading means each queued action is handed to only one caller.
        prefs(context).edit().remove(KEY_ACTIONS).apply()
        return raw
    }
}
