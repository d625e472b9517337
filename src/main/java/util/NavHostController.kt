package util

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.bravevan.myapplication.R

/** The controller of the activity's navigation host (the nav_host_fragment container). */
fun Activity.findNavHostController(): NavController = findNavController(R.id.nav_host_fragment)
