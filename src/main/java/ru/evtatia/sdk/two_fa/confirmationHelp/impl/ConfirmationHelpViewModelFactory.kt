/*
 * Builds the confirmation help view model. create returns a flow store whose initial state is a
 * ConfirmationHelpContent made from the factory's constructor values.
 */
package ru.evtatia.sdk.two_fa.confirmationHelp.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens
import ru.evtatia.sdk.auth.waitConfirm.impl.LoadAction
import ru.evtatia.sdk.two_fa.confirmationHelp.ConfirmationHelpContent
import ru.evtatia.sdk.two_fa.domain.SessionType

internal class ConfirmationHelpViewModelFactory(
    val sessionType: SessionType,
    val isActionVisible: Boolean,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not inspected; whatever store createFlowStore returns is cast to T.
        return EmailConfirmScreens.createFlowStore(
            moduleName = "ConfirmationHelp",
            initialState = { ConfirmationHelpContent(sessionType, isActionVisible) },
            createLoadAction = ::LoadAction,
        ) as T
    }
}
