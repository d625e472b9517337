package ui

import android.content.res.Resources
import kotlin.math.roundToInt

/** Screen-unit helper the banner sizing (ads.TaskRunnable) uses. */
object ActivityContextModule {

    /** [dp] in pixels of this screen, e.g. 50dp gives 150px at density 3. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
