package app.di

import android.content.Context

/** The application context as the app's classes take it. */
typealias AppContext = Context

/** The same context under the name the object graph casts its host to. */
typealias AndroidContext = Context
