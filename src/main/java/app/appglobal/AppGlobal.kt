/*
 * Holds one Application in playApp for global access; it must be assigned, as setApp does, before
 * any read, or lateinit throws.
 */
package app.appglobal

import android.app.Application

object AppGlobal {

     @JvmStatic
     lateinit var playApp: Application

     /** The same Application as [playApp]. */
     @get:JvmName("app")
     val app: Application get() = playApp

     @JvmStatic
     fun getApp(): Application = playApp

     @JvmStatic
     fun setApp(application: Application) {
          playApp = application
     }

}
