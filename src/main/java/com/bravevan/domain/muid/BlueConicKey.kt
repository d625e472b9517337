package com.bravevan.domain.muid

/** The BlueConic profile properties the app keeps, each under its [property] name. */
enum class BlueConicKey(val property: String) {
    /**
     * property is the profile property name. Changing it reads a different property.
     */
    MOBILE_USER_IDENTIFIER("mobile_user_identifier"),
}
