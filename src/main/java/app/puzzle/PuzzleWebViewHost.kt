/*
 * Shows a puzzle embed inside a Compose layout by building an HTML page in memory and loading it
 * into a WebView. The page loads a hashing library and the embed script from remote hosts. It
 * configures the embed with a callback that hashes the user id, then places an embed div for the
 * given data set.
 */
package app.puzzle

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.tracking.AnalyticsTracker

@Composable
fun PuzzleWebView(
    modifier: Modifier,
    analyticsTracker: AnalyticsTracker,
    dataSet: String,
    userId: String,
    onCloseClicked: () -> Unit
) {
    val context = LocalContext.current

    // remember has no keys, so the WebView and its page are built once while this composable stays
    // in the composition. Later changes to dataSet or userId do not reload it.
    val webView = remember {
        WebView(context).apply {
            webViewClient = PuzzleWebViewClient().apply {
                loadError = {}
            }

            settings.apply {
                // The page body holds only scripts and an empty div, so nothing renders without
                // JavaScript. DOM storage is enabled for the embed script's use.
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            // Gives the PuzzleMe embed a SHA-256 hash of the user id
            val uidHashingJavascript =
                "\n        getUID: function () {\n            const uid = \"$userId\";\n            return uid && CryptoJS.SHA256(uid).toString();\n        }\n        "

            // The inline script spreads the existing PM_Config into a new object and adds getUID,
            // which returns the SHA-256 hex digest of userId. dataSet fills the div's data-set
            // attribute, which also fixes the start page to the date picker and the height to
            // 700px.
            val data = "\n     \n                                <HTML>\n                                 \n                                <HEAD>\n                                 \n                                <meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, shrink-to-fit=no, viewport-fit=auto\\\">\n                                 \n                                </HEAD>\n                                 \n                                <BODY>\n                                 \n                                <script src=\"https://cdnjs.cloudflare.com/ajax/libs/crypto-js/4.1.1/crypto-js.min.js\"></script>\n                                 \n                                <script id=\"pm-script\" src=\"https://cdn-us.amuselabs.com/pmm/js/puzzleme-embed.js\"></script>\n                                 \n                                <script>\n                                 \n                                PM_Config.PM_BasePath = \"https://cdn-us.amuselabs.com/pmm/\";\n                                 \n                                PM_Config = { ...PM_Config,\n                                 \n                                " +
                uidHashingJavascript +
                "\n                                 \n                                }\n                                 \n                                </script>\n                                 \n                                <div class=\"pm-embed-div\" data-set=\"" +
                dataSet +
                "\" data-page=\"date-picker\" data-height=\"700px\"></div>\n                                 \n                                </BODY>\n                                 \n                                </HTML>\n                                 \n                                "

            // Both the base URL and the history URL are null. Every script tag uses an absolute
            // URL, so the scripts still resolve.
            loadDataWithBaseURL(
                null,
                data,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    // The factory only returns the remembered instance, so recompositions reuse the same WebView
    // and apply just the modifier.
    AndroidView(
        factory = {
            webView
        },
        modifier = modifier
    )
}
