package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.oauth.notFound.presentation.NotFoundStateMapper
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens

/**
 * Makes the QR sign-in screens' stores: kind 2 the info (its logic made by logic from the store's
 * context), 4 the failure, 5 the success.
 */
class m0_2(val kind: Int, val logic: o8.j? = null) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        2 -> EmailConfirmScreens.createViewModel("QrAuthInfo", NotFoundStateMapper(13), requireNotNull(logic))
        4 -> EmailConfirmScreens.createViewModel("QrAuthFailure", NotFoundStateMapper(11), NotFoundStateMapper(12))
        else -> EmailConfirmScreens.createViewModel("QrAuthSuccess", NotFoundStateMapper(14), NotFoundStateMapper(15))
    } as T
}
