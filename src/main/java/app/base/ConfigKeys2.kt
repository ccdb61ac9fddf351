/*
 * Keeps process-wide launch settings in memory and defines the string keys and integer constants
 * that callers share. Everything sits in the EnvSettings companion of an interface, so callers
 * reach it as ConfigKeys2 members or through settings. Flags start false at every process start
 * and change only through their setters. The environment code and key fields are read from
 * RuntimeConfigManager once, when the companion is first initialized, while getAppKey2 and
 * getPayAppKey2 read the live config on every call. Every accessor from the preview flag onward
 * first offers the call to m__m and, when it redirects, uses the dispatched result instead of the
 * field.
 */
package app.base

import app.context.RuntimeConfigManager
import com.landaren.zennorio.commonlib.utils.isApplicationAttached
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * The interface declares no members of its own; all of its content is in the companion.
 */
interface ConfigKeys2 {

    /**
     * A named companion, so each member is reachable both as ConfigKeys2.member and as
     * ConfigKeys2.EnvSettings.member.
     */
    companion object EnvSettings {

        var m__m: RuntimeDirector? = null

        // The forms the callers reach these settings by.
        val settings: EnvSettings get() = this

        /**
         * getSignKey, getKeyAppKeyValue and getSignSalt all return getAppKey2, so the three always
         * give the same string and follow the current config.
         */
        fun getSignKey(): String = getAppKey2()

        fun getKeyAppKeyValue(): String = getAppKey2()

        fun getSignSalt(): String = getAppKey2()

        /**
         * Delegates to getSuperResolutionKey, so a redirect there also applies here.
         */
        fun superResolutionKey(): String = getSuperResolutionKey()

        // The launch switches (instant launch, a launch without the network-type check or the
        // node-test dialog, hiding the launch loading) and the entering-game state: in memory
        // like the flags below, all off at process start.
        private var instantLaunch = false
        private var skipNetworkCheck = false
        private var silentLaunch = false
        private var hideLoadingAllowed = false
        private var enteringGame = false

        fun isInstantLaunch(): Boolean = instantLaunch

        /**
         * These launch setters have no redirect check. A value lasts until the next call or the
         * end of the process.
         */
        fun setInstantLaunch(value: Boolean) {
            instantLaunch = value
        }

        fun isSkipNetworkCheck(): Boolean = skipNetworkCheck

        fun setSkipNetworkCheck(value: Boolean) {
            skipNetworkCheck = value
        }

        fun isSilentLaunch(): Boolean = silentLaunch

        fun setSilentLaunch(value: Boolean) {
            silentLaunch = value
        }

        /**
         * False unless setAllowHideLoading(true) has been called in this process.
         */
        fun allowHideLoading(): Boolean = hideLoadingAllowed

        fun setAllowHideLoading(value: Boolean) {
            hideLoadingAllowed = value
        }

        /** True while the game screen is being entered; a second start is then refused. */
        fun isInGame(): Boolean = enteringGame

        /**
         * Nothing in this holder clears the flag, so whoever sets it to true must set it back to
         * false.
         */
        fun setEnteringGame(value: Boolean) {
            enteringGame = value
        }

        /** True once this process's Application is attached, i.e. the app was launched. */
        fun isAppLaunched(): Boolean = isApplicationAttached()

        /**
         * Starts false in each process and is held only in memory.
         */
        private var previewEnabled: Boolean = false

        /**
         * A redirect returns whatever invocationDispatch gives, cast to Boolean, and the field is
         * not read; a result of any other type throws ClassCastException.
         */
        fun isPreviewEnabled(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 0)) {
                return director.invocationDispatch("-762d619e", 0, this, *EmptyArgs.EMPTY) as Boolean
            }
            return previewEnabled
        }

        /**
         * A redirected set returns before writing, so the field keeps its old value.
         */
        fun setPreviewEnabled(previewEnabled: Boolean) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 1)) {
                director.invocationDispatch("-762d619e", 1, this, previewEnabled)
                return
            }
            this.previewEnabled = previewEnabled
        }

        /**
         * Null until setDirectLinkIp is called.
         */
        private var directLinkIp: String? = null

        /**
         * The cast to String? lets a redirected call return null.
         */
        fun getDirectLinkIp(): String? {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 2)) {
                return director.invocationDispatch("-762d619e", 2, this, *EmptyArgs.EMPTY) as String?
            }
            return directLinkIp
        }

        /**
         * Passing null clears the address.
         */
        fun setDirectLinkIp(directLinkIp: String?) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 3)) {
                director.invocationDispatch("-762d619e", 3, this, directLinkIp)
                return
            }
            this.directLinkIp = directLinkIp
        }

        private var userLinkEnabled: Boolean = false

        fun isUserLinkEnabled(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 4)) {
                return director.invocationDispatch("-762d619e", 4, this, *EmptyArgs.EMPTY) as Boolean
            }
            return userLinkEnabled
        }

        fun setUserLinkEnabled(userLinkEnabled: Boolean) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 5)) {
                director.invocationDispatch("-762d619e", 5, this, userLinkEnabled)
                return
            }
            this.userLinkEnabled = userLinkEnabled
        }

        /**
         * Separate from userLinkEnabled; setting one leaves the other as it was.
         */
        private var directLinkEnabled: Boolean = false

        fun isDirectLinkEnabled(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 6)) {
                return director.invocationDispatch("-762d619e", 6, this, *EmptyArgs.EMPTY) as Boolean
            }
            return directLinkEnabled
        }

        fun setDirectLinkEnabled(directLinkEnabled: Boolean) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 7)) {
                director.invocationDispatch("-762d619e", 7, this, directLinkEnabled)
                return
            }
            this.directLinkEnabled = directLinkEnabled
        }

        /**
         * The dispatch link and dispatch region flags are independent; enabling one does not
         * enable the other.
         */
        private var dispatchLinkEnabled: Boolean = false

        fun isDispatchLinkEnabled(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 8)) {
                return director.invocationDispatch("-762d619e", 8, this, *EmptyArgs.EMPTY) as Boolean
            }
            return dispatchLinkEnabled
        }

        fun setDispatchLinkEnabled(dispatchLinkEnabled: Boolean) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 9)) {
                director.invocationDispatch("-762d619e", 9, this, dispatchLinkEnabled)
                return
            }
            this.dispatchLinkEnabled = dispatchLinkEnabled
        }

        private var dispatchRegionEnabled: Boolean = false

        fun isDispatchRegionEnabled(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 10)) {
                return director.invocationDispatch("-762d619e", 10, this, *EmptyArgs.EMPTY) as Boolean
            }
            return dispatchRegionEnabled
        }

        fun setDispatchRegionEnabled(dispatchRegionEnabled: Boolean) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 11)) {
                director.invocationDispatch("-762d619e", 11, this, dispatchRegionEnabled)
                return
            }
            this.dispatchRegionEnabled = dispatchRegionEnabled
        }

        /**
         * resolutionFlag and oldResolutionFlag are separate fields; setting one leaves the other
         * unchanged.
         */
        private var resolutionFlag: Boolean = false

        fun isResolutionFlag(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 12)) {
                return director.invocationDispatch("-762d619e", 12, this, *EmptyArgs.EMPTY) as Boolean
            }
            return resolutionFlag
        }

        fun setResolutionFlag(resolutionFlag: Boolean) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 13)) {
                director.invocationDispatch("-762d619e", 13, this, resolutionFlag)
                return
            }
            this.resolutionFlag = resolutionFlag
        }

        private var oldResolutionFlag: Boolean = false

        fun isOldResolutionFlag(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 14)) {
                return director.invocationDispatch("-762d619e", 14, this, *EmptyArgs.EMPTY) as Boolean
            }
            return oldResolutionFlag
        }

        fun setOldResolutionFlag(oldResolutionFlag: Boolean) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 15)) {
                director.invocationDispatch("-762d619e", 15, this, oldResolutionFlag)
                return
            }
            this.oldResolutionFlag = oldResolutionFlag
        }

        /**
         * Read from RuntimeConfigManager once, when EnvSettings is first initialized. A later
         * config change does not reach this field; only setEnvCode changes it.
         */
        private var envCode: Int = RuntimeConfigManager.getConfig().appEnv.env

        fun getEnvCode(): Int {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 16)) {
                return director.invocationDispatch("-762d619e", 16, this, *EmptyArgs.EMPTY) as Int
            }
            return envCode
        }

        /**
         * A redirected call leaves envCode unchanged, so getEnvCode keeps returning the old value
         * unless it is redirected too.
         */
        fun setEnvCode(envCode: Int) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 17)) {
                director.invocationDispatch("-762d619e", 17, this, envCode)
                return
            }
            this.envCode = envCode
        }

        /**
         * Taken from the config at initialization; setAppKey replaces it.
         */
        private var appKey: String = RuntimeConfigManager.getConfig().appEnv.appKey

        // 始终读取当前配置中的值
        fun getAppKey2(): String {
            // This method is also the source for getSignKey, getKeyAppKeyValue and getSignSalt, so
            // a redirect here changes all three.
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 18)) {
                return director.invocationDispatch("-762d619e", 18, this, *EmptyArgs.EMPTY) as String
            }
            return RuntimeConfigManager.getConfig().appEnv.appKey
        }

        fun setAppKey(appKey: String) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 19)) {
                director.invocationDispatch("-762d619e", 19, this, appKey)
                return
            }
            this.appKey = appKey
        }

        /**
         * Taken from the config at initialization; setPayAppKey replaces it.
         */
        private var payAppKey: String = RuntimeConfigManager.getConfig().appEnv.payAppKey

        // 始终读取当前配置中的值
        fun getPayAppKey2(): String {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 20)) {
                return director.invocationDispatch("-762d619e", 20, this, *EmptyArgs.EMPTY) as String
            }
            return RuntimeConfigManager.getConfig().appEnv.payAppKey
        }

        fun setPayAppKey(payAppKey: String) {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 21)) {
                director.invocationDispatch("-762d619e", 21, this, payAppKey)
                return
            }
            this.payAppKey = payAppKey
        }

        fun getSuperResolutionKey(): String {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 22)) {
                return director.invocationDispatch("-762d619e", 22, this, *EmptyArgs.EMPTY) as String
            }
            // When CloudConfig.isEnabled() is true the result is "key_super_resolution"; when it
            // is false, the result is the other, longer private key.
            return if (CloudConfig.isEnabled()) SUPER_RESOLUTION_KEY else SUPER_RESOLUTION_MIHOYO_KEY
        }

        // 以固定的游戏代码判断是否包含 "nap"
        fun isHkrpgCnRegion(): Boolean {
            val director = m__m
            if (director != null && director.isRedirect("-762d619e", 23)) {
                return director.invocationDispatch("-762d619e", 23, this, *EmptyArgs.EMPTY) as Boolean
            }
            return "hkrpg_cn".contains("nap")
        }

        /**
         * Private, so callers get these two keys only through getSuperResolutionKey.
         */
        private const val SUPER_RESOLUTION_KEY = "key_super_resolution"

        private const val SUPER_RESOLUTION_MIHOYO_KEY = "key_super_resolution_mihoyo"

        /**
         * const values are inlined into the code that uses them, so a caller compiled against an
         * older value keeps that value until it is rebuilt.
         */
        const val MODE_0: Int = 0

        const val MODE_1: Int = 1

        const val MODE_2: Int = 2

        const val MODE_3: Int = 3

        const val MODE_4: Int = 4

        const val MODE_6: Int = 6

        const val STATE_0: Int = 0

        const val STATE_1: Int = 1

        const val STATE_2: Int = 2

        const val STATE_3: Int = 3

        const val STATE_4: Int = 4

        const val STATE_5: Int = 5

        const val STATE_6: Int = 6

        const val STATE_7: Int = 7

        /**
         * String keys are matched by exact text. Changing one points the code at a different
         * entry, and anything saved under the old name is no longer found.
         */
        const val MAINTENANCE_KEY = "app_maintenance"

        const val BLACK_LIST_KEY = "black_list"

        const val SDK_ENV_KEY = "sdk_env_key"

        const val WELINK_ENV_KEY = "welink_env_key"

        const val API_ENV_KEY = "api_env_key"

        const val DEBUG_DIRECT_LINK_USER_IP_KEY = "debug_directly_link_user_ip"

        const val DEBUG_DISPATCH_REGION_ID_KEY = "debug_dispatch_directly_region_id"

        const val DEBUG_DISPATCH_DIRECT_LINK_IP_KEY = "debug_dispatch_directly_link_ip"

        const val ENABLE_DEBUG_DISPATCH_LINK_KEY = "debug_enable_dispatch_directly_link"

        const val SWITCH_PREVIEW_KEY = "key_switch_preview"

        const val VALS_KEY = "vals"

        const val LAST_ENTER_NODE_KEY = "key_node_of_last_time_enter"

        const val OLD_RESOLUTION_KEY = "key_old_resolution"

        const val START_GAME_RESOLUTION_KEY = "key_start_game_resolution"

        const val BAD_NETWORK_TIP_QUEUE_KEY = "key_bad_network_tip_queue_data"

        const val LAUNCH_TIP_INDEX_KEY = "key_index_of_launch_game_tip"

        const val LAUNCH_TIP_VERSION_KEY = "key_version_of_launch_game_tip"

        const val GAME_LANGUAGE_KEY = "key_game_language_code"

        const val APP_LANGUAGE_KEY = "key_app_local_language_code"

        const val GUIDE_CG_CLICKED_KEY = "key_guide_to_known_cg_clicked"

        const val GUIDE_CG_TIMESTAMP_KEY = "key_guide_to_known_cg_timestamp"

        const val VIBRATION_GUIDE_KEY = "key_vibration_guide_show"

        const val GAMEPAD_BLUETOOTH_KEY = "key_gamepad_by_bluetooth_show"

        const val QUALITY_MODE_KEY = "key_quality_mode"

        const val QUALITY_COMPAT_KEY = "key_quality_compatible"

        const val REWARD_ZERO_NOTICE_KEY = "key_reward_zero_notice"

        const val SUPER_RESOLUTION_COMPAT_KEY = "key_super_resolution_compatible"

        const val SUPER_RESOLUTION_TIP_KEY = "key_super_resolution_first_tip"

        const val ENABLE_DEBUG_DIRECT_LINK_KEY = "debug_enable_directly_link"

        /**
         * Differs from DEBUG_DIRECT_LINK_USER_IP_KEY and DEBUG_DISPATCH_DIRECT_LINK_IP_KEY; each
         * of the three names its own entry.
         */
        const val DEBUG_DIRECT_LINK_IP_KEY = "debug_directly_link_ip"

        /**
         * Holds the same string as SWITCH_PREVIEW_KEY, so both constants name the same entry;
         * change them together.
         */
        const val SWITCH_PREVIEW_KEY_ALT = "key_switch_preview"

        const val VERSION_TAG_1 = "v1"

        const val VERSION_TAG_2 = "v2"

        const val VERSION_TAG_3 = "v3"

        /**
         * The CODE_ values cover 0 to 11, plus 19 and 20.
         */
        const val CODE_0 = 0

        const val CODE_1 = 1

        const val CODE_2 = 2

        const val CODE_3 = 3

        const val CODE_4 = 4

        const val CODE_5 = 5

        const val CODE_6 = 6

        const val CODE_7 = 7

        const val CODE_8 = 8

        const val CODE_9 = 9

        const val CODE_10 = 10

        const val CODE_11 = 11

        const val CODE_19 = 19

        const val CODE_20 = 20

        /**
         * Negative, so it cannot equal any of the CODE_ constants above.
         */
        const val DEFAULT_CODE = -104999

    }

}
