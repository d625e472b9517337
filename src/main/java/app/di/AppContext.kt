package app.di

import android.content.Context

/** The application context as the app's classes take it. */
typealias AppContext = Context
