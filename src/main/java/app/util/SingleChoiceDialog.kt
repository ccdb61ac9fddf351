package app.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A debug list where one entry is picked: picking closes the list and hands [callBack] the index of
 * the entry in [items]. Null when there is no live activity to show it on.
 */
fun createSingleChoiceDialog(
    activity: Activity?,
    items: Array<String>,
    checkedItem: Int = -1,
    callBack: (Int) -> Unit
): AlertDialog.Builder? {
    if (activity == null || activity.isFinishing) return null
    return AlertDialog.Builder(activity)
        .setSingleChoiceItems(items, checkedItem) { dialog, which ->
            dialog.dismiss()
            callBack(which)
        }
}
