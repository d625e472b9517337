package app.di

import android.app.Activity

/** The activity's context, for the components made for that activity. */
class ActivityContextModule(val activity: Activity)
