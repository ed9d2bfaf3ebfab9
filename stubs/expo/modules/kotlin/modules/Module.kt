// Stand-in for Expo's module API: a Module and the ModuleDefinition it gives.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

abstract class Module {
  lateinit var appContext: AppContext
  val definitionData by lazy { definition() }

  abstract fun definition(): ModuleDefinitionBuilder

  fun sendEvent(name: String, body: Map<String, Any?>) {
    if (name in definitionData.events) appContext.listeners["${definitionData.name}.$name"]?.forEach { it(body) }
  }
}

fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block)

class ModuleDefinitionBuilder {
  var name = ""
  val events = mutableListOf<String>()
  var onCreate: () -> Unit = {}
  var onDestroy: () -> Unit = {}
  val functions = mutableMapOf<String, (List<Any?>) -> Any?>()

  fun Name(name: String) {
    this.name = name
  }

  fun Events(vararg names: String) {
    events += names
  }

  fun OnCreate(body: () -> Unit) {
    onCreate = body
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy = body
  }

  fun Function(name: String, body: () -> Any?) {
    functions[name] = { body() }
  }

  inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R) {
    functions[name] = { args -> body(fromJs(args[0], P0::class.java) as P0) }
  }

  /** A JS object (a map) becomes a [Record] field by field; JS numbers arrive as doubles. */
  fun fromJs(value: Any?, type: Class<*>): Any? {
    // Only Record parameters are converted here; any other argument goes through a checked cast
    // unchanged, so a JS double given to an Int parameter fails. Expo itself converts JS values to
    // the declared type.
    if (!Record::class.java.isAssignableFrom(type)) return value
    val record = type.getDeclaredConstructor().newInstance()
    for (field in type.declaredFields.filter { it.isAnnotationPresent(Field::class.java) }) {
      val js = (value as Map<*, *>)[field.name] ?: continue
      field.isAccessible = true
      field.set(record, if (field.type == Int::class.java) (js as Number).toInt() else js)
    }
    return record
  }
}
