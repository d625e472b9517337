package app.di

import Q3.S_2
import android.os.Bundle
import com.bravevan.myapplication.R

/**
 * Navigation action to the web view; the URL may be null.
 */
data class ActionGlobalWebview(val webviewUrl: String? = null) : S_2 {
    private val actionId: Int = R.id.action_global_webview

    override fun b(): Int = actionId

    /**
     * The key must match the destination's argument name.
     */
    override fun a(): Bundle = Bundle().apply {
        putString("webviewUrl", this@ActionGlobalWebview.webviewUrl)
    }
}
