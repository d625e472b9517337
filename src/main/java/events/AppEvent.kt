package events

/** Events screens send to the app about themselves. */
sealed class AppEvent {
    /** The sign-in sheet closed. */
    object AuthClosed : AppEvent()
}
