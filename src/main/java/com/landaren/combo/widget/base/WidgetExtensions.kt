/*
 * Extension helpers for an app-widget module. The `bind` functions inflate a ViewBinding by
 * calling its generated static `inflate` method through reflection. The RemoteViews helpers attach
 * click PendingIntents that open a URL, open the settings screen, or broadcast an action to a
 * widget provider. The View helpers ignore repeated clicks using an RxBinding click stream
 * throttled in time.
 */
package com.landaren.combo.widget.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.landaren.combo.widget.hkrpg.bg.SRCSettingsActivity

import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

inline fun <reified T : ViewBinding> LayoutInflater.bind(
    parent: ViewGroup? = null,
    attachToRoot: Boolean = false
): T {
    // Without a parent, the one-argument `inflate(LayoutInflater)` overload is looked up and
    // invoked. A null or wrongly typed result becomes an InflateException.
    if (parent == null) {
        return T::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, this) as? T ?: throw InflateException("Cant inflate ViewBinding ${T::class.java.name}")
    }
    // Inflated without attaching; the root is added manually when requested
    return (T::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    ).invoke(null, this, parent, false) as? T)?.apply {
        // The three-argument overload is always invoked with false. The root is then added here,
        // only when the caller asked for it.
        if (attachToRoot) {
            parent.addView(root)
        }
    } ?: throw InflateException("Cant inflate ViewBinding ${T::class.java.name}")
}

inline fun <reified T : ViewBinding> Activity.bind(): T {
    return T::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(null, layoutInflater) as? T ?: throw InflateException("Cant inflate ViewBinding ${T::class.java.name}")
}

/**
 * Inflation is deferred until first access, so it runs at most once and not before
 * `layoutInflater` can be used.
 */
inline fun <reified T : ViewBinding> Activity.lazyBind() = lazy { this.bind<T>() }

fun Context.isWidgetExist(provider: Class<out AppWidgetProvider>): Boolean {
    return getWidgetIds(provider).isNotEmpty()
}

fun Context.getWidgetIds(provider: Class<out AppWidgetProvider>): IntArray {
    // If the AppWidgetManager service is unavailable, this returns an empty array, so
    // `isWidgetExist` reports false rather than failing.
    val appWidgetManager = ContextCompat.getSystemService(this, AppWidgetManager::class.java)
        ?: return intArrayOf()
    return appWidgetManager.getAppWidgetIds(ComponentName(this, provider))
}

fun RemoteViews.setOpenGameAction(context: Context, viewId: Int, url: String) {
    val gameUrl = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(url)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Setting the package limits resolution of the VIEW intent to activities of this app.
        `package` = context.packageName
    }
    // Request code 0 is shared with the settings action. The intents still differ by data or
    // component, so they yield separate PendingIntents.
    val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        gameUrl,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, pendingIntent)
}

fun RemoteViews.setOpenSettingAction(context: Context, viewId: Int) {
    val settingIntent = Intent(context, SRCSettingsActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        `package` = context.packageName
    }
    val settingPendingIntent = PendingIntent.getActivity(
        context,
        0,
        settingIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, settingPendingIntent)
}

inline fun <reified T : AppWidgetProvider> RemoteViews.setClickAction(
    context: Context,
    viewId: Int,
    action: String,
    data: Bundle? = null
) {
    val intent = Intent(context, T::class.java).apply {
        this.action = action
        // A null bundle adds no extras. The provider receives only the action string.
        if (data != null) {
            putExtras(data)
        }
    }
    // The view id is the request code, so each view keeps its own broadcast PendingIntent and
    // its own Bundle.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        viewId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, pendingIntent)
}

fun RemoteViews.setBackgroundResource(viewId: Int, resId: Int) {
    // `setInt` calls the named view method with the int argument when the widget is applied.
    setInt(viewId, "setBackgroundResource", resId)
}

fun RemoteViews.setMaxWidth(viewId: Int, width: Int) {
    setInt(viewId, "setMaxWidth", width)
}

fun View.onClick(onClick: () -> Unit) {
    // With a 500 ms window, clicks at 0, 200 and 600 ms let through only those at 0 and 600.
    throttleFirstClick(duration = 500) {
        onClick()
    }
}

/**
 * 防误触点击（单位时间内多次点击, 限制只触发第一次）
 */
@SuppressLint("CheckResult")
fun View.throttleFirstClick(duration: Long, action: Consumer<Any>) {
    // Exceptions from the action are caught and printed here. Otherwise they would reach the error
    // handler and end the subscription, so later clicks would stop working.
    val safeAction = { value: Any ->
        try {
            action.accept(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    RxView.clicks(this)
        .throttleFirst(duration, TimeUnit.MILLISECONDS)
        .subscribe(
            {
                safeAction(it)
            },
            {
                // Errors from the click stream are ignored
            }
        )
}
