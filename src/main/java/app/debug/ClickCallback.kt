/*
 * Invoking a ClickCallback runs one of six callbacks chosen by kind, casting owner and value per
 * branch, so a mismatched pair throws ClassCastException. Most branches act on a fragment or
 * activity and return Unit. Kind 2 instead returns a Boolean, which lets this object serve as a
 * predicate over XmlOrderNode values.
 */
package app.debug

import android.widget.Toast
import app.ui.common.getNavBinding
import campaigns.Campaign
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.debug.campaignList.CampaignListFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import navigation.navigateSafely
import nl.adaptivity.xmlutil.XmlSerializer
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNode
import shared.BaseActivity

class ClickCallback(
    val owner: Any,
    val kind:  Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val host = owner
        return when (kind) {
            0 -> {
                val linkId = (value as Long)
                val frag = host as DebugFragment
                frag.progressDialog.show()

                val vm = frag.viewModel
                // A blank tab id emits openError instead of loading, so loadArticle runs only
                // after getArcData has been given the link id.
                if (vm.tabId.value().isBlank())
                    vm.openError.j(Unit)
                else
                    with(vm) { args.getArcData(linkId); loadArticle() }
                Unit
            }
            1 -> {
                val item = value as Campaign
                val frag = host as CampaignListFragment
                // Only the Dialog4 and Survey types are handled, and each stores the campaign on
                // the view model before navigating or emitting it. Any other type only shows a
                // toast.
                when (item.type) {
                    "Dialog4" -> {
                        frag.vm.value.dialogCampaign = item
                        navigateSafely(R.id.action_campaignList2_to_dialog4, getNavBinding(frag).navController())
                    }
                    "Survey" -> {
                        val vm = frag.vm.value
                        vm.surveyCampaign = item; vm.openSurvey.j(item)
                    }
                    else ->
                        Toast.makeText(frag.m0(), "Campaign not supported yet", Toast.LENGTH_LONG).show()
                }
                Unit
            }
            2 -> {
                // keeps only the nodes whose index is not flagged yet
                val node = value as XmlOrderNode
                val flags = host as BooleanArray
                flags[node.a].not()
            }
            3 -> {
                (host as BaseActivity).onRemoveLinkClicked()
                Unit
            }
            4 -> {
                val titleEv = value as String
                (host as NavActivity).navigator().openArticle(titleEv)
                Unit
            }
            else -> {
                value as List<*>
                host as XmlSerializer
            }
        }
    }
}
