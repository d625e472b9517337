/*
 * Binds layout fragment_interst_screen, whose root is itself the RecyclerView, so getRoot and
 * recyclerView return the same view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bravevan.myapplication.R

/** The views of layout fragment_interst_screen: the list of a story's interests. */
class FragmentInterstScreenBinding private constructor(val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = recyclerView

    companion object {
        /**
         * The inflated view is cast to RecyclerView. A layout with any other root type would throw
         * here.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentInterstScreenBinding(inflater.inflate(R.layout.fragment_interst_screen, parent, attachToParent) as RecyclerView)
    }
}
