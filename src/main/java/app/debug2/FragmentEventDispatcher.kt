/*
 * Each instance is a one-argument function whose constructor `target` picks which branch runs.
 * Each branch casts `context` and the argument to the types it needs, so a mismatched pairing
 * throws `ClassCastException`. The branches update fragment views, start survey reporting, show
 * dialogs after a refresh or after analytics tracking, or forward to other calls. Most branches
 * return `Unit`; the last two return whatever their call returns.
 */
package app.debug2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.home.MainActivityBase
import app.subscription.SubscriptionFragment
import app.survey.SurveyViewModel
import com.bravevan.myapplication.ui.debug.fragments.DebugCustomFragment
import com.bravevan.myapplication.ui.interest.InterestFragment
import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.bravevan.myapplication.ui.survey.SurveyIntroFragment
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.ObjectSerializer
import nl.adaptivity.xmlutil.SimpleNamespaceContext

// Runs one of several unrelated callbacks, picked by target, against context.
class FragmentEventDispatcher(private val context: Any?, private val target: Int) :
    (Any?) -> Any? {
    /**
     * `target` is fixed at construction. Any value outside 0–6, including a negative one, falls
     * through to the `else` branch.
     */
    override fun invoke(t: Any?): Any? = when (target) {
        0 -> {
            val sb = context as DebugCustomFragment
            // `t` must be a non-null `String`, or the cast throws.
            sb.binding.secondaryText.text = t as String
            Unit
        }
        1 -> {
            // This shows only the empty view and hides the list and the loading view.
            // `StoryActionDispatcher` branch 1 does the reverse.
            with(context as InterestFragment) {
                binding.emptyView.visibility = View.VISIBLE
                binding.interestList.visibility = View.INVISIBLE
                binding.loadingView.visibility = View.INVISIBLE
            }
            Unit
        }
        2 -> {
            val event = t as ReportingEvent
            // The event is stored on the view model before the coroutine is launched, so it is set
            // even if the coroutine has not started yet.
            with((context as MainActivityBase).productViewModel.value as SurveyViewModel) {
                reportingEvent = event
                // Launching in `viewModelScope` ties the reporting coroutine to the view model's
                // lifetime.
                viewModelScope.launch { surveyEventCoroutine(this@with, event) }
            }
            Unit
        }
        3 -> {
            val sb = context as SettingsFragment
            // The view model is refreshed before the success dialog is shown.
            sb.viewModel.refresh()
            val title =
                sb.requireContext()
                    .getString(R.string.settings_label_delete_account_success)
            val message =
                sb.requireContext()
                    .getString(R.string.settings_label_delete_account_message)

            sb.showMessageDialog(title, message)
            Unit
        }
        4 -> {
            // Only the `Pair` itself is checked here. Its element types are checked only when
            // `first` and `second` are read as `String`.
            val dialogState = t as Pair<String, String>
            with(context as SubscriptionFragment) {
                val tracker = analytics
                val activity = requireActivity()
                // Every analytics adapter tracks the user before the progress dialog is dismissed
                // and the result dialog is shown.
                tracker.adapters.forEach { it.trackUser(activity) }
                progressDialog.dismiss()
                val title = dialogState.first
                val message = dialogState.second
                showMessageDialog(title, message)
            }
            Unit
        }
        5 -> {
            val isLoggedIn = t as Boolean
            val sb = context as SurveyIntroFragment
            // `GONE` also removes the view from layout, unlike `INVISIBLE`.
            if (isLoggedIn == true) {
                sb.binding.loggedInContent.visibility = View.VISIBLE
            } else {
                sb.binding.loggedInContent.visibility = View.GONE
            }
            Unit
        }
        // The call's result is returned as is.
        6 -> ObjectSerializer.b(context as ObjectSerializer<*>, t as ClassSerialDescriptorBuilder)
        else -> {
            val index = t as Int
            (context as SimpleNamespaceContext).g(index)
        }
    }
}
