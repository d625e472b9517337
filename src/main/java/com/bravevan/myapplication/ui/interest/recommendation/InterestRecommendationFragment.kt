package com.bravevan.myapplication.ui.interest.recommendation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.di.InjectableDialogFragment
import app.ui.common.getNavBinding
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.myapplication.R

/**
 * The interest recommendation prompt after an article (a bottom sheet over the article pager): the
 * story's interests the reader does not follow yet, one check box each. "Add alerts" selects the
 * checked ones at the alert service through the view model (a reader who is not signed in is sent
 * to the login prompt instead); the sheet closes once they are added. "Not now" counts a dismissal.
 */
class InterestRecommendationFragment : InjectableDialogFragment() {

    val viewModel: InterestRecommendationViewModel by viewModels()

    /** The interests offered (argument "interests"). */
    val interests: List<Interest> by lazy {
        BundleCompat.getParcelableArrayList(requireArguments(), INTERESTS, Interest::class.java).orEmpty()
    }

    private var pending = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_interest_recommendation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.requireViewById<LinearLayout>(R.id.interest_recommendation_list)
        val boxes = interests.map { interest ->
            CheckBox(requireContext()).apply { text = interest.name }.also { list.addView(it) }
        }
        view.requireViewById<View>(R.id.interest_recommendation_add).setOnClickListener {
            val picked = interests.filterIndexed { index, _ -> boxes[index].isChecked }
            pending = picked.size
            picked.forEach { interest ->
                // The selections (interest.recommendation) send the interest's type, lowercased, as
                // its alert category.
                val type = interest.type!!.name
                viewModel.addTopic(interest.id, type.lowercase(), type)
            }
        }
        view.requireViewById<View>(R.id.interest_recommendation_dismiss).setOnClickListener {
            viewModel.dismiss()
            dismiss()
        }
        // The sheet (and with it the view model's requests) stays until every picked interest is added.
        viewModel.topicDone.observe(viewLifecycleOwner) { if (--pending == 0) dismiss() }
        viewModel.showLogin.observe(viewLifecycleOwner) {
            dismiss()
            getNavBinding().navigateToLogin()
        }
        viewModel.viewAlert()
    }

    companion object {
        const val INTERESTS = "interests"
        const val TAG = "interest_recommendation"

        fun newInstance(interests: List<Interest>) = InterestRecommendationFragment().apply {
            arguments = bundleOf(INTERESTS to ArrayList(interests))
        }
    }
}
