package com.bravevan.myapplication.ui.interest.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.repository.Interests
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.interest.list.search.SearchInterestFragment
import com.bravevan.myapplication.utils.custom_view.image_view.ToggleLoadingButton
import settings.BaseFragment

/** The interest settings: the alert service's topics, places, teams and keywords, each followable. */
class InterestSettingListFragment : BaseFragment() {

    val vm: InterestSettingListViewModel by viewModels()

    lateinit var interestList: LinearLayout

    lateinit var progress: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_interest_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        interestList = view.requireViewById(R.id.interest_list)
        progress = view.requireViewById(R.id.interest_progress)
        val message = view.requireViewById<TextView>(R.id.interest_message)
        view.requireViewById<View>(R.id.interest_search).setOnClickListener { u0() }
        vm.interests.observe(viewLifecycleOwner) { show(it) }
        vm.message.observe(viewLifecycleOwner) {
            progress.visibility = View.GONE
            message.text = it
            message.visibility = if (it == null) View.GONE else View.VISIBLE
        }
        vm.loadInterests()
    }

    /** Opens the interest search. */
    fun u0() {
        SearchInterestFragment().show(childFragmentManager, "search_interest")
    }

    private fun show(interests: Interests) {
        // The list is shown and the spinner hidden before the rows are added.
        interestList.visibility = View.VISIBLE
        progress.visibility = View.GONE
        interestList.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        for (category in interests.categories) {
            interestList.addView(TextView(requireContext()).apply {
                text = category.title
                setPadding(24, 24, 24, 8)
            })
            for (item in category.items) {
                val row = inflater.inflate(R.layout.follow_filter_list_item, interestList, false)
                row.requireViewById<TextView>(R.id.follow_filter_text_interest_name).text = item.title
                row.requireViewById<ToggleLoadingButton>(R.id.follow_filter_button_follow).apply {
                    setActivatedState(item.followed)
                    setOnClickListener { vm.toggle(category.id, item) }
                }
                interestList.addView(row)
            }
        }
    }
}
