/*
 * Runs the subscription bottom sheet. onViewCreated fixes the sheet fully expanded, routes four
 * buttons through onClick, renders SubscribeScreen, and registers restorePurchases as the billing
 * client's listener until onDestroyView clears it. Plans from viewModel.showPlans are drawn by
 * SubscribeListContent. The outcome hooks onPurchased, onRestored and onPurchaseError report
 * results, and the sign-in state decides whether a purchase or an abort leads to login instead of
 * closing. Analytics record the screen view, each abort, and every dismissal.
 */
package com.bravevan.myapplication.ui.payment

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.currentComposer
import app.payment.subscribe.SubscribeScreen
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import binding.FragmentViewBindingProperty
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentSubscribeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.common.getNavBinding
import app.ui.common.observeNonNull
import javax.inject.Inject
import util.NavigationHelper
import app.subscription.SpecialOffer
import paywall.BaseSubscribeFragment
import app.payment.subscribe.SubscribeFragmentArgs
import app.payment.subscribe.SubscribeViewModel
import theme.DarkColorPalette
import theme.LightColorPalette
import access.AccessState as UserService

class SubscribeFragment : BaseSubscribeFragment(), View.OnClickListener {
    /**
     * UserService is an import alias of AccessState; only isUserSignedIn is used here.
     */
    @Inject
    lateinit var userService: UserService

    private var binding: FragmentSubscribeBinding by FragmentViewBindingProperty()

    /**
     * productId from these arguments only replaces the heading text.
     */
    private val navArgs: SubscribeFragmentArgs by navArgs()

    /**
     * Shared with PromoFragment through the activity, so promo and plan data survive this dialog.
     */
    val viewModel: SubscribeViewModel by activityViewModels()

    override fun trackScreenView() {
        val analytics = analyticsTracker
        val activity = requireActivity()
        for (tracker in analytics.trackers) tracker.subscribeScreen(activity)
    }

    override fun showSpecialOffers(subscriptionPackages: List<SpecialOffer>?) {
        // A null list changes nothing, so previously drawn offers stay on screen.
        subscriptionPackages?.let { packages ->
            binding.composeContent.setContent {
                // The palette follows the system dark-mode setting.
                MaterialTheme(colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette) {
                    // SubscribeListContent returns a composable, which is invoked here with the
                    // current composer.
                    SubscribeListContent(packages, this)(currentComposer, 0)
                }
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        binding.loadingContainer.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun hideProgress() {
        // NA
    }

    /**
     * The abort event is always tracked. Only a signed-out user with dismiss = true is sent to
     * login. Any other case, including dismiss = false, closes this dialog.
     */
    override fun setDismissed(dismiss: Boolean) {
        val analytics = analyticsTracker
        val activity = requireActivity()
        for (tracker in analytics.trackers) tracker.subscribeDialogAbort(activity)
        // Signed-out users are sent to login instead of closing the dialog
        if (!userService.isUserSignedIn() && dismiss) {
            val componentActivity = getNavBinding()
            componentActivity.logNavigation("go to login BottomSheet dialog")
            NavigationHelper.navigate(
                    R.id.action_subscribe_to_login,
                    componentActivity.navController()
            )
        } else {
            this.dismiss()
        }
    }

    /**
     * A signed-out reader goes on to the post-subscribe login after the purchase (the sheet hands
     * on to it); a signed-in one is done.
     */
    override fun onPurchased() {
        if (!userService.isUserSignedIn()) {
            val componentActivity = getNavBinding()
            componentActivity.logNavigation("go to post-subscribe login")
            // The inclusive pop removes the subscribe dialog itself, so Back from the login screen
            // does not return to this sheet.
            componentActivity.navController().popBackStack(R.id.subscribeDialogFragment, true)
            NavigationHelper.navigate(R.id.postSubscribeLoginFragment, componentActivity.navController())
        } else {
            dismiss()
        }
    }

    override fun onRestored(found: Boolean) {
        // The message depends only on found: true gives the success text, false gives the
        // nothing-found text.
        val message = if (found) R.string.restore_purchase_success_message else R.string.restore_purchase_none_message
        Toast.makeText(requireContext(), getString(message), Toast.LENGTH_LONG).show()
    }

    override fun onPurchaseError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscribeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // The sheet cannot be dragged and opens expanded. peekHeight is in pixels.
            isDraggable = false
            peekHeight = 100
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.btnClose.setOnClickListener(this)
        binding.btnUserAgreement.setOnClickListener(this)
        binding.btnPrivacyPolicy.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.contentSubscribe.setContent {
            SubscribeScreen(this)(currentComposer, 0)
        }
        viewModel.billingClient.listener = ::restorePurchases

        // A null or blank productId keeps the layout's heading. For example, "  " fails isNotBlank
        // and leaves the heading unchanged.
        if (navArgs.productId?.isNotBlank() == true) {
            binding.txtHeading.text = navArgs.productId
        }

        observeNonNull(viewModel.showPlans) { list ->
            showSpecialOffers(list)
        }
    }
    override fun onClick(view: View) {
        // Clicks from views with any other id are ignored.
        when (view.id) {
            R.id.btn_close -> {
                val analytics = analyticsTracker
                val activity = requireActivity()
                // Close logs an abort before dismissing. The dismissal then also reaches
                // onDismiss, which logs subscribeDismissed.
                for (tracker in analytics.trackers) tracker.subscribeDialogAbort(activity)
                dismiss()
            }
            R.id.btn_privacy_policy -> {
                // Each legal page opens in a Custom Tab using the URL held by the view model.
                CustomTabsIntent.Builder().build().launchUrl(
                    requireContext(),
                    Uri.parse(viewModel.webUrls.privacyPolicyUrl)
                )
            }
            R.id.btn_user_agreement -> {
                CustomTabsIntent.Builder().build().launchUrl(
                        requireContext(),
                    Uri.parse(viewModel.webUrls.userAgreementUrl)
                )
            }
            R.id.btn_back -> {
                navRouter.goBack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs in onDestroyView, not onDestroy, so the billing client stops calling back as
        // soon as the view is gone.
        viewModel.billingClient.listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // DialogFragment calls onDismiss for every dismissal, so subscribeDismissed is logged
        // after close, purchase and abort paths alike.
        super.onDismiss(dialog)
        val analytics = analyticsTracker
        val activity = requireActivity()
        for (tracker in analytics.trackers) tracker.subscribeDismissed(activity)
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_AppTheme_BottomSheetDialog
}
