package dialog

import app.di.InjectableDialogFragment

/** The base of the campaign bottom sheets (the survey outro): an injected Material bottom-sheet dialog. */
abstract class ConfigEntry : InjectableDialogFragment()
