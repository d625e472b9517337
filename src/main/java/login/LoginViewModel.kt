package login

import androidx.lifecycle.ViewModel
import app.ui.common.LiveEvent
import app.ui.common.trigger

/** The login prompt's state: the logins its buttons ask for, each handed once to the screen, which starts it. */
class LoginViewModel : ViewModel() {

    val actions = LiveEvent<Unit>()

    /**
     * Every tap fires a fresh event, which the screen receives only once.
     */
    fun requestLogin() = actions.trigger()
}
