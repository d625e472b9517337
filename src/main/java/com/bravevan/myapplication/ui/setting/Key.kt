/*
 * Enumerates four setting keys; holds no values or behavior.
 */
package com.bravevan.myapplication.ui.setting

enum class Key {
    NOTIFICATION, AD, NIGHT_MODE, CUSTOM_ALERT
}
