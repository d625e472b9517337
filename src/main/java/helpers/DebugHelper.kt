package helpers

/**
 * The helper the debug menu is given (DebugFragment injects it and calls nothing on it). Written
 * from its caller; no first-commit file held it.
 */
class DebugHelper
