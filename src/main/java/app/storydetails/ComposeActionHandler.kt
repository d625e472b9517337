/*
 * Packs three unrelated two-argument callbacks into one Function2, chosen by kind: 0 draws the
 * ErrorView of an ArticleDetailsFragment, 1 reacts to a toggled setting in a SettingsFragment, and
 * any other kind finds where one of several strings first occurs in a char sequence. target holds
 * the receiver for that branch and is cast on every call, so kind and the type of target must
 * agree or invoke throws ClassCastException. Branches 0 and 1 return Unit; the last returns an
 * (index, length) pair or null.
 */
package app.storydetails

import androidx.compose.runtime.a_2
import com.bravevan.myapplication.ui.navigation.BaseActivity
import com.bravevan.myapplication.ui.setting.Key
import com.bravevan.myapplication.ui.setting.SettingsFragment

class ComposeActionHandler : Function2<Any?, Any?, Any?> {
    val kind: Int
    val target: Any

    /**
     * Always sets kind to 0, ignoring the Int argument, so this form can only build the ErrorView
     * callback.
     */
    constructor(target: ArticleDetailsFragment, unused: Int) {
        kind = 0
        this.target = target
    }

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val composer = first as a_2
            val changedMask = ke.b.v(1)
            (target as ArticleDetailsFragment).ErrorView(composer, changedMask)
            Unit
        }

        1 -> {
            val key = first as Key
            val enabled = second as Boolean
            val settingsFragment = target as SettingsFragment
            // Dispatch on the setting's position within Key
            when (key.ordinal) {
                // First Key constant: a different pair of strings is shown depending on whether
                // notifications are currently enabled.
                0 -> {
                    if (!settingsFragment.myNotificationManager.areNotificationsEnabled()) {
                        settingsFragment.showConfirmDialog(
                            settingsFragment.k0().getString(2132017567),
                            settingsFragment.k0().getString(2132017568)
                        )
                    } else {
                        settingsFragment.showConfirmDialog(
                            settingsFragment.k0().getString(2132017569),
                            settingsFragment.k0().getString(2132017570)
                        )
                    }
                }

                // Third Key constant: the night-mode flag is saved, then the activity is finished
                // and started again with its own intent so it comes back under the new setting.
                2 -> {
                    settingsFragment.prefs.preferences.edit()
                        .putBoolean("NIGHT_MODE_ENABLED", enabled)
                        .apply()
                    val activity = settingsFragment.k0()
                    val intent = activity.intent
                    activity.finish()
                    activity.startActivity(intent)
                }

                else -> {
                    // Every other ordinal, 1 included, lands here: the flag is stored under
                    // AD_USER_INFORMATION and applyAdConsent is called on z() cast to
                    // BaseActivity.
                    settingsFragment.prefs.preferences.edit()
                        .putBoolean("AD_USER_INFORMATION", enabled)
                        .apply()
                    (settingsFragment.z() as BaseActivity).applyAdConsent()
                }
            }
            Unit
        }

        else -> {
            // In this branch target is the candidate strings and second is the start index, held
            // in the variable named adapter.
            val text = first as CharSequence
            val expectedRanges = target as Collection<String>
            val adapter = second as Int
            // A single candidate uses indexOf directly; e.g. text "abcabc", candidate "ca" and
            // start 0 give index 2, so the result is (2, 2).
            val boxedRange = if (expectedRanges.size == 1) {
                val candidate = expectedRanges.single()
                text.indexOf(candidate, adapter).takeIf { range -> range >= 0 }?.let { match ->
                    Pair(match, candidate)
                }
            } else {
                // First position at or after the start index where any candidate matches
                val indices = adapter.coerceAtLeast(0)..text.length
                var found: Pair<Int, String>? = null
                if (text is String) {
                    for (index in indices) {
                        // At each position candidates are tried in collection order with
                        // case-sensitive comparison, so the earliest position wins and ties go to
                        // the first listed; e.g. ["bc", "b"] in "abc" from 0 gives (1, 2).
                        val matching = expectedRanges.firstOrNull {
                            it.regionMatches(0, text, index, it.length, false)
                        }
                        if (matching != null) {
                            found = Pair(index, matching)
                            break
                        }
                    }
                } else {
                    for (index in indices) {
                        val matching = expectedRanges.firstOrNull {
                            it.regionMatches(0, text, index, it.length, false)
                        }
                        if (matching != null) {
                            found = Pair(index, matching)
                            break
                        }
                    }
                }
                found
            }
            // The matched string is replaced by its length; null comes back when nothing matched,
            // which includes an empty candidate collection.
            boxedRange?.let { match -> Pair(match.first, match.second.length) }
        }
    }
}
