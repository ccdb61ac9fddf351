package com.landaren.combo.config

import android.content.Context
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.utils.PackageAreaEnvUtils
import java.io.BufferedReader
import java.io.InputStreamReader

object ConfigCenter {

    private lateinit var currentConfig: EnvConfig

    /**
     * All environment configurations.
     * */
    private var configs: List<EnvConfig> = ArrayList()

    /**
     * SDK configurations which may be used at runtime.
     * */
    private lateinit var runtimeConfig: RuntimeConfig

    private val prodConfig = ComboProdConfig()

    private lateinit var applicationContext: Context

    /**
     * Built on first use from applicationContext, so it cannot be touched before init.
     */
    private val packageConfig by lazy {
        PackageConfig(applicationContext)
    }

    private fun loadEnvConfiguration(context: Context): List<EnvConfig> {
        val assets = context.assets
        val stream = assets.open("server_env_config.json")
        return BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8 * 1024).use {
            val config = it.readText()
            return@use Gson().fromJson(config, object : TypeToken<ArrayList<EnvConfig>>() {}.type)
        }
    }

    private fun loadRuntimeConfiguration(context: Context): RuntimeConfig {
        val assets = context.assets
        val stream = assets.open("runtime_config.json")
        val innerConfig = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8 * 1024).use {
            val config = it.readText()
            RuntimeConfig(config)
        }
        return innerConfig
    }

    /**
     * Initialize application context.
     * */
    fun init(context: Context) {
        // Must be assigned first, because a failed loadConfig shows a toast with it and
        // packageConfig reads it lazily.
        applicationContext = context
        configs = loadEnvConfiguration(context)
        runtimeConfig = loadRuntimeConfiguration(context)
        // The default env must exist in server_env_config.json. Otherwise the fallback returns
        // currentConfig before it has ever been assigned, and that throws.
        currentConfig = loadConfig(PackageAreaEnvUtils.getDefaultConfigEnv(context))

        prodConfig.init(context)

        // This is the first access, so the lazy packageConfig is created here.
        ExternModulesManager.getComboExternContext().setPackageConfig(packageConfigJSONObject())
    }

    /**
     * Load environment configuration by target environment.
     *
     * @param env Environment tag. see more [EnvConfig]
     * @return [EnvConfig]
     * */
    fun loadConfig(env: Int): EnvConfig {
        // If several entries share an env, the first in file order wins.
        val cfg = configs.find {
            it.env == env
        }
        cfg?.let {
            return it
        }
        showErrorToast("cannot find env: $env in runtime configurations.")
        // An unknown env keeps the active config, so setEnv with an unknown env leaves the
        // environment unchanged and only shows a toast.
        return currentConfig
    }

    /**
     * Load environment configuration by target environment with specific game biz.
     *
     * @param env Environment tag. see more [EnvConfig]
     * @param gameBiz [EnvConfig.gameBiz]
     * @return [EnvConfig]
     * */
    fun loadConfig(env: Int, gameBiz: String): EnvConfig {
        // An empty gameBiz means matching on env alone.
        if (gameBiz == "") {
            return loadConfig(env)
        }
        val cfg = configs.find {
            it.env == env && it.gameBiz == gameBiz
        }
        cfg?.let {
            return it
        }
        showErrorToast("cannot find env=$env && biz=$gameBiz in runtime configurations.")
        return currentConfig
    }

    private fun showErrorToast(msg: String) {
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Get current environment configuration.
     *
     * @return [EnvConfig]
     * */
    fun currentConfig(): EnvConfig {
        return currentConfig
    }

    /**
     * Set current environment use default gameBiz.
     * @param env Environment tag. see more [EnvConfig]
     * */
    fun setEnv(env: Int) {
        currentConfig = loadConfig(env)
    }

    /**
     * Set current environment with specific game biz.
     *
     * @param env Environment tag. see more [EnvConfig]
     * @param gameBiz [EnvConfig.gameBiz]
     * */
    fun setEnv(env: Int, gameBiz: String) {
        currentConfig = loadConfig(env, gameBiz)
    }

    /**
     * Available [EnvConfig] list in current environment.
     *
     * @return [EnvConfig] list
     * */
    fun configurations(): List<EnvConfig> {
        return configs
    }

    /**
     * [RuntimeConfig]
     * */
    fun runtimeConfig(): RuntimeConfig {
        return runtimeConfig
    }

    fun prodConfig() = prodConfig

    fun packageConfig() = packageConfig

    fun packageConfigJSONObject() = packageConfig.packageConfig()

}
