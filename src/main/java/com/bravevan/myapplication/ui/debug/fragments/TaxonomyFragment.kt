/*
 * Shows the interests of the story named by the storyId navigation argument. The view binding is
 * created in onCreateView. onViewCreated then asks the view model to load and watches two streams:
 * one supplies a RecyclerView adapter and the other shows an alert when the story has no
 * interests.
 */
package com.bravevan.myapplication.ui.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import databinding.FragmentInterstScreenBinding
import debug.BaseFragment
import app.debug2.InterestAdapter
import app.debug2.TaxonomyFragmentArgs
import app.debug2.TaxonomyViewModel
import binding.FragmentViewBindingProperty

class TaxonomyFragment : BaseFragment() {

    private val navArgs: TaxonomyFragmentArgs by navArgs()
    private val viewModel: TaxonomyViewModel by viewModels()

    /**
     * This is assigned in onCreateView and is read by the observers only after that.
     */
    private var binding: FragmentInterstScreenBinding by FragmentViewBindingProperty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentInterstScreenBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The load starts before the observers attach. A LiveData observer still gets the latest
        // value once its lifecycle owner is active, so an early result is not lost.
        viewModel.loadStoryWithInterests(navArgs.storyId)
        // Both observers are tied to this fragment's view lifecycle and stop receiving updates when
        // the view is destroyed.
        // TaxonomyActions kind 0: the interests fill the list.
        viewModel.interests.observe(viewLifecycleOwner, Observer { taxonomy ->
            taxonomy?.let { binding.recyclerView.adapter = InterestAdapter(taxonomy) }
        })
        // DebugCallback kind 1: a fixed alert.
        viewModel.noInterestsEvent.observe(viewLifecycleOwner, Observer {
            // Each emission builds and shows a new dialog, so repeated events stack dialogs.
            AlertDialog
                .Builder(requireContext())
                .apply {
                    setTitle("Alert")
                    setMessage("This article doesn't contain any taxonomy data.")
                    // A null listener means the button only dismisses the dialog.
                    setPositiveButton("OK", null)
                }
                .create()
                .show()
        })
    }

}
