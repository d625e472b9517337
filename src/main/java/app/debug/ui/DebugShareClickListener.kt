/*
 * Click listener whose $arity picks the owner and action. Kind 0 resets a promo row. Kind 1 shares
 * the promo content. Kind 2 navigates to the setting layout. Kind 3 calls u(). Any other kind
 * calls an avatar row's listener. Each branch casts $this first, so the kind must match the owner
 * it was created with.
 */
package app.debug.ui

import android.content.Context
import android.view.View
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.debug.fragments.DebugShareFragment
import com.bravevan.myapplication.ui.interest.list.InterestSettingListFragment
import app.ui.viewholder.AvatarHolder
import navigation.NavigationHelper
import app.ui.common.ShareHelper
import utils.getNavBinding

class DebugShareClickListener(
    val `$this`: Any?,
    val `$arity`: Int
) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (`$arity`) {
            0 -> {
                (`$this` as PromoDebugViewHolder).apply {
                    // Stores an empty string through prefs.j before resetAction runs.
                    this.prefs.j("")
                    this.resetAction()
                }
            }
            1 -> {
                with(`$this` as DebugShareFragment) {
                    val context: Context = m0()
                    val shareText = viewModel.shareContent
                    val shareTitle = getString(R.string.share_promo)
                    // The view model's share content is sent with the localized share_promo title,
                    // false and an empty string.
                    ShareHelper.shareLink(context, shareText, shareTitle, false, "")
                }
            }
            2 -> {
                NavigationHelper.navigate(
                    R.id.setting_layout,
                    (`$this` as InterestSettingListFragment).getNavBinding().navController()
                )
            }
            3 -> {
                (`$this` as Ud.o_2).u()
            }
            else -> {
                (`$this` as AvatarHolder).listener()
            }
        }
    }
}
