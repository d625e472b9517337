/*
 * Holds a single composable wrapper around ButtonContent for reuse as button content.
 */
package app.articles.topstories

import composelambda.ComposeLambdaWrapper

val buttonContent = ComposeLambdaWrapper(-126026348, ButtonContent, false)
