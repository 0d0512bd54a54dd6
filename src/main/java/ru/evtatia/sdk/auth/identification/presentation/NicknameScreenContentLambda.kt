package ru.evtatia.sdk.auth.identification.presentation

import R.composed
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The nickname screen's composable lambdas by kind (1: the info icon of the action that opens the
 * identification info; onClick is the action's).
 */
class NicknameScreenContent(val kind: Int, val onClick: Function0<*>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composed(composer) {
        Icon(Icons.Filled.Info, null, Modifier.testTag("identificationInfo"))
    }
}
