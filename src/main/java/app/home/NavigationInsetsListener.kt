/*
 * Keeps the navigation view below the status bar by copying the top system window inset into its
 * top margin, and returns the insets unconsumed.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.google.android.material.navigation.NavigationView

class NavigationInsetsListener(private val navigationView: NavigationView) :
    View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets {
        (navigationView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets!!.systemWindowInsetTop
        navigationView.requestLayout()
        return insets
    }
}
