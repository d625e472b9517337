package com.bravevan.myapplication.ui.interest.list.model

/** The alert categories the recommendation's selections tell apart by name (interest.recommendation). */
enum class CustomAlertType {
    TOPIC, LOCATION
}
