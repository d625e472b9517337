package com.bravevan.myapplication.ui.interest.list.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.interest.ActionDispatcher
import app.ui.interest.InterestListAdapter
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.interest.list.InterestSettingListViewModel
import search.SearchEvent

/**
 * The interest search over the interest settings' view model: a query's matches that are not yet
 * followed, each with a follow button, or a line saying nothing was found.
 */
class SearchInterestFragment : DialogFragment() {

    val viewModelDelegate = viewModels<InterestSettingListViewModel>({ requireParentFragment() })

    /** Kind 0 runs the search events. */
    val itemListener = ActionDispatcher(this, 0)

    var adapter: InterestListAdapter? = null

    lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_interest, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.requireViewById(R.id.search_interest_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val query = view.requireViewById<EditText>(R.id.search_interest_query)
        val empty = view.requireViewById<TextView>(R.id.search_interest_empty)
        view.requireViewById<View>(R.id.search_interest_button).setOnClickListener {
            itemListener(SearchEvent(query.text.toString()))
        }
        viewModelDelegate.value.searchResults.observe(viewLifecycleOwner) { results ->
            // The fragment keeps the adapter and the list shows it, so both refer to one instance.
            adapter = InterestListAdapter(results, itemListener)
            recyclerView.adapter = adapter
            empty.text = "No interests found for \"${query.text}\""
            empty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
