/*
 * Holds an installation id and its auth token, both nullable. equals, hashCode and toString all
 * read the same two fields, so two instances with matching fid and token compare and hash alike.
 */
package app.core

class FirebaseInstallationId(fid: String?, authToken: String?) {
    @JvmField
    val fid: String?

    @JvmField
    val authToken: String?

    init {
        this.fid = fid
        this.authToken = authToken
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirebaseInstallationId) return false

        val that = other

        if (this.fid != that.fid) return false
        if (this.authToken != that.authToken) return false

        return true
    }

    override fun hashCode(): Int {
        // A null fid or token hashes as 0 through Kotlin's nullable hashCode, so hashing never
        // throws on missing values.
        var result = fid.hashCode()
        result = 31 * result + authToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
