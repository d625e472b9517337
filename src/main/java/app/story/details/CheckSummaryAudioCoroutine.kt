/*
 * Builds a dated audio summary URL, asks the remote data source whether it exists, and emits that
 * URL as Success if so, Success(null) on Error, and nothing for any other result.
 */
package app.story.details

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class CheckSummaryAudioCoroutine(
    private val audioInputDate: String,
    private val repository: StoryDetailsRepositoryImp,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<String?>>,
    ) {
        val audioUrl =
            "https://summarizer-media.example/al_multi_$audioInputDate.mp3"
        val result = repository.remoteDataSource.checkAudio(audioUrl)
        when (result) {
            is Resource.Success -> {
                collector.emit(Resource.Success(audioUrl))
            }
            is Resource.Error -> {
                // The error is not passed on, so the collector handles a failed check the same way
                // as a story without audio.
                collector.emit(Resource.Success(null))
            }
            else -> Unit
        }
    }
}
