/*
 * Maps each ListItem in values to a view type number by its runtime class. For that number it
 * inflates a layout, checks for the child views the row needs, and packs them into a binding
 * object. It then wraps the binding in a holder, together with whatever callbacks, prefs or
 * advanceRemoteConfig that row takes. RecyclerView calls getItemViewType, then onCreateViewHolder
 * with that number, then onBindViewHolder, which passes the item at that position to the holder's
 * bind. The two number tables must agree: a number with no creation branch, 2 included, falls
 * through to the plain holder.
 */
package app.ui.rows

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import app.debug.ui.LabelRowBinding
import app.debug.DebugDialogActions
import app.debug.DebugEventCallbacks
import app.debug.DebugHelpAction
import app.debug.DebugInfoAction
import app.debug.DebugToastAction
import app.debug.ui.ActionButtonDebugViewHolder
import app.debug.ui.AlertDebugViewHolder
import app.debug.ui.ButtonDebugViewHolder
import app.debug.ui.CustomerInfoHolder
import app.debug.ui.DebugCounterHolder
import app.debug.ui.OpenInterestViewHolder as DebugInfoViewHolder
import app.debug.ui.DebugItemViewHolder
import app.debug.ui.DebugSwitchHolder
import app.debug.ui.OpenDebugButtonViewHolder as DeferredActionViewHolder
import app.debug.ui.DebugPasteViewHolder as EditTextRowViewHolder
import app.debug.ui.FirebaseDebugViewHolder
import app.debug.ui.OpenCounterHolder
import app.debug.ui.OpenSubscriptionHolder
import app.debug.ui.OpenTrialHolder
import app.debug.ui.EmptyDebugViewHolder as PlainViewHolder
import app.debug.ui.PromoDebugViewHolder
import app.debug.ui.RemoteConfigDebugViewHolder
import app.debug.ui.SwitchDebugViewHolder
import app.debug.ui.TextDebugViewHolder
import app.debug.ui.DebugTextViewHolder as TextRowViewHolder
import app.debug.ui.InfoTextViewHolder
import app.preferences.CampaignPreferences
import app.ui.adapters.ViewInflater
import app.ui.binding.ConstraintButtonTextBinding
import app.ui.binding.DialerBinding
import layouts.OpenCounterBinding
import app.ui.binding.SettingsBinding
import debugbutton.ButtonDebugBinding
import debugalert.AlertDebugBinding
import config.AdvanceRemoteConfig
import debugconfig.RemoteConfigDebugBinding
import app.net.callback.ErrorHandler
import debugtext.TextDebugBinding
import app.paste.DebugPasteBinding as EditTextRowBinding
import app.trial.OpenTrialBinding
import ui.ipc.DebugTextBinding as TextRowBinding
import app.subscription.OpenSubscriptionBinding
import app.buttons.DebugButtonBinding as ActionRowBinding
import app.navigation.NavExtensions
import com.bravevan.myapplication.utils.custom_view.CutCopyPasteEditText
import app.debug.ui.DebugSwitchBinding
import app.debug.ui.CustomerInfoBinding
import app.debug.ui.FirebaseIdsBinding
import app.debug.ui.ButtonRowBinding

/**
 * Turns each ListItem into a view type, inflates a matching layout and delegates binding to the
 * holder. Each listener goes to one row kind only.
 */
