/*
 * Drives a RecyclerView of settings rows from a fixed list of ListItem objects. getItemViewType
 * maps each item's class to an integer. onCreateViewHolder turns that integer into an inflated
 * layout wrapped in a holder. onBindViewHolder then hands the item at the same position to that
 * holder. The constructor's callbacks, the analytics tracker and the campaign store pass into
 * holders here, and the holder decides when to run them. The two methods stay in step only through
 * these shared numbers, so a new row type needs a matching branch in both.
 */
package settings

import content.ContentBinding
import switches.SwitchRowBinding
import names.NameRowBinding
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.setting.Key
import actions.HelpAlertLambda
import listeners.SettingChangeListener
import app.analytics.tracking.AnalyticsTracker
import settings.CampaignStore
import databinding.AlertDebugBinding
import databinding.AvatarRowBinding
import databinding.SimpleRowBinding
import app.util6.DebugRowBinding
import app.feeds.OpenPageListener
import rows.ButtonDebugBinding
import app.ui.viewholder.ActionHolder
import app.ui.viewholder.AvatarHolder
import app.ui.viewholder.BaseHolder
import app.ui.viewholder.ComposeHolder
import app.ui.viewholder.EmptyHolder
import app.ui.viewholder.HelpHolder
import app.ui.viewholder.InfoChangeHolder
import app.ui.viewholder.LinkHolder
import app.ui.viewholder.NameHolder
import app.ui.viewholder.OpenDebugHolder
import app.ui.viewholder.OpenTextHolder
import app.ui.viewholder.SubtitleChangeHolder
import app.ui.viewholder.SwitchHolder
import app.ui.viewholder.TextChangeHolder
import app.ui.viewholder.TitleHolder
import app.ui.viewholder.WebLinkHolder
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import io.getstream.avatarview.AvatarView

/**
 * The adapter reads list directly on every call and has no method of its own to replace it. Rows
 * therefore follow the list only as far as the caller mutates it and notifies the adapter.
 */
