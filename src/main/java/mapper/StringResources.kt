package mapper

import R.composedValue
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

/** The string resources as the compiled lambdas read them through their composer. */
object StringResources {
    @JvmStatic
    fun getString(composer: Composer, id: Int): String = composedValue(composer) { stringResource(id) }
}
