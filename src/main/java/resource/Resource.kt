package resource

import com.bravevan.domain.model.AdvanceError

/**
 * The one result type of the data layer: a value, an error, or a loading flag. Error and Loading
 * carry no value, so a repository can pass either on into a flow of another value type.
 */
sealed class Resource<out T> {

    data class Success<out T>(val data: T) : Resource<T>()

    /**
     * error may be null, so consumers must handle an error with no cause.
     */
    data class Error(val error: AdvanceError? = null) : Resource<Nothing>()

    data class Loading(val isLoading: Boolean = true) : Resource<Nothing>()
}
