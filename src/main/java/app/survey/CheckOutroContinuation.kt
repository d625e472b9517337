/*
 * Suspends 300 ms, then posts Unit to outroEvent; cancelling during the wait skips the post.
 */
package app.survey

import kotlinx.coroutines.delay

internal suspend fun checkOutro(
	surveyViewModel: SurveyViewModel,
) {
	delay(300)
	surveyViewModel.outroEvent.postValue(Unit)
}
