/*
 * Carries a fixed action id and builds a new Bundle on each read of arguments, putting productId
 * and title as strings, null when unset.
 */
package app.di

import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravevan.myapplication.R

data class ActionGlobalSubscribeDialogFragment(val productId: String? = null, val title: String? = null) : NavDirections {
    override val actionId: Int = R.id.action_global_subscribeDialog

    override val arguments: Bundle get() = Bundle().apply {
        putString("productId", this@ActionGlobalSubscribeDialogFragment.productId)
        putString("title", this@ActionGlobalSubscribeDialogFragment.title)
    }
}
