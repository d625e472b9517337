package app.auth0

import Q3.x_2
import android.view.View
import android.widget.ImageView
import bindings.BannerBinding
import clicks.ContentClickAction
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.interest.list.InterestSettingListFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.payment.PostSubscribeLoginFragment
import content.ContentAdapter
import content.ContentFragment
import dialogs.AppDialog
import holders.BannerHolder
import kotlinx.serialization.internal.J_2
import kotlinx.serialization.internal.K_2
import l0.f0_2
import layouts.setDialogLayout
import navigation.navigateBack
import scopes.scopeOf
import shares.ContentShareAction

/** No-argument callback; [kind] selects what is done with [target]. */
class SupplierCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Kinds 0, 2, 3, 5 and the default return a value; the others return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val context = (target as Auth0Fragment).requireContext()
                val dialog = AppDialog(context)
                setDialogLayout(dialog, 2131558733)
                // The loading dialog cannot be dismissed by the user.
                dialog.setDismissible(false)
                dialog
            }

            1 -> {
                (target as InterestSettingListFragment).requireActivity().navigateBack()
                Unit
            }

            2 -> {
                val entries = (target as f0_2<*>).value as List<*>
                // Keeps only entries whose nested field equals "composable".
                entries.filter { (it as x_2).b.a == "composable" }
            }

            3 -> (target as NavActivity).findViewById<ImageView>(2131362272)

            4 -> {
                (target as PostSubscribeLoginFragment).onBackPressed()
                Unit
            }

            5 -> {
                // A null field gives a null list, which is passed on as is.
                val list = (target as K_2).b_4?.typeParametersSerializers()?.map { it.descriptor }
                J_2.b(list)
            }

            6 -> {
                ((target as BannerHolder).binding as BannerBinding).bannerContainer.visibility = View.GONE
                Unit
            }

            else -> {
                val fragment = target as ContentFragment
                val analytics = fragment.analytics
                val remoteConfigService = fragment.remoteConfigService
                // A null section path becomes an empty section.
                val sectionPath = fragment.viewModel.sectionPath.value as String?
                val section = sectionPath ?: ""
                val clickAction = ContentClickAction(fragment, 6)
                val shareAction = ContentShareAction(fragment, 6)
                val adProvider = fragment.adProvider
                val scope = scopeOf(fragment)
                // A new adapter is built on every call.
                ContentAdapter(analytics, remoteConfigService, section, clickAction, shareAction, adProvider, scope)
            }
        }
    }
}
