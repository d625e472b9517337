package login

import app.di.InjectableDialogFragment

/** Base of the login prompt sheet (the Hilt_ role): injected and given its view models by the app's graph. */
abstract class BaseFragment : InjectableDialogFragment()
