/*
 * Binds the custom debug screen: inflate passes the inflated root to the private constructor,
 * whose property initializers look up the six statistic text views and the reset button.
 */
package com.bravevan.myapplication.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout fragment_debug_custom: the prompt statistics' values and the reset button. */
class FragmentDebugCustomBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Initializers run in declaration order during construction, and requireViewById throws on a
     * missing ID, so a layout missing any of these views fails before the binding is returned.
     */
    val totalHours: TextView = root.requireViewById<TextView>(R.id.total_hours)
    val sessionHours: TextView = root.requireViewById<TextView>(R.id.session_hours)
    val launchCount: TextView = root.requireViewById<TextView>(R.id.launch_count)
    val promptCount: TextView = root.requireViewById<TextView>(R.id.prompt_count)
    val lastPromptDate: TextView = root.requireViewById<TextView>(R.id.last_prompt_date)
    val dismissalCount: TextView = root.requireViewById<TextView>(R.id.dismissal_count)
    val resetButton: Button = root.requireViewById<Button>(R.id.reset_button)

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentDebugCustomBinding(inflater.inflate(R.layout.fragment_debug_custom, parent, attachToParent))
    }
}
