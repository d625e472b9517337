/*
 * Drives the interest recommendation prompt. Creating the ViewModel records when the prompt was
 * shown, and dismissals add to a stored counter. Adding a topic first requires a login. It then
 * resets that counter and passes the request to a per-type selection. Successful results come back
 * through the companion's launch into handleSelection, which fires topicDone and analytics.
 */
package com.bravevan.myapplication.ui.interest.recommendation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.tracking.AnalyticsTracker as Analytics
import app.preferences.CampaignPreferences as Prefs
import access.AccessState as UserService
import com.bravevan.domain.model.interest.ManageKeywordAction
import resource.Resource as AdvanceResult
import domain.contract.InterestActions as InterestRepository
import interest.recommendation.PerformSelectionSuspend
import app.ui.common.LiveEvent as SingleLiveEvent
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class InterestRecommendationViewModel
@Inject constructor(
  val repository: InterestRepository,
  private val userService: UserService,
  private val prefs: Prefs,
  private val analytics: Analytics
) : ViewModel() {

  val topicDone = SingleLiveEvent<Unit>()
  val showLogin = SingleLiveEvent<Unit>()
  val showInterest = SingleLiveEvent<Unit>()

  init {
    // Stores the current time in epoch milliseconds, once per ViewModel instance.
    prefs.setLastRecommendationPromptDate(Date().time)
  }

  fun viewAlert() {
    analytics.blockAlertRecommendation("custom-alerts-recommendation")
  }

  fun checkIfLogin() {
    // Logged-out users get only the login event; logged-in users get the interest event plus an
    // alert-index analytics call.
    if (!userService.isLoggedIn()) {
      showLogin.postValue(Unit)
    } else {
      showInterest.postValue(Unit)
      analytics.alertIndex()
    }
  }

  fun addTopic(interestId: String, interestKeyword: String, interestType: String) {
    // Without a session, no preference is changed and no request starts.
    if (!userService.isLoggedIn()) {
      showLogin.postValue(Unit)
      return
    }
    viewModelScope.launch {
      // Choosing a topic clears the dismissal streak; the reset runs inside the coroutine, before
      // the selection starts.
      prefs.setRecommendationDismissalCount(0)
      performSelection(interestType, interestKeyword, interestId)
    }
  }

  fun dismiss() {
    // Read, add one and write back: a stored count of 2 becomes 3.
    val dismissalCount = prefs.getRecommendationDismissalCount() + 1
    prefs.setRecommendationDismissalCount(dismissalCount)
  }

  private fun handleSelection(action: suspend () -> Flow<*>) {
    viewModelScope.launch {
      // Only Success items act; other result types are dropped. Each Success emitted by the flow
      // sends topicDone and logs one add.
      action().collect { result ->
        when (result) {
          is AdvanceResult.Success<*> -> {
            topicDone.send(Unit)
            analytics.alertAdd("recommendation")
          }
          else -> Unit
        }
      }
    }
  }

  private fun performSelection(
    interestType: String,
    interestKeyword: String,
    interestId: String
  ) {
    // Each type has its own request (interest.recommendation's *SelectionSuspend); an unknown
    // type throws.
    PerformSelectionSuspend(interestType, this, interestId, interestKeyword)()
  }

  companion object {
    /** Runs a selection's request; its result goes through handleSelection. */
    fun launch(viewModel: InterestRecommendationViewModel, block: suspend () -> Any) {
      // The block's result is cast to Flow<*> before collection, so a selection must return a
      // Flow.
      viewModel.handleSelection { block() as Flow<*> }
    }
  }
}
