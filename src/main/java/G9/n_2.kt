package G9

import android.content.Context
import androidx.compose.runtime.MutableState
import ru.evtatia.sdk.auth.PhoneIdentifier
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.BottomSheetContent
import ru.evtatia.sdk.auth.router.AuthRoute

/**
 * The phone entry's two no-argument callbacks, by kind: 14 gives the number the entry starts with
 * (the route's, else the host's prefilled one; first is the route, second the prefilled phone), 15
 * opens the info sheet about the phone (first the context, second the sheet's state).
 */
class n_2(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        14 -> (first as AuthRoute.PhoneEnter).prefilledPhone ?: (second as PhoneIdentifier?)?.number
        else -> {
            val context = first as Context
            (second as MutableState<BottomSheetContent?>).value = BottomSheetContent(
                context.getString(R.string.ym_auth_phone_info_title), context.getString(R.string.ym_auth_phone_info_text)
            )
            Unit
        }
    }
}
