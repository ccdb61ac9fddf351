/*
 * Routes the node-selection page. buildParams turns a mocked getNodesInfo JSON response into
 * dialog params. openPage reads those params back, applies the tweak chosen by l10nKey to the node
 * list, then builds and shows a SelectNodeDialog whose listener ignores the choice. The shown
 * dialog is kept in the dialog field so closePage can dismiss it and drop the reference. Every
 * override first asks m__m for a redirect and, if there is one, returns whatever
 * invocationDispatch gives instead.
 */
package com.landaren.zennorio.provider.snapshot

import app.nodes.SelectNodeDialog
import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.bean.MihoyoNodeInfoList
import com.landaren.telsalia.playcenter.bean.NodeInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * IPageProvider for the node-selection dialog (SelectNodeDialog).
 *
 * The l10nKey param adjusts the nodes before the dialog opens:
 *   "select_high_delay_node"  -> preselects a node with net state 3 (or the first node)
 *   "select_node_last_time"   -> stores the first non-recommended node as the last used one
 */
@Route(
    name = "NodeSelectionPageProvider",
    path = "/nodeSelection/nodeSelection"
)
class NodeSelectionPageProvider : IPageProvider {

    /**
     * Set only by openPage and cleared by closePage, so it is null before the first open and after
     * each close.
     */
    @JvmField
    var dialog: SelectNodeDialog? = null
    /**
     * One Gson instance used for both parsing steps in buildParams.
     */
    @JvmField
    val gson = Gson()

    override fun buildParams(mockResponses: Map<String, String>): Map<String, Any> {
        if (m__m?.isRedirect("4074e10e", 0) == true) {
            return m__m?.invocationDispatch(
                "4074e10e",
                0,
                this,
                *arrayOf(mockResponses)
            ) as Map<String, Any>
        }
        // If the response key is missing, an empty map is returned, so openPage finds no
        // nodeInfoList and shows nothing.
        val jsonStr = mockResponses["/dispatcher/api/getNodesInfo"] ?: return emptyMap()
        val nodeList = try {
            // The MihoyoNodeInfoList fields are wrapped in the response's `data` object.
            val wrapper = gson.fromJson(jsonStr, com.google.gson.JsonObject::class.java)
            // An absent data member gives null here and so an empty map. Malformed JSON, a JSON
            // null or a data member that is not an object throws and is caught below, which also
            // gives an empty map.
            val dataObj = wrapper.getAsJsonObject("data") ?: return emptyMap()
            gson.fromJson(dataObj, MihoyoNodeInfoList::class.java)
        } catch (e: Exception) {
            return emptyMap()
        }

        // transNo, bandwidth and l10nKey are not set here, so openPage uses its defaults for them
        // unless the caller adds them. autoRecommend false overrides openPage's default of true.
        return mapOf(
            "nodeInfoList" to nodeList.nodeList,
            "waitSeconds" to nodeList.waitSeconds,
            // Show the dialog without auto-recommendation.
            "autoRecommend" to false
        )
    }

    override fun captureDelayMs(): Long {
        if (m__m?.isRedirect("4074e10e", 3) == true) {
            return m__m?.invocationDispatch(
                "4074e10e",
                3,
                this,
                *EmptyArgs.INSTANCE
            ) as Long
        }
        return super.captureDelayMs()
    }

    override fun closePage() {
        if (m__m?.isRedirect("4074e10e", 2) == true) {
            m__m?.invocationDispatch(
                "4074e10e",
                2,
                this,
                *EmptyArgs.INSTANCE
            )
            return
        }
        // Clearing the field after dismiss means a second closePage finds null and does nothing.
        dialog?.dismiss()
        dialog = null
    }

    override fun init(context: Context?) {
        if (m__m?.isRedirect("4074e10e", 4) == true) {
            m__m?.invocationDispatch(
                "4074e10e",
                4,
                this,
                context
            )
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        if (m__m?.isRedirect("4074e10e", 1) == true) {
            m__m?.invocationDispatch(
                "4074e10e",
                1,
                this,
                *arrayOf(activity, params)
            )
            return
        }
        // Only an AppCompatActivity can host SelectNodeDialog, so any other activity returns
        // without showing anything.
        val compatActivity = activity as? AppCompatActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val nodeInfoList = params["nodeInfoList"] as? MutableList<NodeInfo> ?: return
        // Each missing or wrongly typed param falls back: waitSeconds to 30, transNo to
        // "snapshot", bandwidth to 0.0, autoRecommend to true, and l10nKey to empty, which matches
        // neither branch below.
        val waitSeconds = params["waitSeconds"] as? Long ?: 30L
        val transNo = params["transNo"] as? String ?: "snapshot"
        val bandwidth = params["bandwidth"] as? Double ?: 0.0
        val autoRecommend = params["autoRecommend"] as? Boolean ?: true
        val l10nKey = params["l10nKey"] as? String ?: ""

        // Apply auto-selection based on l10nKey
        when (l10nKey) {
            "select_high_delay_node" -> {
                // Reset all selections first
                nodeInfoList.forEach { it.selected = false }
                // Select the first node with net state 3, else the first node
                val alertNode = nodeInfoList.find { it.netState == 3 }
                    ?: nodeInfoList.firstOrNull()
                // With netStates [1, 3, 3], only the second node ends up selected. With [1, 2],
                // the first node is selected. An empty list selects nothing.
                alertNode?.selected = true
            }
            "select_node_last_time" -> {
                // Remember the first non-recommended node as the last used one
                val lastTimeNode = nodeInfoList.firstOrNull { !it.recommend }
                // Nothing is stored when the list is empty or every node is recommended. Otherwise
                // that node's nodeId is saved under key_node_of_last_time_enter.
                lastTimeNode?.let {
                    com.landaren.zennorio.commonlib.utils.SPUtils
                        .getSP()
                        .edit()
                        .putString("key_node_of_last_time_enter", it.nodeId)
                        .apply()
                }
            }
        }

        // A new NodeSelectionListener is made for each dialog, so selections and cancels never
        // reach this provider.
        val dialog = SelectNodeDialog(
            compatActivity,
            nodeInfoList,
            waitSeconds,
            transNo,
            bandwidth,
            NodeSelectionListener(),
            autoRecommend
        )
        // The field is stored before show so that closePage can reach the dialog.
        this.dialog = dialog
        dialog.show()
    }

    override fun snapshotScanRoots(): List<View> {
        if (m__m?.isRedirect("4074e10e", 5) == true) {
            return m__m?.invocationDispatch(
                "4074e10e",
                5,
                this,
                *EmptyArgs.INSTANCE
            ) as List<android.view.View>
        }
        return super.snapshotScanRoots()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
