/*
 * Shows a login prompt in a dialog whose headline, analytics screen event and Auth0 navigation all
 * follow the source string from the navigation arguments. onCreateView inflates the layout and
 * stores the binding, which onViewCreated then fills: it sets the show listener, reports the
 * screen view, picks the headline, renders the subtitle and wires three click listeners. Actions
 * from the view model are observed through an ActionDispatcher.
 */
package com.bravevan.myapplication.ui.login

import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.bravevan.myapplication.R
import app.ui.binding.FragmentLoginScreenBinding
import app.ui.common.observeNonNull
import app.ui.interest.ActionDispatcher
import app.debug.ui.DebugMiscClickListener
import app.di.ActionGlobalAuth0
import app.ui.common.getNavBinding
import login.BaseFragment
import login.ForgotPasswordClickListener
import login.LoginScreenArgs
import login.LoginViewModel
import app.auth0.BottomSheetExpandListener
import login.SignUpClickListener
import binding.FragmentViewBindingProperty
import javax.inject.Inject

class LoginScreenFragment : BaseFragment() {

    val viewModel by viewModels<LoginViewModel>()

    val argsProvider by navArgs<LoginScreenArgs>()

    /**
     * Assigned in onCreateView, so onViewCreated can read it only after inflation has happened.
     */
    private var binding by FragmentViewBindingProperty<FragmentLoginScreenBinding>()

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        val v = layoutInflater.inflate(
            R.layout.fragment_login_screen,
            container,
            false
        )
        binding = FragmentLoginScreenBinding.bind(v)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered in onViewCreated so the listener is in place before the dialog is shown.
        requireDialog().setOnShowListener(BottomSheetExpandListener())

        // Every adapter receives the same source string as the screen name.
        analytics.adapters.forEach { it.onScreenViewed(argsProvider.source) }

        // The headline depends on what asked for the login.
        when (argsProvider.source) {
            "GIFT" -> binding.title.text = getString(R.string.prompt_login_headline_post)
            "ALERTS" -> binding.title.text = getString(R.string.prompt_login_headline_alerts)
            else -> {
            }
        }

        // The subtitle resource is parsed as HTML, so its markup shows as styled text.
        binding.description.text = Html.fromHtml(
            getString(R.string.prompt_login_subtitle),
            Html.FROM_HTML_MODE_LEGACY
        )
        binding.registerButton.setOnClickListener(SignUpClickListener(this))
        binding.buttonLogin.setOnClickListener(DebugMiscClickListener(this, 1))
        binding.headerImage.setOnClickListener(ForgotPasswordClickListener(this))

        observeNonNull(viewModel.actions, ActionDispatcher(this, 1))
    }

    /**
     * Starts the Auth0 web login for the source that asked for this prompt; the prompt hands on to
     * the sign-in sheet, so that a finished login returns to the screen that asked for it.
     */
    fun onLoginRequested() {
        // The prompt is popped first, so going back from the Auth0 screen does not reopen it.
        getNavBinding().navController.popBackStack()
        getNavBinding().navigate(ActionGlobalAuth0(argsProvider.source))
    }
}
