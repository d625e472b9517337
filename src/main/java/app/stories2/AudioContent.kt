/*
 * Shows an audio bar for one story item and drives the MediaPlayer kept on the shared
 * LocalMediaPlayer holder. Selecting a pager page stops playback and changes a keyed state, which
 * restarts an effect that resets the player and prepares the item's audio URL asynchronously.
 * While the shared playing flag is set, a polling effect copies the player position into the time
 * label and slider. Moving the slider seeks the player, and completion resets both.
 */
package app.stories2

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.viewpager2.widget.ViewPager2
import app.storydetails.Article
import audio.AudioPreparedListener
import audio.LocalMediaPlayer
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import kotlinx.coroutines.delay
import theme.AppColors
import java.util.Locale
import java.util.concurrent.TimeUnit

@Composable
fun AudioContent(
    pager: ViewPager2?,
    item: StoryItem,
    viewModel: Article
) {
    // The player lives on the shared holder, so every instance of this composable drives the same
    // one; it is created only when absent, which the non-null assertion below relies on.
    if (LocalMediaPlayer.mediaPlayer == null) {
        LocalMediaPlayer.mediaPlayer = MediaPlayer()
    }
    val mediaPlayer = LocalMediaPlayer.mediaPlayer!!

    // Remembered once, so this reference stays fixed across recompositions; its value picks the
    // icon, keys the polling effect and is handed to toggleAudio.
    val isPlaying = remember { LocalMediaPlayer.isPlaying }
    // Holds the last selected page index, not playback progress; it only serves as the key that
    // restarts the preparation effect.
    var progress by remember { mutableStateOf(0) }
    var progressPercentage by remember { mutableStateOf(0f) }

    var currentTimeMs by remember { mutableStateOf(0) }
    var durationMs by remember { mutableStateOf(0) }
    // Recomputed only when durationMs changes, so 185000 becomes "03:05".
    val totalDuration by remember { derivedStateOf { formatTime(durationMs) } }

    // One callback is registered per pager and removed when this content leaves composition; each
    // selected page resets the shown time and bar, stores the position to restart the preparation
    // effect below and stops playback.
    DisposableEffect(pager) {
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTimeMs = 0
                progressPercentage = 0f
                progress = position
                LocalMediaPlayer.stopPlayback()
            }
        }
        pager?.registerOnPageChangeCallback(pageCallback)
        onDispose { pager?.unregisterOnPageChangeCallback(pageCallback) }
    }

    // Writes the prepared player's duration into this composable's state; it is stored on the
    // holder on every composition, while the player itself is given an AudioPreparedListener
    // below.
    val onPreparedListener = remember {
        MediaPlayer.OnPreparedListener { player -> durationMs = player.duration }
    }
    LocalMediaPlayer.onPreparedListener = onPreparedListener

    // Restarts preparation of the article's audio whenever the selected page changes
    LaunchedEffect(key1 = progress) {
        // Preparation is skipped while audio plays or another preparation is pending, and nothing
        // happens when the item has no audio URL, which leaves the duration at zero.
        if (!mediaPlayer.isPlaying) {
            item.audioFileUrl?.let {
                LocalMediaPlayer.mediaPlayer?.apply {
                    if (!this.isPlaying && !LocalMediaPlayer.isPreparing) {
                        // reset returns the player to the idle state, the only state that accepts
                        // a new data source; the attributes are applied before preparing.
                        reset()
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build()
                        )

                        setDataSource(it)
                        setOnPreparedListener(AudioPreparedListener())
                        prepareAsync()
                        // Set right after prepareAsync so a second trigger does not reset a
                        // preparation still in flight.
                        LocalMediaPlayer.isPreparing = true
                    }
                }
            }
        }
    }

    // Restarts whenever the playing flag flips and polls every 500 ms until the player stops; a
    // position of 30000 ms in a 120000 ms track gives a bar value of 0.25.
    LaunchedEffect(key1 = isPlaying.value) {
        while (mediaPlayer.isPlaying) {
            currentTimeMs = mediaPlayer.currentPosition
            progressPercentage = mediaPlayer.currentPosition.toFloat() / (mediaPlayer.duration)
            delay(500)
        }
    }

    // Resets the label and bar when a track ends; it is set on the shared player on each
    // composition, replacing any earlier completion listener.
    val onCompletionListener = remember {
        MediaPlayer.OnCompletionListener {
            currentTimeMs = 0
            progressPercentage = 0f
        }
    }
    mediaPlayer.setOnCompletionListener(onCompletionListener)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .background(AppColors.audioBackground, RoundedCornerShape(90))
                .width(350.dp)
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows a pause icon while playing and a play icon otherwise; tapping it leaves
                // the actual start or stop to toggleAudio.
                Image(
                    painter = painterResource(
                        id = if (isPlaying.value) {
                            R.drawable.new_img_pause_play
                        } else {
                            R.drawable.new_img_play
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clickable { viewModel.toggleAudio(isPlaying) }
                )
                // Dragging maps the 0..1 fraction back to milliseconds and seeks, so 0.5 of a
                // 200000 ms track seeks to 100000 ms; the label updates at once instead of waiting
                // for the next poll.
                Slider(
                    value = progressPercentage,
                    onValueChange = {
                        val newPosition = (it * mediaPlayer.duration).toInt()
                        mediaPlayer.seekTo(newPosition)
                        currentTimeMs = newPosition
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                    valueRange = 0f..1f,
                    steps = 0,
                    colors = SliderDefaults.colors(thumbColor = Color.Transparent)
                )
                Text(
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    text = formatTime(currentTimeMs),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp
                )

                Text(
                    modifier = Modifier.padding(end = 10.dp),
                    text = "/",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp
                )

                Text(
                    modifier = Modifier.padding(end = 10.dp),
                    text = (totalDuration),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp
                )
            }
        }

        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp),
            text = "The audio summary of this article was generated by artificial intelligence.",
            color = AppColors.captionText,
            fontSize = 12.sp
        )
    }
}

/**
 * Splits whole minutes from the remaining seconds, so 125000 ms gives 2 minutes and 5 seconds,
 * shown as "02:05"; minutes are not capped, so 3900000 ms gives "65:00", and Locale.US keeps the
 * digits ASCII.
 */
fun formatTime(ms: Int): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(ms.toLong())
    val seconds = TimeUnit.MILLISECONDS.toSeconds(ms.toLong()) -
            TimeUnit.MINUTES.toSeconds(minutes)
    return String.format(Locale.US, "%02d:%02d", minutes, seconds)
}
