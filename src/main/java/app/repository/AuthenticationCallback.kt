/*
 * Turns the Auth0 login callback into repository events. On success it saves the credentials and
 * hands the returned access token to the user-info step; on failure it reports a generic
 * authentication error.
 */
package app.repository

import com.bravevan.domain.model.AdvanceError
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import domain.error.ErrorType
import resource.Resource
import kotlinx.coroutines.launch

class AuthenticationCallback(private val owner: Auth0RepositoryImp) : Callback<Credentials, AuthenticationException> {

    override fun onSuccess(result: Credentials) {
        // Loading is sent before persisting, so observers can show progress during the chained
        // suspend calls.
        owner.broadcastEvent(Resource.Loading(true))
        owner.scope.launch {
            // The persisted result's data is used as the access token for the user-info lookup.
            when (val outcome = owner.credentialsMapper.persist(result)) {
                is Resource.Success -> {
                    // Continue with the extracted access token
                    owner.getUserInfoCommand(outcome.data!!)
                }
                is Resource.Error -> {
                    owner.broadcastEvent(outcome)
                }
                else -> Unit
            }
        }
    }

    override fun onFailure(error: AuthenticationException) {
        // The exception itself is not passed on; observers only get the Authentication error type.
        owner.broadcastEvent(
            Resource.Error(
                AdvanceError(
                    errorType = ErrorType.Authentication
                )
            )
        )
    }
}
