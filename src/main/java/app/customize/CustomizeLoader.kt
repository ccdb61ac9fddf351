package app.customize

import android.content.Context
import com.zennorio.scaffold.customize.CustomizeConfig
import com.google.gson.Gson
import java.nio.charset.Charset

object CustomizeLoader {

    @get:JvmName("configValue") @set:JvmName("configValue")
    var config: CustomizeConfig? = null

    /** The loader itself, for callers that reach it as an instance. */
    val instance: CustomizeLoader get() = this

    /** The loaded config, or null before loadConfig. */
    fun get(): CustomizeConfig? = config
    /**
     * Any failure opening or parsing customize.json is swallowed, so the previously held config
     * (null if never set) stays in place.
     */
    fun loadConfig(context: Context){
        try {
            val inputStream = context.assets.open("customize.json")
            val string = inputStream.use { it.readBytes() }.toString(Charset.forName("UTF-8"))
            config = Gson().fromJson(string, CustomizeConfig::class.java)
        }catch (e: Exception){}
    }

    fun setConfig(b: CustomizeConfig?) {
        this.config = b
    }

    fun getConfig():CustomizeConfig?  {
        return this.config
    }

}