class SettingsAdapter(
    private val openDebug: () -> Unit,
    private val openActionClick: () -> Unit,
    private val openWeb: (String) -> Unit,
    private val changeAction: (Key, Boolean) -> Unit,
    private val openDeleteActionClick: () -> Unit,
    private val openSignoutActionClick: () -> Unit,
    private val openSignInActionClick: () -> Unit,
    private val openSignIn: OpenPageListener,
    private val openFeedbackActionClick: OpenPageListener,
    private val openSubscriberActionClick: SubscriberActionLambda,
    private val openCustomAlertActionClick: SettingChangeListener,
    private val openHelpCustomAlertActionClick: HelpAlertLambda,
    private val analytics: AnalyticsTracker,
    private val campaignStore: CampaignStore,
    private val list: List<ListItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Checks run from top to bottom and the first matching class wins. Anything unmatched returns
     * 3, which has no branch of its own in onCreateViewHolder and so is built by its else case as
     * a NameHolder row. Example: a SignOutSetting gives 5, which inflates the empty layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        if(item is TitleItem) {
            return 0
        }
        if(item is SwitchSetting) {
            return 1
        }
        if(item is AvatarItem) {
            return 8
        }
        if(item is DividerSetting) {
            return 4
        }
        if(item is SignOutSetting) {
            return 5
        }
        if(item is TextSetting) {
            return 6
        }
        if(item is LinkSetting) {
            return 7
        }
        if(item is LabelSetting) {
            return 12
        }
        if(item is LinkItem) {
            return 2
        }
        if(item is OpenItem) {
            return 9
        }
        if(item is SignInSetting) {
            return 10
        }
        if(item is SubscriptionItem) {
            return 11
        }
        if(item is FeedbackSetting) {
            return 13
        }
        if (item is SubscriberSetting) {
            return 14
        }
        return 3
    }


    /**
     * Reads the list's current size on each call.
     */
    override fun getItemCount() = list.size

    /**
     * Each branch inflates with attachToRoot false, since RecyclerView attaches the view itself.
     * Branches that look up child views throw NullPointerException with the resource name of the
     * missing ID rather than return a partial holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.content, parent, false)
                // Only this one child is checked before the root is cast to ConstraintLayout. The
                // cast throws ClassCastException if the layout's root is another type.
                val textView = ViewBindings.findChildViewById<TextView>(view, 2131362830)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362830))
                TitleHolder(ContentBinding(view as ConstraintLayout, textView))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.switch_row, parent, false)
                val switchView = ViewBindings.findChildViewById<Switch>(view, 2131362751)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362751))
                SwitchHolder(
                    SwitchRowBinding(view as ConstraintLayout, switchView),
                    changeAction)
            }
            // Types 2, 9, 10 and 11 share the simple_row layout and differ only in holder class
            // and callback.
            2 -> WebLinkHolder(
                SimpleRowBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.simple_row, parent, false)),
                openWeb)
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.debug_row, parent, false)
                // Reports the first of the icon and title views that is missing
                var missingId = 2131362266
                // The first ID is tested before the second. missingId moves to the second ID only
                // after the first is found, so the message names whichever lookup failed first.
                // DebugRowBinding receives only the root view, not the children found here.
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362266) != null) {
                    if (ViewBindings.findChildViewById<TextView>(view, 2131362800) != null) {
                        return OpenDebugHolder(
                            DebugRowBinding(view as ConstraintLayout),
                            openSignInActionClick)
                    }
                    missingId = 2131362800
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The empty layout gets no binding; the holder receives the inflated view itself.
            5 -> EmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.empty, parent, false) ?: throw NullPointerException("rootView"))
            // Types 6, 7 and 12 all inflate button_debug. Types 6 and 8 both receive
            // openSignoutActionClick.
            6 -> TextChangeHolder(
                ButtonDebugBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.button_debug, parent, false)),
                openSignoutActionClick)
            7 -> InfoChangeHolder(
                ButtonDebugBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.button_debug, parent, false)),
                openDebug)
            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.avatar_row, parent, false)
                // missingId is advanced to each next ID just before that lookup, so the throw
                // below names the first view not found. Example: if the avatar and button are
                // found but the name view is missing, the message names the third ID.
                var missingId = 2131361971
                val avatarView = ViewBindings.findChildViewById<AvatarView>(view, 2131361971)
                if (avatarView != null) {
                    missingId = 2131362700
                    val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131362700)
                    if (button != null) {
                        missingId = 2131362876
                        val nameView = ViewBindings.findChildViewById<TextView>(view, 2131362876)
                        if (nameView != null) {
                            return AvatarHolder(
                                AvatarRowBinding(view as ConstraintLayout, avatarView, button, nameView),
                                openSignoutActionClick)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            9 -> HelpHolder(
                SimpleRowBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.simple_row, parent, false)),
                openActionClick)
            10 -> OpenTextHolder(
                SimpleRowBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.simple_row, parent, false)),
                openSignIn)
            11 -> LinkHolder(
            SimpleRowBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.simple_row, parent, false)),
            openSubscriberActionClick)
            12 -> SubtitleChangeHolder(
                ButtonDebugBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.button_debug, parent, false)),
                openCustomAlertActionClick)
            // Uses the same two-step check as type 4, on the help layout, and ends in an
            // ActionHolder that gets openFeedbackActionClick.
            13 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.help, parent, false)
                // Reports the first of the icon and title views that is missing
                var missingId = 2131362266
                if (ViewBindings.findChildViewById<ImageView>(view, 2131362266) != null) {
                    if (ViewBindings.findChildViewById<TextView>(view, 2131362800) != null) {
                        return ActionHolder(
                            DebugRowBinding(view as ConstraintLayout),
                            openFeedbackActionClick)
                    }
                    missingId = 2131362800
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            14 -> {
                // The cast below throws ClassCastException unless the root of alert_debug is a
                // ComposeView.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.alert_debug, parent, false) ?: throw NullPointerException("rootView")
                // The ComposeView is both the root and the content view
                val composeView = view as ComposeView
                val binding = AlertDebugBinding(composeView, composeView)
                // This is the only holder given the campaign store and analytics tracker.
                ComposeHolder(binding, campaignStore, analytics)
            }

            else -> {
                // Reached for 3, the fallback of getItemViewType, and for any other number not
                // matched above.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.name_row, parent, false)
                val textView = ViewBindings.findChildViewById<TextView>(view, 2131362800)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362800))
                NameHolder(NameRowBinding(view as ConstraintLayout, textView))
            }
        }
    }

    /**
     * The cast needs every holder made above to be a BaseHolder and throws ClassCastException
     * otherwise. The item is read at the same position whose type chose the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseHolder).bind(list[position])
    }

}
