/*
 * Lazy initializer in which block picks both the computation and how receiver is cast. Block 0
 * extracts a Url's query, 1 reads a ValueSource, and 2 splits a dotted name into segments for a
 * helper. Any other value works on a scope object and yields Unit.
 */
package app.url

import naming.DottedName
import source.ValueSource

class UrlLazyValue(
    private val receiver: Any,
    private val block: Int,
) : () -> Any? {
    override operator fun invoke(): Any? = when (block) {
        0 -> (receiver as Url).run {
            // For "h?x=1#f", '?' is at 1, so queryIndex is 2 and '#' is found at 5, giving "x=1".
            // Without a '?', indexOf returns -1, queryIndex becomes 0 and the result is empty.
            val queryIndex = urlString.indexOf('?') + 1
            when {
                queryIndex == 0 -> ""
                else -> {
                    val hashIndex = urlString.indexOf('#', queryIndex)
                    if (hashIndex == -1) urlString.substring(queryIndex)
                    else urlString.substring(queryIndex, hashIndex)
                }
            }
        }
        1 -> (receiver as ValueSource).read()
        2 -> Ij.u_2.Q((receiver as DottedName).value().split('.')) as String
        else -> {
            // When the lookup returns null, an existing k0 is passed to L1. Otherwise a new handle
            // is built only while k0 is still null.
            val scope = receiver as h0.y_2

            if (Y0.g_2.a(scope, h0.v0_2.b_4) as h0.t0_2? == null) {
                scope.k0?.let(scope::L1)
            } else if (scope.k0 == null) {
                val parent = h0.x_2(scope)
                val dispatcher = DelegateTask(scope, 2)
                val stack = g0.n_2.a
                val selfCaptured = scope.i0
                val activeJobCaptured = scope.g0
                val exceptionBoxCaptured = scope.h0
                val handle = g0.c_2(activeJobCaptured, exceptionBoxCaptured, selfCaptured, parent, dispatcher)
                scope.K1(handle)
                // Storing the handle in k0 makes later invocations skip this construction.
                scope.k0 = handle
            }
            Unit
        }
    }
}
