/*
 * Inflates a layout, checks a fixed list of its child views, and keeps only the close icon and the
 * action button in a binding. Views are bound in onCreateView and listeners are attached in
 * onViewCreated, so the binding must exist before listeners can be attached. The share path logs
 * an analytics event and then hands the link from the view model to ShareHelper.
 */
package com.bravevan.myapplication.ui.articles.details.gift

import androidx.navigation.NavArgsLazy
import com.bravevan.myapplication.databinding.FragmentNoMoreGiftBinding
import app.analytics.tracking.AnalyticsTracker
import app.ui.common.ShareHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import androidx.viewbinding.ViewBindings
import o7.BaseGiftFragment
import o7.CloseClickListener
import o7.NoMoreGiftViewModel

/**
 * Shows the screen for when no gifts remain: a top close icon dismisses it and one action button
 * shares the article's ordinary link.
 */
class NoMoreGiftFragment : BaseGiftFragment() {
    /**
     * Created lazily from the fragment's arguments on first access, which happens in the share
     * click; a fragment without arguments fails only then, with IllegalStateException.
     */
    val viewModel by NavArgsLazy(NoMoreGiftViewModel::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Set only when every required view is found; the safe calls in onViewCreated attach no
     * listeners while it is null.
     */
    private var binding: FragmentNoMoreGiftBinding? = null

    /**
     * Injected field, read only inside the button click, so it must be set before the user can
     * tap.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun getTheme(): Int = 2132083103

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the required views; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558440, container, false)
        // Holds the ID of the view being checked, so the throw below names the first absent view;
        // for example, if topClose is found but the next image is not, the chain falls through
        // with missingId still set to that image's ID.
        var missingId = 2131362047
        val topClose = ViewBindings.findChildViewById(view, 2131362047) as ImageView?
        if (topClose != null) {
            missingId = 2131362225
            // This view and the two text views below are only checked for presence and are not
            // kept in the binding.
            if ((ViewBindings.findChildViewById(view, 2131362225) as ImageView?) != null) {
                missingId = 2131362686
                val button = ViewBindings.findChildViewById(view, 2131362686) as MaterialButton?
                if (button != null) {
                    missingId = 2131362787
                    if ((ViewBindings.findChildViewById(view, 2131362787) as TextView?) != null) {
                        missingId = 2131362788
                        if ((ViewBindings.findChildViewById(view, 2131362788) as TextView?) != null) {
                            // The root is cast directly, so a layout whose root is not a
                            // ConstraintLayout fails here with ClassCastException.
                            val layout = view as ConstraintLayout
                            binding = FragmentNoMoreGiftBinding(layout, topClose, button)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks found nothing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.topClose?.setOnClickListener(CloseClickListener(this))
        // ActionClickListener kind 1 (app/debug/ui, left out with its other kind): shares the article's
        // ordinary link.
        binding?.button?.setOnClickListener {
            // The event is logged before the share is started, so it is recorded on each tap.
            analytics.trackCustomEvent("gift_other", "share")
            ShareHelper.shareLink(requireContext(), viewModel.link, getString(2132017665), false, "")
        }
    }
}
