package web

import androidx.lifecycle.ViewModel

/** The view model of the in-app web page; the page keeps its state in its web view. */
class WebViewViewModel : ViewModel()
