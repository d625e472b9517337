package app.di

import Q3.S_2
import android.os.Bundle
import com.bravevan.myapplication.R

/**
 * Navigation action to the subscribe dialog; both arguments may be null.
 */
data class ActionGlobalSubscribeDialogFragment(val productId: String? = null, val title: String? = null) : S_2 {
    override fun b(): Int = R.id.action_global_subscribeDialog

    /**
     * Keys must match the destination's argument names; null values are still put.
     */
    override fun a(): Bundle = Bundle().apply {
        putString("productId", this@ActionGlobalSubscribeDialogFragment.productId)
        putString("title", this@ActionGlobalSubscribeDialogFragment.title)
    }
}
