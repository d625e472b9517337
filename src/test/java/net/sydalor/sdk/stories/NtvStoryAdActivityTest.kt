/*
 * Builds NtvStoryAdActivity from an intent carrying story HTML and a story key, then inspects its
 * WebView through Robolectric's shadow. The HTML contains the token "@setSlideNumberTracked",
 * which the activity replaces with the slide last tracked for that key, or -1 when there is none.
 * NtvUtils.trackedSlides keeps those slides across activities and is cleared after each test so no
 * key carries over.
 */
package net.sydalor.sdk.stories

import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.bravevan.myapplication.R
import net.sydalor.sdk.utils.NtvUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NtvStoryAdActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun clearTracking() = NtvUtils.trackedSlides.clear()

    private fun open(key: Int): NtvStoryAdActivity {
        val intent = Intent(app, NtvStoryAdActivity::class.java)
            .putExtra("ntvStoryData", "<script>start(\"@setSlideNumberTracked\")</script>")
            .putExtra("ntvStoryKey", key)
        // setup() takes the activity through create, start and resume, so the page has been loaded
        // by the time it returns.
        return Robolectric.buildActivity(NtvStoryAdActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensTheStoryFromItsExtrasAndResumesTrackedSlides() {
        val fresh = open(7)
        assertEquals(7, fresh.storyKey)
        val web = shadowOf(fresh.findViewById<WebView>(R.id.webview)!!)
        // The loaded HTML has -1 in place of the token because nothing has been tracked for key 7
        // yet.
        assertEquals("<script>start(-1)</script>", web.lastLoadDataWithBaseURL.data)
        assertEquals("https://www.stories.example", web.lastLoadDataWithBaseURL.baseUrl)
        assertNotNull(web.getJavascriptInterface("nativoSDK"))
        assertEquals(View.VISIBLE, fresh.progressBar.visibility)

        // The page reported slide 3 through the bridge: the story shown again resumes there.
        (web.getJavascriptInterface("nativoSDK") as NtvStoryJavaScriptInterface).setSlideNumberTracked(3)
        val resumed = shadowOf(open(7).findViewById<WebView>(R.id.webview)!!)
        assertEquals("<script>start(3)</script>", resumed.lastLoadDataWithBaseURL.data)
    }
}
