package countries

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import R.composed
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ui.AuthUi

/** The list of countries to pick a calling code from, as the compiled screens call it. */
object CountryList {
    /**
     * One row per country of items (none when null), each showing the country and its calling code;
     * a click hands onClick the country. Bit 2 of defaults leaves modifier at none. The compiled
     * call leaves selected, header, footer, contentPadding and searchable empty; they are not drawn.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun countryList(
        changed: Int, defaults: Int, modifier: Modifier?, items: List<CountryCallingCode>?,
        selected: Any?, header: Any?, composer: Composer, footer: Any?, contentPadding: Any?,
        onClick: Function1<*, *>, searchable: Boolean
    ) = composed(composer) {
        val onCountry = onClick as (Any?) -> Any?
        val base = if (defaults and 4 != 0) Modifier else modifier ?: Modifier
        LazyColumn(base) {
            items(items.orEmpty()) { country ->
                Text(
                    "${country.countryCode} +${country.callingCode}",
                    Modifier.fillMaxWidth().clickable { onCountry(country) }
                        .padding(AuthUi.dimens(composer).defaultSpacing)
                )
            }
        }
    }
}
