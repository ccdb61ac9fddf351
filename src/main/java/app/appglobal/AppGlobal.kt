package app.appglobal

import android.app.Application

object AppGlobal {

     /**
      * Must be assigned before any read; reading it earlier throws
      * UninitializedPropertyAccessException.
      */
     @JvmStatic
     lateinit var playApp: Application

}
