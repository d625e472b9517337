/*
 * Pairs a fixed action id with a freshly built Bundle holding webviewUrl as a string, null when
 * none is passed.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravevan.myapplication.R

data class ActionGlobalWebview(val webviewUrl: String? = null) : NavDirections {
    override val actionId: Int = R.id.action_global_webview

    override val arguments: Bundle get() = Bundle().apply {
        putString("webviewUrl", this@ActionGlobalWebview.webviewUrl)
    }
}
