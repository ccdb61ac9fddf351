/*
 * Reflection helpers that reach singletons and map-taking methods by name, logging and swallowing
 * lookup and call failures instead of throwing them. classLoading loads a class by name and calls
 * its no-argument getInstance, either statically or on a Kotlin Companion object, and returns the
 * result as T. invoke and invokeReturn both look up a public one-parameter method taking a Map on
 * a given object and call it with the supplied map. The first reports only whether the call
 * completed; the second passes back the returned value.
 */
package com.torvinor.framework.utils

import android.text.TextUtils
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class ClassUtils {

    companion object {

        /**
         * Returns null for an empty name, a class that cannot be loaded, or a missing Companion
         * field or getInstance method. An IllegalAccessException, IllegalArgumentException or
         * InvocationTargetException during the call is logged and also yields null. Being inline
         * and reified, T is known at each call site, so the final cast is checked against the real
         * type.
         */
        @Deprecated("将会被移除，不建议使用")
        @Throws(IllegalAccessException::class)
        inline fun <reified T> classLoading(className: String, isKotlin: Boolean): T? {
            ComboLog.d("class loading className : " + className + ",isKotlin : " + isKotlin)
            if (TextUtils.isEmpty(className)) {
                ComboLog.w("class name is null")
                return null
            }
            var clzz: Class<T>
            try {
                // The cast to Class<T> is unchecked, so any loadable class passes here.
                // ClassNotFoundException and any other failure from forName are caught and become
                // a null result.
                clzz = Class.forName(className) as Class<T>
            } catch (exception: Exception) {
                ComboLog.w("class name can not for name to T ." + Log.getStackTraceString(exception))
                return null
            }
            var t: T? = null
            var method: Method? = null
            // For Kotlin classes getInstance lives on the Companion object, which becomes the receiver
            var companion: Any? = null

            if (isKotlin) {
                var field: Field
                try {
                    // Companion is the static field Kotlin creates for a companion object, so
                    // get(null) reads it without an instance. getDeclaredMethod then searches only
                    // the companion's own class, not its supertypes.
                    field = clzz.getDeclaredField("Companion")
                    field.isAccessible = true
                    companion = field.get(null)
                    method = companion!!.javaClass.getDeclaredMethod("getInstance")
                } catch (e: NoSuchFieldException) {
                    ComboLog.w("$className NoSuchFieldException ,Failed to invoke, ignored")
                    ComboLog.v("it can not find field 'Companion'." + Log.getStackTraceString(e))
                    return null
                } catch (e: NoSuchMethodException) {
                    ComboLog.w("$className NoSuchMethodException ,Failed to invoke, ignored")
                    ComboLog.v("it can not find method 'getInstance'." + Log.getStackTraceString(e))
                    return null
                }

            } else {
                try {
                    // Without isKotlin, companion stays null, so the invoke below passes a null
                    // receiver and getInstance has to be a static method declared on clzz itself.
                    method = clzz.getDeclaredMethod("getInstance")
                } catch (e: NoSuchMethodException) {
                    ComboLog.w("$className NoSuchMethodException ,Failed to invoke, ignored")
                    ComboLog.v("it can not find method 'getInstance'." + Log.getStackTraceString(e))
                    return null
                }

            }
            try {
                // Every path that did not return has set method by now. InvocationTargetException
                // wraps whatever getInstance itself threw; all three caught types leave t null.
                t = method?.invoke(companion) as T
            } catch (e: IllegalAccessException) {
                ComboLog.w("$className IllegalAccessException,Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: IllegalArgumentException) {
                ComboLog.w("$className IllegalArgumentException,Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: InvocationTargetException) {
                ComboLog.w("$className InvocationTargetException,Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            }
            return t
        }

        /**
         * getMethod finds only public methods, inherited ones included, whose single parameter
         * type is exactly java.util.Map, which is what MutableMap::class.java resolves to. params
         * is passed as is, even when null. Returns true once the call completes, discarding the
         * method's return value, and false for a null obj or any caught failure.
         */
        @Deprecated("不建议使用了，该方法马上就会被移除。只在渠道兼容使用几个版本过渡")
        fun invoke(obj: Any?, funcName: String, params: Map<String, Any?>?): Boolean {
            ComboLog.d("invoke: $funcName")
            if (obj == null) {
                ComboLog.w("obj is null, failed")
                return false
            }
            try {
                val method = obj.javaClass.getMethod(funcName, MutableMap::class.java)
                if (method != null) {
                    ComboLog.d("invoke success")
                    method.invoke(obj, params)
                    return true
                } else {
                    ComboLog.w("method is null")
                }
            } catch (e: NoSuchMethodException) {
                ComboLog.w("$funcName NoSuchMethodException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: IllegalAccessException) {
                ComboLog.w("$funcName IllegalAccessException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: IllegalArgumentException) {
                ComboLog.w("$funcName IllegalArgumentException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: InvocationTargetException) {
                ComboLog.w("$funcName InvocationTargetException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            }
            return false
        }

        /**
         * Same lookup and failure handling as invoke, but returns the called method's result. Null
         * therefore means a failure, a void method or a method that returned null, and callers
         * cannot tell these apart.
         */
        @Deprecated("不建议使用了，该方法马上就会被移除")
        fun invokeReturn(obj: Any?, funcName: String, params: Map<String, Any>?): Any? {
            ComboLog.d("invoke: " + funcName + ",params : " + params)
            if (obj == null) {
                ComboLog.w("obj is null, failed")
                return null
            }
            try {
                val method = obj.javaClass.getMethod(funcName, MutableMap::class.java)
                if (method != null) {
                    ComboLog.d("invoke success")
                    return method.invoke(obj, params)
                } else {
                    ComboLog.w("method is null")
                }
            } catch (e: NoSuchMethodException) {
                ComboLog.w("$funcName NoSuchMethodException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: IllegalAccessException) {
                ComboLog.w("$funcName IllegalAccessException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: IllegalArgumentException) {
                ComboLog.w("$funcName IllegalArgumentException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            } catch (e: InvocationTargetException) {
                ComboLog.w("$funcName InvocationTargetException, Failed to invoke, ignored")
                ComboLog.v(Log.getStackTraceString(e))
            }
            return null
        }
    }
}
