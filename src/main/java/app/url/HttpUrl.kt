/*
 * Represents a URL whose equality, hash and string form all come from urlString alone, so two
 * instances with equal strings are equal even if other fields differ. Derived parts such as the
 * encoded path and query, full path, authority and host with port are computed on first access by
 * lazy delegates and then cached.
 */
package app.url

import common.FullPathValue

/**
 * Represents url, including query parameters and fragment.
 */
@Suppress("MemberVisibilityCanBePrivate")
public class Url(
    public val protocol: URLProtocol,
    public val host: String,
    public val port: Int,
    public val pathSegments: ArrayList<String>?,
    public val parameters: Parameters,
    fragment: String,
    public val encodedFragment: String?,
    public val user: String?,
    public val trailingQuery: Boolean,
    public val urlString: String
) {
    init {
        // Ports outside 0..65535, such as -1 or 70000, make the constructor throw
        // IllegalArgumentException.
        require(port in 0..65535 || port == 0) { "port must be between 0 and 65535, or 0 if not set" }
    }

    override fun toString(): String = urlString

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Url) return false

        return urlString == other.urlString
    }

    override fun hashCode(): Int {
        return urlString.hashCode()
    }

    public val encodedPath by lazy(SetUserIdTask(this, 0))
    /**
     * Computed by UrlLazyValue block 0, which takes the text between the first '?' and the
     * following '#'.
     */
    public val encodedQuery by lazy(UrlLazyValue(this, 0))

    init {
        // Created but never kept
        lazy(DelegateTask(this, 0))
    }

    public val fullPath by lazy(FullPathValue(this, 1))
    public val authority by lazy(AuthorityValue(this))
    public val hostWithPort by lazy(HostWithPortValue(this, 0))
}
