/*
 * Function object whose $arity selects a small mapping. Kind 0 picks an author display name from a
 * story item. Kind 1 unwraps a Context one level. Kind 2 tests for null. Kind 3 sets two
 * JsonBuilder flags. Any other kind casts a PurchasesError and does nothing with it.
 */
package app.cache.mapping

import android.content.Context
import android.content.ContextWrapper
import com.bravevan.networkcore.remote.response.stories.RemoteStoryItemBy
import com.revenuecat.purchases.PurchasesError
import kotlinx.serialization.json.JsonBuilder

class RemoteAuthorLambda(
    val `$arity`: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (`$arity`) {
            0 -> {
                (p1 as RemoteStoryItemBy).run {
                    // Tries the original byline first, then name, then an empty string, so this
                    // kind never returns null.
                    this.additionalProperties?.original?.byline ?: this.name ?: ""
                }
            }
            1 -> {
                (p1 as Context).run {
                    // Goes up only one level. Repeated calls walk up the wrapper chain until a
                    // Context that is not a ContextWrapper gives null.
                    if (this is ContextWrapper) this.baseContext else null
                }
            }
            // Returns a Boolean and never casts, so it accepts any argument, including null.
            2 -> {
                (p1 == null)
            }
            3 -> {
                (p1 as JsonBuilder).apply {
                    this.b = false
                    this.c = true
                }
                Unit
            }
            else -> {
                p1 as PurchasesError
                Unit
            }
        }
}
