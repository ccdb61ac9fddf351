package app.appcontext

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

/**
 * The running application and facts about its install: the Application is handed over in
 * attachBaseContext, before anything else reads it. The game version the account SDK reports
 * and the version the user agreement is accepted for are both the app's version name, so an
 * update asks for the agreement again.
 */
@SuppressLint("StaticFieldLeak")
object AppInfo2 {

    private var application: Application? = null

    @JvmStatic
    fun attach(app: Application) {
        application = app
    }

    /** Throws IllegalStateException when read before [attach]. */
    @JvmStatic
    fun getApplication(): Application =
        application ?: throw IllegalStateException("AppInfo2.attach has not run")

    @JvmStatic
    fun getAppContext(): Context = getApplication().applicationContext ?: getApplication()

    @JvmStatic
    fun getVersionName(): String {
        val app = application ?: return ""
        return try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @JvmStatic
    fun getAppVersion(): String = getVersionName()

    @JvmStatic
    fun getGameVersion(): String = getVersionName()

    @JvmStatic
    fun getAgreementVersion(): String = getVersionName()

    /** The SIM operator's name, "" without one. */
    @JvmStatic
    fun getIspName(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return try {
            telephony?.simOperatorName ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}
