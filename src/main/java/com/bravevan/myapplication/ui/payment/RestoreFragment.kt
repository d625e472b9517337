/*
 * Runs the purchase-restore flow behind a bottom-sheet-themed fragment whose real UI is the
 * separate dialogType dialog. onViewCreated removes the background dim, starts
 * navRouter.restoreHandler, sets the restore title in dialogType's custom view, and shows that
 * dialog. dismissRestore closes both dialogs together. The other base hooks do nothing here.
 */
package com.bravevan.myapplication.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import binding.FragmentViewBindingProperty
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentRestoreBinding
import com.afollestad.materialdialogs.customview.getCustomView
import dialogs.BaseRestoreDialog
import app.subscription.SpecialOffer

class RestoreFragment : BaseRestoreDialog() {
    private var binding: FragmentRestoreBinding by FragmentViewBindingProperty()

    override fun trackScreenView() {
        // Nothing to track
    }

    override fun showSpecialOffers(subscriptionPackages: List<SpecialOffer>?) {
        // not used here. only in SubscribeFragment
    }

    override fun setLoading(loading: Boolean) {
        // not used here. only in SubscribeFragment
    }

    override fun setDismissed(dismiss: Boolean) {
        // not used here. only in SubscribeFragment
    }
    override fun hideProgress() {
        // NA
    }
    override fun dismissRestore() {
        // dialogType is shown separately, so dismissing only this fragment would leave it on
        // screen. Both are closed.
        dialogType.dismiss()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is shown inside the restore dialog's custom view
        binding = FragmentRestoreBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe calls make this a no-op when the fragment has no dialog or window yet.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The restore handler is started before dialogType is shown.
        navRouter.restoreHandler.start()

        with(dialogType) {
            // The title view must exist in dialogType's custom view. Otherwise findViewById yields
            // null and setting its text throws.
            getCustomView().findViewById<TextView>(R.id.txt_restore_subscription_title).text =
                getString(R.string.advanceLocalRestoreSubTitle)
            show()
        }
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_AppTheme_BottomSheetDialog
}
