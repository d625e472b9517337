package paywall

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.analytics.tracking.AnalyticsTracker
import app.di.ActivityComponent
import app.home.NavRouter
import app.subscription.SpecialOffer
import app.ui.common.getNavBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import generated.GeneratedComponentHolder
import javax.inject.Inject

/**
 * Base of the subscribe bottom sheet (the Hilt_ role): injects the fields from its activity's
 * component when it attaches, reaches the router of the launcher activity, tracks the screen once
 * its view exists and hands a cancel (back press, tap outside) to [setDismissed].
 */
abstract class BaseSubscribeFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private var injected = false

    val navRouter: NavRouter get() = getNavBinding()

    abstract fun trackScreenView()

    abstract fun showSpecialOffers(subscriptionPackages: List<SpecialOffer>?)

    abstract fun setLoading(loading: Boolean)

    abstract fun hideProgress()

    abstract fun setDismissed(dismiss: Boolean)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val component = (requireActivity() as GeneratedComponentHolder).generatedComponent() as ActivityComponent
            component.createComponentProvider().inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreenView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setDismissed(true)
    }
}
