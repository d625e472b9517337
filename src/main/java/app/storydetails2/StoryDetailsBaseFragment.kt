package app.storydetails2

import app.di.InjectableFragment

/** Base of the article pager: injected from the activity's component like Hilt's base would. */
abstract class StoryDetailsBaseFragment : InjectableFragment()
