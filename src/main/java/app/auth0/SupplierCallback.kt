package app.auth0

import android.view.View
import android.widget.ImageView
import bindings.BannerBinding
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.afollestad.materialdialogs.MaterialDialog
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.interest.list.InterestSettingListFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.payment.PostSubscribeLoginFragment
import holders.BannerHolder
import layouts.setDialogLayout

/** No-argument callback; [kind] selects what is done with [target]. */
class SupplierCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Kinds 0, 2, 3 and the default return a value; the others return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val context = (target as Auth0Fragment).requireContext()
                val dialog = MaterialDialog(context)
                setDialogLayout(dialog, 2131558733)
                // The loading dialog cannot be dismissed by the user.
                dialog.cancelable(false)
                dialog
            }

            1 -> {
                (target as InterestSettingListFragment).requireActivity().onBackPressed()
                Unit
            }

            2 -> {
                val entries = (target as State<*>).value as List<*>
                // Keeps only entries whose nested field equals "composable".
                entries.filter { (it as NavBackStackEntry).destination.navigatorName == "composable" }
            }

            3 -> (target as NavActivity).findViewById<ImageView>(2131362272)

            4 -> {
                (target as PostSubscribeLoginFragment).onBackPressed()
                Unit
            }

            // Kind 5 read obfuscated kotlinx-serialization internals with no public counterpart;
            // nothing builds it.
            5 -> Unit

            6 -> {
                ((target as BannerHolder).binding as BannerBinding).bannerContainer.visibility = View.GONE
                Unit
            }

            // The last kind built a ContentFragment's adapter: a screen no file holds, named only by
            // the app/auth0 callbacks; nothing builds this kind.
            else -> Unit
        }
    }
}
