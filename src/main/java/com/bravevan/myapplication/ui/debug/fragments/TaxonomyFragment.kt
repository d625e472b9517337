package com.bravevan.myapplication.ui.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import databinding.FragmentInterstScreenBinding
import debug.BaseFragment
import app.debug2.TaxonomyActions
import app.debug2.TaxonomyFragmentArgs
import app.debug2.TaxonomyViewModel
import delegates.FragmentViewBindingProperty
import app.debug.ui.DebugCallback

class TaxonomyFragment : BaseFragment() {

    private val navArgs: TaxonomyFragmentArgs by navArgs()
    private val viewModel: TaxonomyViewModel by viewModels()

    private var binding: FragmentInterstScreenBinding by FragmentViewBindingProperty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentInterstScreenBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The load starts before the observers are registered; LiveData still delivers the latest
        // value once observed.
        viewModel.loadStoryWithInterests(navArgs.storyId)
        // Both observers are tied to this fragment's lifecycle and stop receiving updates when it
        // is destroyed.
        viewModel.interests.observe(this, Observer(TaxonomyActions(this, 0)))
        viewModel.noInterestsEvent.observe(this, Observer(DebugCallback(this, 1)))
    }

}
