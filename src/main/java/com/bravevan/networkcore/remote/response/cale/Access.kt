package com.bravevan.networkcore.remote.response.cale

/** The kind of access an account check grants: a digital subscription or access through another product. */
enum class Access {
    /**
     * The names match the type strings the access check sends, e.g. "DIGITAL".
     */
    DIGITAL, EXTERNAL
}
