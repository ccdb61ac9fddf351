/*
 * Finds this app's own launcher activity and starts it in a new or reset task. It asks the package
 * manager for MAIN/LAUNCHER activities and keeps the first one whose package matches. Lookup
 * errors are logged, and the class is then null.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import app.log.SoraLog
import kotlin.jvm.JvmStatic

object LauncherUtil {
    /**
     * 启动当前应用程序的启动Activity
     *
     * 创建一个指向当前应用程序启动Activity的LAUNCHER类别意图并启动它
     *
     * @param context 上下文，用于启动活动该上下文应为应用程序中的活动或应用程序上下文
     */
    @JvmStatic
    fun startLauncherActivity(context: Context) {
        val intent = Intent(context, getLauncherActivityClass(context)).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            action = Intent.ACTION_MAIN
            // NEW_TASK lets a non-Activity context start the activity; RESET_TASK_IF_NEEDED brings
            // an existing task forward in its reset state.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        }
        context.startActivity(intent)
    }

    /**
     * 获取应用程序的启动Activity类
     *
     * 寻找并返回应用程序的启动Activity类如果未找到或查找出错，则返回null
     */
    fun getLauncherActivityClass(context: Context): Class<*>? {
        try {
            // 创建一个隐式意图来查询启动所有MAIN和LAUNCHER类别的Activity
            val resolveIntent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            // 查询所有匹配的Activity
            val resInfos: List<ResolveInfo> =
                context.packageManager.queryIntentActivities(resolveIntent, 0)
            // 遍历查询结果，找到与当前应用程序包名匹配的Activity
            for (info in resInfos) {
                // If the app declares several launcher activities, the one the package manager
                // lists first is returned.
                if (info.activityInfo.packageName == context.packageName) {
                    // 尝试通过Activity信息中的类名来获取Class对象
                    return Class.forName(info.activityInfo.name)
                }
            }
        } catch (e: Exception) {
            SoraLog.instance.debug("getLauncherActivity error ,e:${e.message}")
        }
        return null // 如果未找到匹配的Activity，返回null
    }
}
