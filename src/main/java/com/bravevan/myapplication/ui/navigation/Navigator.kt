package com.bravevan.myapplication.ui.navigation

import app.home.NavRouter

/** The screens' navigator (opens articles, web pages, sections) is the launcher's router. */
typealias Navigator = NavRouter
