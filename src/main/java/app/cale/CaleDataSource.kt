package app.cale

import com.bravevan.networkcore.remote.response.cale.RemoteAccessResponse
import resource.Resource

/** The account service: the access check and account deletion, at URLs the caller gives. */
interface CaleDataSource {

    /**
     * The response type is nullable, so a Success can carry no response.
     */
    suspend fun access(url: String, params: Map<String, Any?>): Resource<RemoteAccessResponse?>

    suspend fun delete(url: String, params: Map<String, Any?>): Resource<Unit>
}
