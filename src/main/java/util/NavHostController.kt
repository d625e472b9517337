package util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bravevan.myapplication.R

/**
 * The controller of the activity's navigation host (the nav_host_fragment container), taken from
 * the host fragment itself: it has one from its onCreate on, while the container view is only
 * tagged with it once the host's view exists (after the activity's onCreate).
 */
fun Activity.findNavHostController(): NavController =
    ((this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
