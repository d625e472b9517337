/*
 * Holds two shared composable lambda instances that receive a RowScope. Both bodies are empty, so
 * invoking either one emits no content.
 */
package com.bravevan.myapplication.ui.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

public object `ComposableSingletons$PostSubscribeLoginFragmentKt` {
  internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(441398207, false) { _: RowScope, _: Composer, _: Int -> }

  internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-494534958, false) { _: RowScope, _: Composer, _: Int -> }
}
