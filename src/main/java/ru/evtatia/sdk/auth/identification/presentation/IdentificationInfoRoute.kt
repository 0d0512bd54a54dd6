package ru.evtatia.sdk.auth.identification.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The identification info: why the account is asked for a nickname. Its button goes on to set
 * one; declining (or back) leaves the account without it.
 */
@Composable
internal fun identificationInfoRoute(onSetNickname: () -> Unit, onDecline: () -> Unit) {
    BackHandler(onBack = onDecline)
    Scaffold(Modifier.testTag("identification"), topBar = { NicknameTopBar(onDecline) }) { padding ->
        NicknameScreenContent(padding, onSetNickname)
    }
}
