/*
 * Delivery methods, each mapped to the string held in value.
 */
package com.bravevan.domain.model.interest

enum class DeliveryMethod(val value: String) {
    PUSH_NOTIFICATION("push_notification"),
    EMAIL("send_email")
}
