package app.ui.common

import androidx.fragment.app.Fragment
import app.home.NavRouter
import app.ui.interest.ActionDispatcher
import audio.LocalMediaPlayer
import com.bravevan.myapplication.ui.navigation.NavActivity

/**
 * The navigation of the launcher activity this fragment is shown in: a router over the activity's
 * nav controller and navigation view model.
 */
fun Fragment.getNavBinding(): NavRouter = NavRouter(requireActivity() as NavActivity)

/**
 * Stops the article audio summary that may still be playing when this screen comes back (the
 * player is shared by the article pages, and the list screens show none).
 */
fun Fragment.hidePlayer() = LocalMediaPlayer.stopPlayback()

/** Shows [title] in the launcher activity's toolbar while this screen (the settings screen) is shown. */
fun Fragment.setPlayerTitle(title: String) = ActionDispatcher(this, 5)(title)
