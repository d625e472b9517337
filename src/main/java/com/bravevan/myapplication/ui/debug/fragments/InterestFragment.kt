package com.bravevan.myapplication.ui.debug.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.debug2.InterestAdapter
import app.debug2.InterestSheetShowListener
import app.debug2.InterestViewModel
import app.di.InjectableDialogFragment
import binding.FragmentViewBindingProperty
import databinding.FragmentInterstScreenBinding

/** The debug menu's interests sheet: the interests the app tracks for the reader, with their scores. */
class InterestFragment : InjectableDialogFragment() {

    private val viewModel: InterestViewModel by viewModels()

    var binding: FragmentInterstScreenBinding by FragmentViewBindingProperty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener(InterestSheetShowListener(this@InterestFragment)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInterstScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // DebugActionHandler kind 1: the interests fill the list.
        viewModel.interests.observe(viewLifecycleOwner) { binding.recyclerView.adapter = InterestAdapter(it) }
        viewModel.loadInterest()
    }
}
