/*
 * Extension on StoryDetailsViewModel that passes the user's saved interests and the story's
 * interests to presentAlert, and returns at once when the alert feature is off. With custom alerts
 * toggled on, it collects the interest repository's flow and calls presentAlert once per Success
 * emission, adding the selected custom keywords; other emissions are ignored. Otherwise
 * presentAlert runs once with an empty custom list.
 */
package app.storydetails

import alerts.toKeywordList
import com.bravevan.domain.model.interest.CustomAlertsKeywordResponse
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.domain.model.ui.interest.InterestType
import resource.Resource

suspend fun StoryDetailsViewModel.presentAlertRecommendation() {
    if (alertFeature.isEnabled().not()) return
    val savedTags = alertFeature.getUserInterests()
    val resultTags = story?.interests.orEmpty()

    if (featureToggles.isCustomAlertEnabled()) {
        // collect suspends while the flow keeps emitting, so this function may not return until
        // that flow completes.
        interestRepository.observeInterests().collect {
            when (it) {
                is Resource.Success -> {
                    val response: CustomAlertsKeywordResponse = it.data
                    val customAlertKeyword = response.toKeywordList()
                    val user = response.userData
                    val sports = user.topics.contains("sports_topics")
                    val emailAlert = user.options.contains("send_email")

                    // Only keywords marked selected become Interest objects, with their category
                    // name mapped through InterestType.fromName and the last argument left null.
                    val customSavedTags = customAlertKeyword
                        .filter { tag -> tag.isSelected }
                        .map { keywordItem ->
                            val interestType = InterestType.fromName(keywordItem.category.name)
                            Interest(
                                keywordItem.keyword,
                                keywordItem.displayName,
                                interestType,
                                null
                            )
                        }
                    presentAlert(savedTags, resultTags, customSavedTags)
                }

                else -> {}
            }
        }
    } else {
        presentAlert(savedTags, resultTags, emptyList())
    }
}
