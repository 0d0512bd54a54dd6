package app.spay

import android.content.Context
import android.content.pm.PackageManager

/** Покзывает имя приложения из Android Manifest. **/
class AppLabelProvider(val context: Context) {

    /**
     * @param packageName —- package name приложения, для которого будет искаться имя.
     */
    fun getAppLabel(packageName: String): String? {
        // Returns null only when the package is not found; other exceptions propagate.
        return try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // The label is cast to String, so any other CharSequence type throws here.
            packageManager.getApplicationLabel(applicationInfo) as String
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
