/*
 * Shows a sheet that offers to gift the article and shows how many gifts remain. Views are checked
 * and bound in onCreateView, and onViewCreated then observes the view model and attaches the
 * clicks. Tapping the button calls shareGift; the link comes back later through
 * defaultPromoClickEvent, whose observer shares it and closes the sheet. The count text is rebuilt
 * each time promoClickEvent emits.
 */
package com.bravevan.myapplication.ui.articles.details.gift

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ui.common.ShareHelper
import com.bravevan.myapplication.databinding.FragmentShareGiftBinding
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import o7.BaseShareGiftFragment
import o7.ShareGiftViewModel

class ShareGiftFragment : BaseShareGiftFragment() {

    /**
     * Scoped to this fragment, so the observed values and the pending gift request belong to this
     * sheet only.
     */
    private val viewModel by viewModels<ShareGiftViewModel>()
    /**
     * Stays null if a required view is missing; all later uses go through safe calls.
     */
    private var binding: FragmentShareGiftBinding? = null

    override fun getTheme(): Int = 2132083103

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds the required views; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558442, container, false)
        // Same fall-through pattern as the other gift screen, but the text view is checked first
        // and kept, because the count message is written into it.
        var missingId = 2131361961
        val textView = ViewBindings.findChildViewById(view, 2131361961) as TextView?
        if (textView != null) {
            missingId = 2131362047
            val topClose = ViewBindings.findChildViewById(view, 2131362047) as ImageView?
            if (topClose != null) {
                missingId = 2131362225
                // Checked for presence only and not stored in the binding.
                if ((ViewBindings.findChildViewById(view, 2131362225) as ImageView?) != null) {
                    missingId = 2131362227
                    val button = ViewBindings.findChildViewById(view, 2131362227) as MaterialButton?
                    if (button != null) {
                        missingId = 2131362787
                        if ((ViewBindings.findChildViewById(view, 2131362787) as TextView?) != null) {
                            val layout = view as ConstraintLayout
                            // The binding holds the three views that onViewCreated uses: text,
                            // close icon and button.
                            binding = FragmentShareGiftBinding(layout, textView, topClose, button)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when a nested check failed; missingId then names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed, even if the
        // fragment itself stays alive.
        // MultiActionHandler kind 4 (app/storydetails, left out with its other kinds): the gifts left.
        viewModel.promoClickEvent.observe(viewLifecycleOwner) { count ->
            val html = if (count != null && count == 1) {
                "You have <b>1 article</b> left to gift this month to anyone, " +
                    "<b>including to non-subscribers</b>. Access lasts for 7 days, " +
                    "from the time the link is created. No account or payment required."
            } else {
                "You have <b>$count articles</b> left to gift this month to anyone, " +
                    "<b>including to non-subscribers</b>. Access lasts for 7 days, " +
                    "from the time the link is created. No account or payment required."
            }
            // FROM_HTML_MODE_LEGACY renders the <b> tags as bold. For example, a count of 1 gives
            // "1 article" and a count of 3 gives "3 articles".
            binding?.text?.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
        }
        // These two observers take nothing from the fragment; they keep the values observed.
        viewModel.giftedTitle.observe(viewLifecycleOwner) { }
        viewModel.shareButtonText.observe(viewLifecycleOwner) { }
        // The gift link, once made, is shared and the sheet closes.
        viewModel.defaultPromoClickEvent.observe(viewLifecycleOwner) { link ->
            ShareHelper.shareLink(requireContext(), link, getString(2132017665), false, "")
            // The sheet is dismissed right after the link is handed to ShareHelper, so each
            // emitted link leads to one share and one dismiss.
            dismiss()
        }

        // The click only starts the request; the result arrives through the defaultPromoClickEvent
        // observer above.
        binding?.button?.setOnClickListener { viewModel.shareGift() }
        binding?.topClose?.setOnClickListener { handleClick() }
    }

    /** The close icon: the sheet closes without a gift. */
    fun handleClick() = dismiss()
}
