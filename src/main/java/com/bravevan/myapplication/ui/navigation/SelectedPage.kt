package com.bravevan.myapplication.ui.navigation

/** The launcher's pages that the navigation view model can select. */
enum class SelectedPage {
    STARRED, PRIMARY, SECONDARY, HOME, DOWNLOADS, LIBRARY, SUBSCRIPTIONS, ACCOUNT, SEARCH, NOTIFICATIONS, SIGN_IN_PROVIDERS
}
