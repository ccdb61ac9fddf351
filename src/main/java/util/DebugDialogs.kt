package util

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout
import app.util.createSingleChoiceDialog

/**
 * Debug dialogs of the developer tools: each returns a builder the caller creates and shows (often
 * as an overlay window), or null when there is no live activity to show it on.
 */

/** One text field a prompt; OK hands [callback] the entered texts in the prompts' order. */
fun showInputDialog(
    activity: Activity?,
    prompts: Array<String>,
    callback: (List<String>) -> Unit
): AlertDialog.Builder? =
    buildInputDialog(activity, prompts.map { arrayOf(it, "") }.toTypedArray(), callback)

@JvmName("showInputDialogOn")
fun Activity.showInputDialog(prompts: Array<String>, callback: (List<String>) -> Unit): AlertDialog.Builder? =
    showInputDialog(this, prompts, callback)

/** Like [showInputDialog], each entry a prompt and the value its field starts with. */
fun Activity.showInputDialogWithValues(
    promptsAndValues: Array<Array<String>>,
    callback: (List<String>) -> Unit
): AlertDialog.Builder? = buildInputDialog(this, promptsAndValues, callback)

private fun buildInputDialog(
    activity: Activity?,
    promptsAndValues: Array<Array<String>>,
    callback: (List<String>) -> Unit
): AlertDialog.Builder? {
    if (activity == null || activity.isFinishing) return null
    val fields = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    val inputs = promptsAndValues.map { pair ->
        EditText(activity).apply {
            hint = pair.getOrNull(0)
            setText(pair.getOrNull(1).orEmpty())
            fields.addView(this)
        }
    }
    return AlertDialog.Builder(activity)
        .setView(fields)
        .setPositiveButton("确定") { _, _ -> callback(inputs.map { it.text.toString() }) }
        .setNegativeButton("取消", null)
}

/** A plain list; a tap hands [callback] the index of the entry in [items]. */
fun showListDialog(activity: Activity?, items: Array<String>, callback: (Int) -> Unit): AlertDialog.Builder? {
    if (activity == null || activity.isFinishing) return null
    return AlertDialog.Builder(activity).setItems(items) { _, which -> callback(which) }
}

/** A single-choice list on this activity; picking closes it and hands [callback] the index. */
fun Activity.showSingleChoiceDialog(items: Array<String>, callback: (Int) -> Unit) =
    createSingleChoiceDialog(this, items, callBack = callback)
