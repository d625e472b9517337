/*
 * Places the Nativo ad for its section and position into the given FrameLayout.
 */
package story

import android.widget.FrameLayout
import net.sydalor.sdk.NativoSDK

class AdPlacementAction(
    val section: String,
    val position: Int,
) : ((FrameLayout) -> Unit) {
    override fun invoke(p1: FrameLayout) {
        NativoSDK.placeAdInView(p1, p1, section, position)
    }
}
