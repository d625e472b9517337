package audio

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The one player of the articles' audio summaries, shared by the pages of the pager, with its
 * play state for the player's controls.
 */
object LocalMediaPlayer {
    /**
     * Null until a summary is set up; stopPlayback then does nothing.
     */
    var mediaPlayer: MediaPlayer? = null

    /** Whether the summary is playing; the controls show pause while it is. */
    val isPlaying: MutableState<Boolean> = mutableStateOf(false)

    /** True from prepareAsync until the player is prepared. */
    var isPreparing: Boolean = false

    /** Told when the current summary is prepared (the player reads its length). */
    var onPreparedListener: MediaPlayer.OnPreparedListener? = null

    /** Stops the summary that is playing, when another page is selected. */
    fun stopPlayback() {
        val player = mediaPlayer ?: return
        // Paused, not stopped, so the player stays prepared; the flag is cleared even when nothing
        // was playing.
        if (player.isPlaying) player.pause()
        isPlaying.value = false
    }
}
