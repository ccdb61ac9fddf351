/*
 * Builds a debug panel of labelled rows, one per setting, filled mostly from
 * CloudDefaultConfig.defaultParams when the view is created. Tapping a row opens a list dialog,
 * and picking an entry rewrites that row's label; in most lists the last entry asks for free text
 * instead. The labels are the only state: each holds a resource prefix plus the chosen value. The
 * ensure button strips the prefixes back off, turns port, environment and connect type into
 * numbers or indexes, passes all seven values to the callback from setSelectCallback, and hides
 * the panel.
 */
package com.landaren.zennorio.debug.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import zennorio.R
import com.landaren.zennorio.commonlib.utils.setOnClickAction
import app.combo.CloudDefaultConfig
import app.binding.DeviceSelectBinding
import app.imagesave.getResourceString
import app.startup.ToastHelper as ToastUtils
import app.util.ActivityTracker
import util.showInputDialog
import util.showListDialog

class WLDeviceSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so the root gets no layout params from XML; the init block
     * supplies them before adding it.
     */
    private val binding = DeviceSelectBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Public handle to the inflated root, which becomes this layout's only child.
     */
    var view: View = binding.root

    init {
        // Makes the root fill this LinearLayout in both directions instead of taking the layout's
        // default params.
        view.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(view)

        // Each label is the prefix plus the value with no separator, and the ensure handler relies
        // on that exact shape when it strips the prefix by its length.
        binding.tvPort.text = "${getResourceString(R.string.port)}${CloudDefaultConfig.defaultParams["port"]}"
        binding.tvCfgPath.text = "${getResourceString(R.string.cfgpath)}${CloudDefaultConfig.defaultParams["cf"]}"
        binding.tvGamePath.text = "${getResourceString(R.string.gamepath)}${CloudDefaultConfig.defaultParams["gamePath"]}"
        // defaultParams["wlEnv"] is stored one-based, so it must parse to 1 through 3; for example
        // "2" shows wlEnvs[1]. The ensure handler adds the 1 back.
        binding.tvWlEnv.text = "${getResourceString(R.string.wl_env)}${
            wlEnvs[CloudDefaultConfig.defaultParams["wlEnv"].toString().toInt() - 1]
        }"
        binding.tvGameId.text = "${getResourceString(R.string.game_id)}${CloudDefaultConfig.defaultParams["gameId"]}"
        // Fps is not read from defaultParams; the panel always starts on the first fps entry.
        binding.tvFps.text = "${getResourceString(R.string.fps)}${fpsValues[0]}"
        // connectType is read as an Int index into connectTypes, so 0 shows TCP and 1 shows UDP.
        binding.tvConnectType.text = "${getResourceString(R.string.connect_type)}${connectTypes[CloudDefaultConfig.defaultParams["connectType"] as Int]}"
        binding.tvIp.text = "${getResourceString(R.string.ip)}${CloudDefaultConfig.defaultParams["ip"]}"

        // The last entry of a list opens an input dialog for a custom value
        binding.tvIp.setOnClickAction {
            // Dialogs are anchored on the activity ActivityTracker currently reports, not on this
            // view's context; the lambda receives the tapped index.
            showListDialog(ActivityTracker.instance.getActivity(), ips) {
                // Index ips.size - 1 is the custom entry; every other index is written to the
                // label as it stands.
                if (it == ips.size - 1) {
                    // The input dialog has one field, so strArray[0] is the only value read, and
                    // its text is stored without any check.
                    showInputDialog(
                        ActivityTracker.instance.getActivity(),
                        arrayOf("自定义")
                    ) { strArray ->
                        binding.tvIp.text = "${getResourceString(R.string.ip)}${strArray[0]}"
                    }?.create()?.apply {
                        // Below Android O the window uses TYPE_SYSTEM_ALERT, from O onward
                        // TYPE_APPLICATION_OVERLAY; both need the draw-over-other-apps permission.
                        // The type is set between create() and show() so it applies when the
                        // window is added.
                        this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    }?.show()
                } else {
                    binding.tvIp.text = "${getResourceString(R.string.ip)}${ips[it]}"
                }
            }?.create()?.apply {
                // The same window type switch is applied to the outer list dialog in every
                // handler.
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // Port uses the same list-then-custom flow as the ip row, but a custom value must parse as
        // an Int.
        binding.tvPort.setOnClickAction {
            showListDialog(ActivityTracker.instance.getActivity(), ports) {
                if (it == ports.size - 1) {
                    showInputDialog(
                        ActivityTracker.instance.getActivity(), arrayOf("自定义")
                    ) { strArray ->
                        try {
                            // The result is discarded and the call serves only as a check, so text
                            // such as "90a" throws and the label is not changed.
                            strArray[0].toInt()
                            binding.tvPort.text = "${getResourceString(R.string.port)}${strArray[0]}"
                        } catch (e: Exception) {
                            // For a non-number only a toast is shown, and the previous port stays
                            // in the label.
                            ToastUtils.show(context, "请输入数字")
                        }

                    }?.create()?.apply {
                        this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    }?.show()
                } else {
                    // Preset ports are all digit strings, so the later toInt in the ensure handler
                    // succeeds for them.
                    binding.tvPort.text = "${getResourceString(R.string.port)}${ports[it]}"
                }
            }?.create()?.apply {
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // Config path row; custom text is accepted without validation.
        binding.tvCfgPath.setOnClickAction {
            showListDialog(ActivityTracker.instance.getActivity(), cfgPaths) {
                if (it == cfgPaths.size - 1) {
                    showInputDialog(
                        ActivityTracker.instance.getActivity(),
                        arrayOf("自定义")
                    ) { strArray ->
                        binding.tvCfgPath.text =
                            "${getResourceString(R.string.cfgpath)}${strArray[0]}"
                    }?.create()?.apply {
                        this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    }?.show()
                } else {
                    binding.tvCfgPath.text =
                        "${getResourceString(R.string.cfgpath)}${cfgPaths[it]}"
                }
            }?.create()?.apply {
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // The game path row works like the config path row.
        binding.tvGamePath.setOnClickAction {
            showListDialog(ActivityTracker.instance.getActivity(), gamePaths) {
                if (it == gamePaths.size - 1) {
                    showInputDialog(
                        ActivityTracker.instance.getActivity(),
                        arrayOf("自定义")
                    ) { strArray ->
                        binding.tvGamePath.text =
                            "${getResourceString(R.string.gamepath)}${strArray[0]}"
                    }?.create()?.apply {
                        this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    }?.show()
                } else {
                    binding.tvGamePath.text =
                        "${getResourceString(R.string.gamepath)}${gamePaths[it]}"
                }
            }?.create()?.apply {
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // The environment list has no custom entry, so every index maps straight onto wlEnvs.
        binding.tvWlEnv.setOnClickAction {
            showListDialog(ActivityTracker.instance.getActivity(), wlEnvs) {
                // The label keeps the display string, and the ensure handler turns it back into a
                // one-based number with indexOf.
                binding.tvWlEnv.text = "${getResourceString(R.string.wl_env)}${wlEnvs[it]}"
            }?.create()?.apply {
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // The fps row checks custom input the same way the port row does.
        binding.tvFps.setOnClickAction {
            showListDialog(ActivityTracker.instance.getActivity(), fpsValues) {
                if (it == fpsValues.size - 1) {
                    showInputDialog(
                        ActivityTracker.instance.getActivity(),
                        arrayOf("自定义")
                    ) { strArray ->
                        try {
                            // Only an Int is accepted, so "30" updates the label and "abc" falls
                            // through to the toast.
                            strArray[0].toInt()
                            binding.tvFps.text = "${getResourceString(R.string.fps)}${strArray[0]}"
                        } catch (e: Exception) {
                            ToastUtils.show(context, "请输入数字")
                        }
                    }?.create()?.apply {
                        this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    }?.show()
                } else {
                    binding.tvFps.text = "${getResourceString(R.string.fps)}${fpsValues[it]}"
                }
            }?.create()?.apply {
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // One game id is listed and there is no custom entry, so this dialog can only reselect it.
        binding.tvGameId.setOnClickAction {
            showListDialog(ActivityTracker.instance.getActivity(), gameIds) {
                binding.tvGameId.text = "${getResourceString(R.string.game_id)}${gameIds[it]}"
            }?.create()?.apply {
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // Connect type is picked by index, with no custom entry.
        binding.tvConnectType.setOnClickAction {
            showListDialog(ActivityTracker.instance.getActivity(), connectTypes) {
                binding.tvConnectType.text = "${getResourceString(R.string.connect_type)}${connectTypes[it]}"
            }?.create()?.apply {
                this.window?.setType(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }?.show()
        }

        // Each label holds its resource prefix followed by the selected value
        binding.btEnsure.setOnClickAction {
            // Cutting off the prefix's length leaves the raw value, so a label of the port prefix
            // plus "9002" gives "9002".
            val port = binding.tvPort.text.toString().substring(getResourceString(R.string.port).length)
            // An empty port becomes 0; non-empty text here came from the presets, the default
            // params or a custom value that passed toInt.
            val portValue = if (TextUtils.isEmpty(port)) 0 else port.toInt()
            // CloudDefaultConfig is a single shared instance, so this write is seen by every other
            // reader of selectedGearIndex.
            val defaultCloudConfig = CloudDefaultConfig
            // Stores the number shown in the fps label, so "60" becomes 60. A custom fps entry is
            // checked for digits when it is entered.
            defaultCloudConfig.selectedGearIndex = binding.tvFps.text.toString().substring(getResourceString(R.string.fps).length).toInt()
            // Arguments follow the callback's declared order. The environment goes out as a
            // one-based index string, so the second entry becomes "2", and the connect type as its
            // zero-based position, so UDP becomes 1.
            selectCallback?.invoke(
                binding.tvIp.text.toString().substring(getResourceString(R.string.ip).length),
                portValue,
                binding.tvCfgPath.text.toString().substring(getResourceString(R.string.cfgpath).length),
                binding.tvGamePath.text.toString().substring(getResourceString(R.string.gamepath).length),
                (wlEnvs.indexOf(
                    binding.tvWlEnv.text.toString().substring(getResourceString(R.string.wl_env).length)
                ) + 1).toString(),
                binding.tvGameId.text.toString().substring(getResourceString(R.string.game_id).length),
                connectTypes.indexOf(
                    binding.tvConnectType.text.toString()
                        .substring(getResourceString(R.string.connect_type).length)
                )
            )
            // Hides the panel after reporting; nothing in this class shows it again.
            visibility = View.GONE
        }
    }

    /**
     * These choice lists are shared by all instances. The handlers compare the tapped index with
     * size - 1 to find the custom entry, so that entry has to stay last in any list that has one.
     */
    companion object {
        /**
         * IP presets; the final entry opens the free-text input.
         */
        val ips = arrayOf(
            "10.0.21.122",
            "10.0.37.4",
            "10.0.37.5",
            "10.10.83.46",
            "10.0.37.7",
            "10.0.37.8",
            "203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
            "203.0.113.5",
            "自定义",
        )

        val ports = arrayOf(
            "9000",
            "9001",
            "9002",
            "9003",
            "9004",
            "9005",
            "自定义",
        )

        val cfgPaths = arrayOf(
            "D:\\gamecfg",
            "M:\\gamecfg",
            "自定义",
        )

        val gamePaths = arrayOf(
            "D:\\YuanShenCloud",
            "M:\\YuanShenCloud",
            "D:\\1.2-1381903_1.2_dev-1392096_ZennoRio",
            "D:\\DemoBuild",
            "D:\\1.2-1381903_1.2_dev-1387852_ZennoRio(1)",
            "自定义",
        )

        /**
         * Order matters: position plus one is the environment number read from defaultParams and
         * passed to the callback.
         */
        val wlEnvs = arrayOf(
            "正式",
            "预发",
            "测试",
        )

        /**
         * The first entry is the fps shown when the panel opens.
         */
        val fpsValues = arrayOf(
            "60",
            "45",
            "自定义",
        )

        val gameIds = arrayOf(
            "1318399223888220161659488"
        )

        /**
         * The position is the connect type value both when reading defaultParams and when
         * reporting.
         */
        val connectTypes = arrayOf(
            "TCP",
            "UDP",
        )
    }

    /**
     * Single nullable listener; while it is null, the ensure button still updates
     * selectedGearIndex and hides the panel but reports nothing.
     */
    private var selectCallback: ((
        String, // ip
        Int, // port
        String, // cfgPath
        String, // gamePath
        String, // wlEnv (1-based index)
        String, // gameId
        Int, // connectType
    ) -> Unit)? = null

    /**
     * Replaces any earlier callback instead of adding another one.
     */
    fun setSelectCallback(callback: (String, Int, String, String, String, String, Int) -> Unit) {
        selectCallback = callback
    }
}
