package audio

import android.media.MediaPlayer

/** Ends the preparation of the summary player and passes the prepared player on. */
class AudioPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        // Cleared before forwarding, so the listener sees preparation as over.
        LocalMediaPlayer.isPreparing = false
        LocalMediaPlayer.onPreparedListener?.onPrepared(player)
    }
}
