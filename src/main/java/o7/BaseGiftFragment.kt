package o7

import app.di.InjectableDialogFragment

/** Base of the "no gifts left" sheet: injected from the activity's component like Hilt's base would. */
abstract class BaseGiftFragment : InjectableDialogFragment()
