package login

import android.view.View
import com.bravevan.myapplication.ui.login.LoginScreenFragment

/** The prompt's sign-up button: accounts are created on the Auth0 login page, so it asks for the login. */
class SignUpClickListener(private val fragment: LoginScreenFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Fires the same event as the forgotten-password link, because sign-up happens on the
        // Auth0 page.
        fragment.viewModel.requestLogin()
    }
}