class RowAdapter(
    val advanceRemoteConfig: AdvanceRemoteConfig,
    val prefs: CampaignPreferences,
    val values: List<ListItem>,
    val headerListener: DebugEventCallbacks,
    val toggleListener: (String) -> Unit,
    val sliderListener: () -> Unit,
    val switchListener: () -> Unit,
    val buttonListener: () -> Unit,
    val profileListener: () -> Unit,
    val thumbnailListener: (Long) -> Unit,
    val detailListener: () -> Unit,
    val choiceListener: DebugInfoAction,
    val labelListener: DebugHelpAction,
    val toggleRowListener: DebugToastAction,
    val sectionListener: DebugDialogActions,
    val footerListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count comes straight from values, and getItemViewType and onBindViewHolder index that
     * same list. Any change to its contents must be reported through the adapter's notify calls,
     * or RecyclerView's positions go stale.
     */
    override fun getItemCount(): Int = values.size

    /**
     * Every class listed here is final and extends ListItem directly, so each item matches exactly
     * one branch and the order of the branches does not matter. Any other item, such as a bare
     * ListItem(), gets 2, the same number as HeaderItem. Example: values = [LabelItem(null),
     * ListItem(), FooterItem()] gives types 9, 2 and 19.
     */
    override fun getItemViewType(position: Int): Int =
        when (values[position]) {
            is ThreeLabelItem -> 0
            is ProfileItem -> 1
            is HeaderItem -> 2
            is SwitchRowItem -> 3
            is SwitchItem -> 4
            is SliderItem -> 5
            is CustomViewItem -> 6
            is DividerItem -> 7
            is ChoiceListItem -> 8
            is LabelItem -> 9
            is TextValueItem -> 10
            is ThumbnailItem -> 11
            is SectionTitleItem -> 12
            is MessageItem -> 13
            is SingleButtonItem -> 14
            is ProgressItem -> 15
            is DetailItem -> 16
            is EmptyStateItem -> 17
            is ActionButtonItem -> 18
            is FooterItem -> 19
            else -> 2
        }

    /**
     * Each branch inflates one layout into parent and casts the root to the type its binding
     * expects. It then passes the constructor's callbacks or shared objects to the holder. There
     * is no branch for 2, so HeaderItem and unmatched items reach the final else. If a layout edit
     * drops or renames a required id, creating that row type fails at runtime.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Type 9 (LabelItem): only the first TextView goes into LabelRowBinding, along with
            // the root and a literal 6.
            9 -> {
                val view = ViewInflater.inflate(parent, 2131558464, parent, false)
                // A null lookup result becomes a NullPointerException that names the resource. If
                // the view exists but has another class, the nullable cast throws
                // ClassCastException instead and never reaches the elvis. Every later lookup
                // follows this pattern.
                val label = NavExtensions.findChildViewById(view, 2131362486) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362486)
                    )
                // This TextView must be in the layout or creation throws, even though its
                // reference is not kept or passed to the binding.
                NavExtensions.findChildViewById(view, 2131362487) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362487)
                    )
                // The root must be a ConstraintLayout, or this cast throws ClassCastException. The
                // same holds for every later branch that casts to ConstraintLayout.
                val layout = view as ConstraintLayout
                InfoTextViewHolder(
                    LabelRowBinding(6, layout, label)
                )
            }
            // Type 0 (ThreeLabelItem): the inflated root is itself the button, so the same object
            // fills both slots of ButtonRowBinding.
            0 -> {
                val view = ViewInflater.inflate(parent, 2131558457, parent, false)
                // A null root fails here with the message rootView, before the cast to
                // AppCompatButton.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val button = view as AppCompatButton
                // headerListener goes to this holder and also to the type 3 holder, so one
                // callback gets events from both row kinds.
                ButtonDebugViewHolder(
                    ButtonRowBinding(button, button),
                    headerListener
                )
            }
            // Type 3 (SwitchRowItem): the same button-as-root shape as type 0, but with a
            // different layout, binding class and holder.
            3 -> {
                val view = ViewInflater.inflate(parent, 2131558453, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val button = view as AppCompatButton
                ActionButtonDebugViewHolder(
                    ButtonDebugBinding(button, button),
                    headerListener
                )
            }
            // Type 19 (FooterItem): another button-as-root layout; footerListener is the only
            // thing the holder gets besides the binding.
            19 -> {
                val view = ViewInflater.inflate(parent, 2131558455, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val button = view as AppCompatButton
                DeferredActionViewHolder(
                    ActionRowBinding(button, button),
                    footerListener
                )
            }
            // Type 18 (ActionButtonItem): one button and two switches under a ConstraintLayout
            // root. The holder also gets prefs, which it shares with the type 6 holder, and
            // sectionListener.
            18 -> {
                val view = ViewInflater.inflate(parent, 2131558452, parent, false)
                val button = NavExtensions.findChildViewById(view, 2131361926) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131361926)
                    )
                val firstSwitch = NavExtensions.findChildViewById(view, 2131362746) as Switch?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362746)
                    )
                val secondSwitch = NavExtensions.findChildViewById(view, 2131362748) as Switch?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362748)
                    )
                val layout = view as ConstraintLayout
                SwitchDebugViewHolder(
                    SettingsBinding(layout, button, firstSwitch, secondSwitch),
                    prefs,
                    sectionListener
                )
            }
            // Type 8 (ChoiceListItem): a button and a label go into ConstraintButtonTextBinding.
            // The holder gets no callback; choiceListener goes to the type 12 holder.
            8 -> {
                val view = ViewInflater.inflate(parent, 2131558467, parent, false)
                // The same button id is looked up in the type 7 and type 10 layouts. Each lookup
                // only gets its own branch's root, so the id only has to be defined within each
                // layout.
                val button = NavExtensions.findChildViewById(view, 2131362071) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362071)
                    )
                val label = NavExtensions.findChildViewById(view, 2131362678) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362678)
                    )
                val layout = view as ConstraintLayout
                DebugCounterHolder(
                    ConstraintButtonTextBinding(layout, button, label)
                )
            }
            // Type 1 (ProfileItem): a CutCopyPasteEditText is bound. toggleListener, the only
            // callback that takes a String, goes to the holder.
            1 -> {
                val view = ViewInflater.inflate(parent, 2131558461, parent, false)
                val text = NavExtensions.findChildViewById(view, 2131362131) as CutCopyPasteEditText?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362131)
                    )
                // Must exist for creation to succeed, but the reference is dropped. The type 13
                // branch checks the same id.
                NavExtensions.findChildViewById(view, 2131362786) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362786)
                    )
                val layout = view as ConstraintLayout
                EditTextRowViewHolder(
                    EditTextRowBinding(layout, text),
                    toggleListener
                )
            }
            // Type 10 (TextValueItem): a label and a button go into TextDebugBinding with a
            // literal 2; no callback or shared object is passed.
            10 -> {
                val view = ViewInflater.inflate(parent, 2131558456, parent, false)
                val label = NavExtensions.findChildViewById(view, 2131361977) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131361977)
                    )
                val button = NavExtensions.findChildViewById(view, 2131362071) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362071)
                    )
                val layout = view as ConstraintLayout
                TextDebugViewHolder(
                    TextDebugBinding(layout, label, button, 2)
                )
            }
            // Type 11 (ThumbnailItem): a single label. The holder gets advanceRemoteConfig, the
            // same instance the type 6 holder gets.
            11 -> {
                val view = ViewInflater.inflate(parent, 2131558460, parent, false)
                val label = NavExtensions.findChildViewById(view, 2131362176) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362176)
                    )
                val layout = view as ConstraintLayout
                RemoteConfigDebugViewHolder(
                    RemoteConfigDebugBinding(layout, label),
                    advanceRemoteConfig
                )
            }
            // Type 6 (CustomViewItem): sixteen child lookups, and fourteen of those views go into
            // DialerBinding after the root. If any one of the sixteen is missing, creation of the
            // whole row fails.
            6 -> {
                val view = ViewInflater.inflate(parent, 2131558473, parent, false)
                val firstButton = NavExtensions.findChildViewById(view, 2131362005) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362005)
                    )
                val secondButton = NavExtensions.findChildViewById(view, 2131362007) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362007)
                    )
                val thirdButton = NavExtensions.findChildViewById(view, 2131362008) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362008)
                    )
                val fourthButton = NavExtensions.findChildViewById(view, 2131362009) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362009)
                    )
                val title = NavExtensions.findChildViewById(view, 2131362074) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362074)
                    )
                val fifthButton = NavExtensions.findChildViewById(view, 2131362094) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362094)
                    )
                val sixthButton = NavExtensions.findChildViewById(view, 2131362095) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362095)
                    )
                val seventhButton = NavExtensions.findChildViewById(view, 2131362537) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362537)
                    )
                val eighthButton = NavExtensions.findChildViewById(view, 2131362538) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362538)
                    )
                val firstInput = NavExtensions.findChildViewById(view, 2131362539) as EditText?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362539)
                    )
                val secondInput = NavExtensions.findChildViewById(view, 2131362540) as EditText?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362540)
                    )
                val ninthButton = NavExtensions.findChildViewById(view, 2131362636) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362636)
                    )
                // This TextView and the next are only checked for presence; DialerBinding does not
                // get them.
                NavExtensions.findChildViewById(view, 2131362779) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362779)
                    )
                NavExtensions.findChildViewById(view, 2131362780) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362780)
                    )
                val firstValue = NavExtensions.findChildViewById(view, 2131362857) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362857)
                    )
                val secondValue = NavExtensions.findChildViewById(view, 2131362858) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362858)
                    )
                // This root must be a LinearLayoutCompat, unlike the ConstraintLayout roots in the
                // other branches.
                val compat = view as LinearLayoutCompat
                // The arguments must follow DialerBinding's parameter order exactly. Nine of the
                // slots are AppCompatButton, so a swapped pair still compiles but binds the wrong
                // button. The holder gets four callbacks plus advanceRemoteConfig and prefs, more
                // than any other row.
                PromoDebugViewHolder(
                    DialerBinding(
                        compat, firstButton, secondButton, thirdButton, fourthButton, title,
                        fifthButton, sixthButton, seventhButton, eighthButton, firstInput, secondInput,
                        ninthButton, firstValue, secondValue
                    ),
                    buttonListener,
                    profileListener,
                    thumbnailListener,
                    detailListener,
                    advanceRemoteConfig,
                    prefs
                )
            }
            // Type 7 (DividerItem): two buttons and two labels go into FirebaseIdsBinding; no
            // callback or shared object is passed.
            7 -> {
                val view = ViewInflater.inflate(parent, 2131558459, parent, false)
                val firstButton = NavExtensions.findChildViewById(view, 2131362071) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362071)
                    )
                val secondButton = NavExtensions.findChildViewById(view, 2131362072) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362072)
                    )
                val firstLabel = NavExtensions.findChildViewById(view, 2131362161) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362161)
                    )
                val secondLabel = NavExtensions.findChildViewById(view, 2131362175) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362175)
                    )
                val layout = view as ConstraintLayout
                FirebaseDebugViewHolder(
                    FirebaseIdsBinding(layout, firstButton, secondButton, firstLabel, secondLabel)
                )
            }
            // Type 13 (MessageItem): one label is kept. A second TextView, with the same id
            // checked for type 1, must exist but is dropped.
            13 -> {
                val view = ViewInflater.inflate(parent, 2131558463, parent, false)
                val label = NavExtensions.findChildViewById(view, 2131362345) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362345)
                    )
                NavExtensions.findChildViewById(view, 2131362786) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362786)
                    )
                val layout = view as ConstraintLayout
                TextRowViewHolder(
                    TextRowBinding(layout, label)
                )
            }
            // Type 12 (SectionTitleItem): the binding is an ErrorHandler, filled by assigning root
            // and button after it is built rather than through a constructor.
            12 -> {
                val view = ViewInflater.inflate(parent, 2131558462, parent, false)
                val button = NavExtensions.findChildViewById(view, 2131362290) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362290)
                    )
                val layout = view as ConstraintLayout
                val errorHandler = ErrorHandler()
                errorHandler.root = layout
                errorHandler.button = button
                // Both fields are set before the handler reaches DebugInfoViewHolder, so the
                // holder gets them already filled. choiceListener goes to this holder and no
                // other.
                DebugInfoViewHolder(
                    errorHandler,
                    choiceListener
                )
            }
            // Type 17 (EmptyStateItem): three labels go into CustomerInfoBinding; no callback or
            // shared object is passed.
            17 -> {
                val view = ViewInflater.inflate(parent, 2131558466, parent, false)
                val firstLabel = NavExtensions.findChildViewById(view, 2131362640) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362640)
                    )
                val secondLabel = NavExtensions.findChildViewById(view, 2131362641) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362641)
                    )
                val thirdLabel = NavExtensions.findChildViewById(view, 2131362642) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362642)
                    )
                val layout = view as ConstraintLayout
                CustomerInfoHolder(
                    CustomerInfoBinding(layout, firstLabel, secondLabel, thirdLabel)
                )
            }
            // Type 14 (SingleButtonItem): AlertDebugBinding takes a literal 2 first and the button
            // before the root, an order unlike the other bindings here. labelListener goes to this
            // holder.
            14 -> {
                val view = ViewInflater.inflate(parent, 2131558458, parent, false)
                val button = NavExtensions.findChildViewById(view, 2131362553) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362553)
                    )
                val layout = view as ConstraintLayout
                AlertDebugViewHolder(
                    AlertDebugBinding(2, button, layout),
                    labelListener
                )
            }
            // Type 5 (SliderItem): gets switchListener. Types 5 and 4 look up the same button id
            // in different layouts, so both layouts must define it.
            5 -> {
                val view = ViewInflater.inflate(parent, 2131558471, parent, false)
                val button = NavExtensions.findChildViewById(view, 2131362694) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362694)
                    )
                val layout = view as ConstraintLayout
                OpenTrialHolder(
                    OpenTrialBinding(layout, button),
                    switchListener
                )
            }
            // Type 16 (DetailItem): toggleRowListener is the only callback passed.
            16 -> {
                val view = ViewInflater.inflate(parent, 2131558472, parent, false)
                val button = NavExtensions.findChildViewById(view, 2131362742) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362742)
                    )
                val layout = view as ConstraintLayout
                OpenSubscriptionHolder(
                    OpenSubscriptionBinding(layout, button),
                    toggleRowListener
                )
            }
            // Type 4 (SwitchItem): the same shape as type 5, but with OpenCounterBinding and
            // sliderListener.
            4 -> {
                val view = ViewInflater.inflate(parent, 2131558470, parent, false)
                val button = NavExtensions.findChildViewById(view, 2131362694) as AppCompatButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362694)
                    )
                val layout = view as ConstraintLayout
                OpenCounterHolder(
                    OpenCounterBinding(layout, button),
                    sliderListener
                )
            }
            // Type 15 (ProgressItem): a single Switch goes into DebugSwitchBinding; no callback or
            // prefs are passed.
            15 -> {
                val view = ViewInflater.inflate(parent, 2131558465, parent, false)
                val toggle = NavExtensions.findChildViewById(view, 2131362634) as Switch?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362634)
                    )
                val layout = view as ConstraintLayout
                DebugSwitchHolder(
                    DebugSwitchBinding(layout, toggle)
                )
            }
            else -> {
                // Reached by type 2 (HeaderItem and any unmatched item) and by any number the
                // branches above do not handle. The root goes to PlainViewHolder as it is, with no
                // child lookups and no cast.
                val view = ViewInflater.inflate(parent, 2131558468, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                PlainViewHolder(view)
            }
        }

    /**
     * Every holder created above is cast to DebugItemViewHolder here, so a holder class that does
     * not extend it throws ClassCastException on its first bind. bind gets the ListItem at the
     * same position, with its concrete class unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DebugItemViewHolder).bind(values[position])
    }
}
