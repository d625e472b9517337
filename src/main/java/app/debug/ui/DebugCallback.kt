package app.debug.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.debug2.AlertOkClickListener
import app.storydetails.ArticleDetailsFragment
import app.ui.common.getNavBinding
import com.bravevan.myapplication.ui.debug.fragments.TaxonomyFragment

/*Debug Callback Function */
class DebugCallback(private val target: Any, private val kind: Int) : (Any?) -> Any {
    /**
     * Kind 0 writes p1 into installationId, so p1 must be a String or the cast throws.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {    0 -> (target as FirebaseDebugViewHolder).binding.installationId.text = p1 as String
         // Kind 1 ignores p1 and only shows a fixed alert.
         1 -> AlertDialog
                .Builder((target as TaxonomyFragment).requireContext())
                .apply {
                    setTitle("Alert")
                    setMessage("This article doesn't contain any taxonomy data.")
                    setPositiveButton("OK", AlertOkClickListener())
                }
                .create()
                .show()


        else -> {
                // Any other kind treats p1 as a URL string.
                val codeUrl = p1 as String
            with(target as ArticleDetailsFragment) {
                try {
                    Intent("android.intent.action.VIEW").apply {
                        // Open the link in the YouTube app
                        data = Uri.parse(codeUrl)
                        // Restricting the intent to the YouTube package makes startActivity throw
                        // ActivityNotFoundException when that app is absent, which triggers the
                        // fallback below.
                        setPackage("com.google.android.youtube")
                    }.let {
                        startActivity(it)
                    }
                } catch (e: ActivityNotFoundException) {
                    // YouTube app missing: open the link in the app instead
                    getNavBinding().openUrl(codeUrl)
                }
            }
            }
        }

        // Always returns Unit so the callback satisfies the (Any?) -> Any signature.
        return Unit
    }
}
