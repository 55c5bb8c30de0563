// Stand-in for the autostarter library's AutoStartPermissionHelper (not served by any registry):
// knows a few vendors' auto-start settings screens and opens the first one present on the device.
package com.judemanutd.autostarter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class AutoStartPermissionHelper private constructor() {

    /**
     * True when this device's vendor is one we know and, if [onlyIfSupported], one of its
     * auto-start screens actually resolves here.
     */
    fun isAutoStartPermissionAvailable(context: Context, onlyIfSupported: Boolean = false): Boolean {
        val screens = screensForThisDevice()
        if (screens.isEmpty()) return false
        return !onlyIfSupported || screens.any { resolves(context, it) }
    }

    /** Opens the first of this vendor's auto-start screens that resolves; false when none does. */
    fun getAutoStartPermission(context: Context): Boolean {
        val screen = screensForThisDevice().firstOrNull { resolves(context, it) } ?: return false
        context.startActivity(intentFor(screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    private fun screensForThisDevice(): List<ComponentName> =
        SCREENS[(Build.MANUFACTURER ?: "").lowercase()].orEmpty()

    private fun intentFor(screen: ComponentName): Intent = Intent().setComponent(screen)

    @Suppress("DEPRECATION")
    private fun resolves(context: Context, screen: ComponentName): Boolean {
        val pm = context.packageManager
        val intent = intentFor(screen)
        return pm.resolveActivity(intent, 0) != null || pm.queryIntentActivities(intent, 0).isNotEmpty()
    }

    companion object {
        private val INSTANCE = AutoStartPermissionHelper()

        @JvmStatic
        fun getInstance(): AutoStartPermissionHelper = INSTANCE

        private fun screen(pkg: String, cls: String) = ComponentName(pkg, cls)

        private val HUAWEI = listOf(
            screen("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            screen("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
        )

        /** Vendor (Build.MANUFACTURER lower-cased) → its auto-start settings screens, most likely first. */
        private val SCREENS: Map<String, List<ComponentName>> = mapOf(
            "xiaomi" to listOf(
                screen("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            ),
            "redmi" to listOf(
                screen("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            ),
            "huawei" to HUAWEI,
            "honor" to HUAWEI,
            "oppo" to listOf(
                screen("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                screen("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            ),
            "vivo" to listOf(
                screen("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                screen("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            ),
            "samsung" to listOf(
                screen("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
                screen("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            ),
            "asus" to listOf(
                screen("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"),
            ),
            "letv" to listOf(
                screen("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            ),
            "oneplus" to listOf(
                screen("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"),
            ),
        )
    }
}
