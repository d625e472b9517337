/*
 * Invoking a SettingsCallback runs one of four callbacks chosen by kind, with owner cast to a
 * debug fragment, article details fragment, activity or settings fragment. The first three
 * branches trigger a single side effect. The else branch reads its dependencies from
 * SettingsFragment and installs a new SettingsAdapter built from them and the list value. Each
 * branch returns Unit.
 */
package app.debug

import android.widget.Toast
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.setting.SettingsFragment
import app.storydetails.ArticleDetailsFragment
import settings.SettingsAdapter
import shared.BaseActivity

class SettingsCallback(
    val owner: Any,
    val kind:  Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val host = owner
        return when (kind) {
            0 -> {
                value as Unit
                val frag = host as DebugFragment
                // This branch ends the loading state and tells the user the arc id could not be
                // extracted from the link.
                frag.progressDialog.dismiss()

                Toast.makeText(
                    frag.m0(),
                    "having trouble extracting arc id, would you mind double check the link! Thanks :)",
                    Toast.LENGTH_LONG
                ).show()
                Unit
            }
            1 -> {
                value as StoryItem
                (host as ArticleDetailsFragment)
                    .playOrPauseOnFeeds(value, false)
                Unit
            }
            2 -> {
                value as Unit
                (host as BaseActivity).onReelsToggled()
                Unit
            }
            else -> {
                value as List<*>
                val frag = host as SettingsFragment

                val langUi = frag.langUi
                val analytics = frag.analytics
                val prefs     = frag.prefs
                val cache     = frag.cache
                val network   = frag.network
                val connListener = frag.listener
                val session   = frag.session
                val subscriptionManager     = frag.subscriptionManager
                val subscribe = frag.subscribe
                val abcPaywall= frag.ads
                val close     = frag.close
                val unsub     = frag.unsubscribe
                val xmlParser = frag.xmlParser
                val openLink  = frag.openLink

                // The constructor arguments do not follow the order in which the fields are read,
                // so changes must match SettingsAdapter's parameter order. Analytics and prefs
                // come near the end and the list value comes last. langUi only supplies the
                // recycler view and is not passed to the adapter.
                langUi
                    .recyclerView
                    .adapter = SettingsAdapter(
                    cache,
                    network,
                    connListener,
                    session,
                    subscriptionManager,
                    subscribe,
                    abcPaywall,
                    close,
                    unsub,
                    xmlParser,
                    openLink,
                    analytics,
                    prefs,
                    value
                )
                Unit
            }
        }
    }
}
