package R

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs content in the composition of composer: how the compiled screens, which hand their
 * composer on, call a composable written as source.
 */
@Suppress("UNCHECKED_CAST")
fun composed(composer: Composer, content: @Composable () -> Unit) {
    (content as Any as (Composer, Int) -> Unit).invoke(composer, 1)
}

/**
 * Like composed, for a composable that gives back a value (painterResource, remember...): runs it
 * in the composition of composer and returns what it gives.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composedValue(composer: Composer, content: @Composable () -> T): T =
    (content as Any as (Composer, Int) -> T).invoke(composer, 1)
