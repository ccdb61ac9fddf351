/*
 * Pretty-prints a JSON string and lists it line by line in a vertical RecyclerView. setJson
 * refills the lines list that the built-in adapter reads, then makes the adapter redraw.
 */
package com.landaren.wolf.ui.view.json

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Shows a JSON text as an indented list, one line per row; text that is not JSON is shown as it
 * is.
 */
class JsonRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Shared with the adapter below; only setJson changes it, and it is cleared first each time.
     */
    private val lines = mutableListOf<String>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(TextView(parent.context).apply { typeface = Typeface.MONOSPACE }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).text = lines[position]
            }

            override fun getItemCount(): Int = lines.size
        }
    }

    fun setJson(json: String?) {
        lines.clear()
        val text = json.orEmpty()
        // Text that fails to parse, such as "{a", falls back to the raw text, as does a bare value
        // like a number. A null json becomes "", which fails to parse and shows one blank row.
        val formatted = runCatching {
            when (val value = JSONTokener(text).nextValue()) {
                is JSONObject -> value.toString(INDENT)
                is JSONArray -> value.toString(INDENT)
                else -> text
            }
        }.getOrDefault(text)
        lines.addAll(formatted.lines())
        // The whole list is replaced, so every row is refreshed.
        adapter?.notifyDataSetChanged()
    }

    private companion object {
        /**
         * Each nesting level is indented by two spaces.
         */
        const val INDENT = 2
    }
}
