/*
 * Lets code in package common use app.coroutines.CoroutineContextHolder by its short name; both
 * names are the same type.
 */
package common

typealias CoroutineContextHolder = app.coroutines.CoroutineContextHolder
