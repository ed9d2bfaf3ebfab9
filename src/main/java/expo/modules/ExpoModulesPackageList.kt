package expo.modules

import expo.modules.amarmedsalarm.AlarmPackage
import expo.modules.amarmedsalarm.AmarMedsAlarmModule
import expo.modules.core.interfaces.Package
import expo.modules.kotlin.modules.Module

/** The app's Expo packages and modules, as Expo's autolinking lists them in an app build. */
object ExpoModulesPackageList {
  val packageList: List<Package> = listOf(AlarmPackage())

  val modulesList: List<Class<out Module>> = listOf(AmarMedsAlarmModule::class.java)
}
