package login

import android.view.View
import com.bravevan.myapplication.ui.login.LoginScreenFragment

/** The prompt's forgotten-password link: the password is reset from the Auth0 login page, so it asks for the login. */
class ForgotPasswordClickListener(private val fragment: LoginScreenFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // There is no reset screen of its own. The view model's login event opens the Auth0 page.
        fragment.viewModel.requestLogin()
    }
}
