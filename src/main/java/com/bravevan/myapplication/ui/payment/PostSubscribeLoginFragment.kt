package com.bravevan.myapplication.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import app.home.NavRouter
import app.theme.Typography
import app.ui.common.getNavBinding
import com.bravevan.myapplication.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The screen a reader who is not signed in gets after a purchase (destination
 * postSubscribeLoginFragment), written from its callers: its content is PaymentScreen (the
 * subscription's benefits, "Create Account" to the login prompt, "Maybe Later"), and a back press
 * closes it (ActionCallback kind 6, SupplierCallback kind 4).
 */
class PostSubscribeLoginFragment : BottomSheetDialogFragment() {

    val navRouter: NavRouter get() = getNavBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The subscribe sheet's colour schemes, by the system's dark mode.
                MaterialTheme(if (isSystemInDarkTheme()) Typography.primaryStyle else Typography.secondaryStyle) {
                    PaymentScreen(this, this@PostSubscribeLoginFragment)(currentComposer, 0)
                }
            }
        }

    fun onBackPressed() {
        dismiss()
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_AppTheme_BottomSheetDialog
}
