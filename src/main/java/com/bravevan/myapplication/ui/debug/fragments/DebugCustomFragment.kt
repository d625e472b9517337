package com.bravevan.myapplication.ui.debug.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.debug2.RecommendationPromptViewModel
import app.di.InjectableFragment
import app.ui.common.observeNonNull
import binding.FragmentViewBindingProperty
import com.bravevan.myapplication.databinding.FragmentDebugCustomBinding

/**
 * The debug screen of the interest recommendation prompt (the debug menu's Custom alerts row),
 * written from its callers: each statistic RecommendationPromptViewModel publishes is shown in its
 * text (the observers of DebugActionLambda kind 1, StoryActionDispatcher and FragmentEventDispatcher
 * kind 0 and their handlers copies), and the reset clears the prompt's stored date and dismissals
 * and reads the statistics again (DebugClickListener kind 1).
 */
class DebugCustomFragment : InjectableFragment() {

    /**
     * Scoped to this fragment.
     */
    val viewModel: RecommendationPromptViewModel by viewModels()

    var binding: FragmentDebugCustomBinding by FragmentViewBindingProperty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDebugCustomBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // observeNonNull skips nulls, so each text keeps its last value until a non-null one
        // arrives.
        observeNonNull(viewModel.totalHours) { binding.totalHours.text = it }
        observeNonNull(viewModel.sessionHours) { binding.sessionHours.text = it }
        observeNonNull(viewModel.launchCount) { binding.launchCount.text = it }
        observeNonNull(viewModel.promptCount) { binding.promptCount.text = it }
        observeNonNull(viewModel.lastPromptDate) { binding.lastPromptDate.text = it }
        observeNonNull(viewModel.dismissalCount) { binding.dismissalCount.text = it }
        binding.resetButton.setOnClickListener { reset() }
        // Called after the observers are in place, so the first values reach the texts.
        viewModel.refreshStats()
    }

    /** Clears the stored recommendation prompt state (DebugClickListener kind 1). */
    private fun reset() {
        // The listener names the view model's preferences recommendationPreferences and its
        // refreshStats refresh.
        with(viewModel) {
            // Both keys live in the same preferences.
            val store = campaignPreferences
            val editor: SharedPreferences.Editor = store.preferences.edit()
            // Resetting the date to 0 and the dismissal count to 0 lets the recommendation
            // prompt appear again; refresh runs after both edits so the screen reads the
            // cleared values.
            editor.putLong("LAST_RECOMMENDATION_PROMPT_DATE", 0L)
            // apply writes to disk later but changes the in-memory values at once, so refreshStats
            // below already sees the zeros.
            editor.apply()
            val editor2: SharedPreferences.Editor = store.preferences.edit()
            editor2.putInt("RECOMMENDATION_DISMISSAL_COUNT", 0)
            editor2.apply()
            // Runs after both applies, so every statistic is read from the cleared values.
            refreshStats()
        }
    }
}
