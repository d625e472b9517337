/*
 * Loads one story for the details screen as a stream of Resource states: Loading, then the cached
 * copy if it has elements, then the freshly fetched remote copy. The remote story's publish date
 * selects the audio summary to check, and that check runs as a small flow whose result is handed
 * to StoryCollector. StoryCollector sets the audio URL, arranges the elements, starts a background
 * save to the cache and emits the story with ads inserted. The caller's isGifted and expiresOn
 * values override whatever the cache or the network holds.
 */
package app.story.details

import app.cache.mapping.entityToStoryItem
import app.cache.mapping.remoteToStoryItem
import resource.Resource
import flags.FeatureFlags
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

class GetStoryByCoroutine(
    private val repository: StoryDetailsRepositoryImp,
    private val storyId: String,
    private val isGifted: Boolean,
    private val expiresOn: String,
) {


    suspend operator fun invoke(
        collector: FlowCollector<Resource<StoryItem>>,
    ) {
        collector.emit(Resource.Loading(true))
        // This start time becomes the cached entity's viewDate through InsertStoriesCoroutine.
        val timeSays = Date().time
        val cacheStory = repository.cache.getStory(storyId)?.entityToStoryItem()
        // A cached story with no elements counts as absent: it is never shown, and a later remote
        // error is then passed on.
        val cacheAvailable = cacheStory?.elements?.isNotEmpty() == true
        cacheStory?.isGifted = isGifted
        cacheStory?.expiresOn = expiresOn
        if (cacheAvailable) {
            cacheStory?.arrangeElements()
            // The non-null assertion holds because cacheAvailable is true only for a non-null
            // story with elements.
            collector.emit(Resource.Success(repository.insertAds(cacheStory!!)))
        }

        repository.remoteDataSource.fetchStory(
            "https://nudge.example/story",
            storyId, "al"
        ).let { result ->
            when (result) {
                is Resource.Error -> {
                    collector.emit(Resource.Loading(false))
                    // When the cached copy was already shown, a network error only clears the
                    // loading state, so the screen keeps the cached story.
                    if (!cacheAvailable)
                        collector.emit(result)
                }
                is Resource.Success -> {
                    val story = result.data.remoteToStoryItem().apply {
                        // The saved flag is taken from the cached copy because the remote result
                        // does not set it here; with no cached story it is false.
                        isSaved = cacheStory?.isSaved ?: false
                        isGifted = this@GetStoryByCoroutine.isGifted
                        expiresOn = this@GetStoryByCoroutine.expiresOn
                    }
                    val dateTime = story.publishDate
                    val formatter = DateTimeFormatter
                        .ofPattern("yyyy-MM-dd")
                        .withZone(ZoneOffset.UTC)
                    // Instant.parse needs an ISO-8601 instant ending in Z or an offset and throws
                    // otherwise; formatting in UTC makes the yyyy-MM-dd day independent of the
                    // device time zone.
                    val publishTime = Instant.parse(dateTime)
                    val audioInputDate = formatter.format(publishTime)

                    // Stories tagged for an audio summary look up the summary file; all others have no audio
                    (story.taxonomy?.tags?.any { tag ->
                        tag.name == "@audiosummary"
                    } == true).let { hasTag ->
                        if (hasTag && FeatureFlags.getInstance().getBoolean("enableAudioSummaryPlayer")) {
                            // CheckSummaryAudioCoroutine emits into this flow; if its check
                            // returns neither Success nor Error it emits nothing, and
                            // StoryCollector then never runs, so the remote story is neither shown
                            // nor saved.
                            flow {
                                CheckSummaryAudioCoroutine(
                                    audioInputDate,
                                    repository
                                ).invoke(this)
                            }
                        } else {
                            // Untagged stories, and tagged ones while the flag is off, still pass
                            // through StoryCollector with a null URL, so saving and emitting
                            // follow one path.
                            flowOf<Resource<String?>>(Resource.Success(null))
                        }
                    }.collect(
                        StoryCollector(
                            collector,
                            story,
                            repository,
                            timeSays
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Finishes the remote path for each audio result it receives, mutating the shared story
     * instance in place before saving and emitting it.
     */
    class StoryCollector(
        private val collector: FlowCollector<Resource<StoryItem>>,
        private val story: StoryItem,
        private val repository: StoryDetailsRepositoryImp,
        private val timeSays: Long,
    ) : FlowCollector<Resource<String?>> {
        override suspend fun emit(value: Resource<String?>) {

            collector.emit(Resource.Loading(false))
            if (value is Resource.Success) {
                // Only Success writes the URL, which may be null; other values leave audioFileUrl
                // as mapped.
                story.audioFileUrl = value.data
            }
            story.arrangeElements()
            // The save runs in the repository's scope on the IO dispatcher and is not awaited, so
            // the story is emitted without waiting for the cache write.
            repository.coroutineScope.launch(Dispatchers.IO) {
                InsertStoriesCoroutine(story, timeSays, repository).invoke()
            }
            collector.emit(
                Resource.Success(
                    repository.insertAds(story)
                )
            )
        }
    }
}
