/*
 * Sealed base type that ResultOk and ResultError both extend, so when checks over it can be
 * exhaustive.
 */
package model.result

sealed class ResultBase
