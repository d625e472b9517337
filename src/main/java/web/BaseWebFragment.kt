package web

import app.di.InjectableFragment

/** Base of the in-app web page: injected from the activity's component like Hilt's base would. */
abstract class BaseWebFragment : InjectableFragment()
