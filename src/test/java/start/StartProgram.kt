package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bravevan.myapplication.ui.navigation.NavActivity
import httpconfig.HttpClientSetup
import java.io.File
import newsserver.NewsServer
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication
import testing.goOnline
import testing.installApp
import testing.launch
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): plays the host's part. It starts the stand-in news server, points the
 * app at it, lets Robolectric create the Application from the manifest and launch the launcher
 * activity, then prints what the screen shows and saves a screenshot as target/start-screen.png.
 * Not part of the test run (run it with -Dtest=StartProgram).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartProgram {

    @Test
    fun start() {
        val server = NewsServer.start(0)
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        // Firebase Sessions' background thread fails under Robolectric (no bound service to message).
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("uncaught in ${thread.name}: $error") }
        installApp()
        goOnline(ApplicationProvider.getApplicationContext())
        try {
            val activity = launch(NavActivity::class.java)
            // Lets the screens load from the server.
            repeat(150) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            val root = activity.window.decorView.rootView
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY),
            )
            root.layout(0, 0, 1080, 2280)
            println("== The screen shows:")
            texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(1080, 2280, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== Screenshot: ${file.absolutePath}")
        } finally {
            server.stop()
            System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
        }
    }

    /** The visible texts of the views, and of the Compose content, in drawing order. */
    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is ViewRootForTest) {
            view.measureAndLayoutForTest()
            return view.semanticsOwner.getAllSemanticsNodes(true)
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                .map { it.text }
        }
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }
}
