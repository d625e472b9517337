package activities

import android.app.Activity

/** The activity an activity component was made for. */
class ActivityModule(val activity: Activity)
