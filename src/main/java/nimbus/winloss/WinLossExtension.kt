/*
 * Win/loss tracker helpers: fireEventTracker fills price macros into a URL and launches the
 * request on Trackers.scope, and notifyLoss feeds it the loss_response extension. Also packs two
 * floats into a Long and walks a jsoup tree depth-first without recursion.
 */
package nimbus.winloss

import android.util.Log
import app.ui.binding.BillingListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

/**
 * The receiver's raw bits fill the high 32 bits and r's the low 32; the mask stops a negative Int
 * from sign-extending over the high half.
 */
fun Float.packFloats(r: Float) =
    (this.toRawBits().toLong() shl 32) or (r.toRawBits().toLong() and 0xffffffffL)

fun fireEventTracker(
    url: String?,
    name: String,
    priceData: BillingListener,
    requestHandler: suspend (FireableUrl, Map<String, String>) -> Int
) {
    if (url != null) {
        val fireThis = url.replaceMacros(priceData)
        // Returns at once; the request runs on the IO dispatcher.
        Trackers.scope.launch(Dispatchers.IO) {
            fireTrackerCoroutine(fireThis, requestHandler, priceData, name, url)
        }
    } else {
        TrackerLog.log(Log.WARN, "Error firing $name event tracker, empty url")
    }
}


fun AuctionContext.notifyLoss(nimbusResponse: NimbusResponse, priceData: BillingListener) {
    val requestHandler = NimbusConfig.requestHandler ?: DefaultRequestHandler
    fireEventTracker(
        nimbusResponse.response.extensions["loss_response"],
        "Loss",
        priceData, requestHandler
    )
}

fun String.replaceMacros(priceData: BillingListener) = this
    .replace("[AUCTION_PRICE]", priceData.manager)
    .replace("[WINNING_SOURCE]", priceData.callback)

fun String.replace(macro: String, value: String?): String {
    // A null value leaves the macro text in place.
    return value?.let { this.replace(macro, it, ignoreCase = false) } ?: this
}

// Depth-first walk: head is called when a node is entered, tail when it is left.
internal fun traverseNodes(visitor: NodeVisitor, root: Node?) {
    var depth = 0
    var node = root
    while (null != node) {
        visitor.head(node, depth)
        if (node.childNodeSize() > 0) {
            node = node.childNodes()[0]
            depth++
        } else {
            // Climbs while the node is a last child, calling tail on each; depth > 0 stops it
            // above root.
            while (null == node!!.nextSibling() && depth > 0) {
                visitor.tail(node, depth)
                node = node.parentNode()
                depth--
            }
            visitor.tail(node, depth)
            // Ends after root's tail, so root's siblings are never visited.
            if (node === root) {
                break
            }
            node = node.nextSibling()
        }
    }
}
