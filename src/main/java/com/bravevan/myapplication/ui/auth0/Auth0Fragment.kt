/*
 * Runs an Auth0 web login inside a dialog fragment and closes the dialog when the flow ends. On
 * view creation it does three things in order: it starts each auth module with the ID navigation
 * argument and the activity, it observes the view model's login, error, completion and cancel
 * streams, and it starts WebAuthProvider with module-supplied extra parameters and the
 * repository's callback. The info and error dialog actions and continueFlow all close through
 * onAuthClosed, which sends AppEvent.AuthClosed through the view model and then dismisses the
 * dialog.
 */
package com.bravevan.myapplication.ui.auth0

import access.AccessState
import app.analytics.tracking.AnalyticsTracker
import app.auth0.SupplierCallback
import com.afollestad.materialdialogs.MaterialDialog
import paywall.PaywallDialog
import paywall.PaywallViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import auth.AlertObserver
import app.auth0.Auth0FragmentArgs
import app.auth0.Auth0ViewModel
import auth.BaseAuthFragment
import auth.CloseObserver
import auth.CredentialsObserver
import auth.DialogConfirmAction
import app.auth0.BottomSheetExpandListener as DialogShowListener
import auth.ErrorObserver
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import dialogs.MessageDialog
import events.AppEvent
import factories.LatestFactory
import javax.inject.Inject
import models.AuthItem
import app.ui.common.observeNonNull

@AndroidEntryPoint
class Auth0Fragment : BaseAuthFragment() {

  @Inject lateinit var accessState: AccessState

  @Inject lateinit var analytics: AnalyticsTracker

  val viewModel: Auth0ViewModel by viewModels()

  val args: Auth0FragmentArgs by navArgs()

  /** The loading dialog (SupplierCallback kind 0), made on first use. */
  val loadingDialog: MaterialDialog by lazy { SupplierCallback(this, 0).invoke() as MaterialDialog }

  /** What the paywall decision after a login reads (ResultCallback kind 0). */
  val paywallViewModel: PaywallViewModel by viewModels()

  /** The paywall offered after a login to a reader without a subscription. */
  val paywallDialog = PaywallDialog(this)

  /** Confirming the info or error message closes the sheet (ActionCallback and ArgumentCallback kind 0). */
  val infoDialogAction: () -> Unit = { onAuthClosed(false) }
  val errorDialogAction: () -> Unit = { onAuthClosed(false) }

  /** After the paywall decision the login is over and the sheet closes. */
  fun continueFlow(paywallShown: Boolean) {
    // The sheet closes the same way whether or not the paywall was shown.
    onLoginFinished()
    onAuthClosed(false)
  }

  override fun onLoginStarted() {}

  override fun onLoginFinished() {}

  override fun onLoadingChanged(loading: Boolean) {}

  override fun onItemsLoaded(items: List<AuthItem>) {}

  // Shows a non-cancelable message dialog with a confirm action
  fun showAlertDialog(titleText: String, messageText: String, onConfirm: () -> Unit) {
    val dialog =
      MessageDialog(requireContext()).apply {
        title(titleText)
        message(messageText)
        // Because the dialog can't be cancelled, the reader can leave it only through the positive
        // button, which runs onConfirm.
        cancelable(false)
        positiveButton(DialogConfirmAction(this, onConfirm))
        LatestFactory.attach(this, requireActivity())
      }

    dialog.show()
  }

  /**
   * The AuthClosed event is sent before dismiss() is called. The dismissed flag doesn't change
   * what happens.
   */
  override fun onAuthClosed(dismissed: Boolean) {
    viewModel.events.send(AppEvent.AuthClosed)
    dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(2131558495, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // requireDialog() throws if this fragment is not currently backed by a dialog, so this must
    // run while it is shown as one.
    requireDialog().setOnShowListener(DialogShowListener())

    val authModules = authModules()
    val source = args.ID
    val activity = requireActivity()
    // Every module is started with the same source and activity before any observer is registered
    // or the browser login begins.
    for (module in authModules.modules) {
      module.onStart(source, activity)
    }

    // Login success, error message, completion and cancellation each get their own observer, and
    // all four observers are built with this fragment and kind 0.
    observeNonNull(
      viewModel.loginSucceeded,
      CredentialsObserver(this, 0),
    )

    observeNonNull(
      viewModel.errorMessage,
      ErrorObserver(this, 0),
    )

    observeNonNull(
      viewModel.completed,
      AlertObserver(this, 0),
    )

    observeNonNull(
      viewModel.cancelled,
      CloseObserver(this, 0),
    )

    // The scheme must match the callback URL registered for the app, or the browser redirect won't
    // return to it. offline_access in the scope asks Auth0 to issue a refresh token along with the
    // ID and access tokens.
    WebAuthProvider.login(viewModel.auth0.account)
      .withScheme("advance.auth0")
      .withScope("openid profile email offline_access")
      .withParameters(authModules().extraParameters(requireActivity()))
      .start(
        requireActivity(),
        viewModel.auth0Repository.getAuthenticationCallback(),
      )
  }

  /**
   * Implements Auth0's Callback for a result with no value. Both outcomes, success and failure, do
   * nothing.
   */
  class AuthResultCallback : Callback<Void?, AuthenticationException> {
    override fun onFailure(error: AuthenticationException) {}

    override fun onSuccess(result: Void?) {}
  }
}
