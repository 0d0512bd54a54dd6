package U3

import R.composed
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

/** The kit's text fields, in the compiled form that is handed the composer. */
object V_2 {
    /**
     * The text field: a Material outlined field with placeholder and label, and error shown under
     * it (the field is then marked in error). The icons are composable lambdas. Null values take
     * the defaults; maxLines 0 means no limit.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun d(
        value: String?, onValueChange: o8.j, modifier: Modifier?, placeholder: String?, label: String?, error: String?,
        leadingIcon: Any?, enabled: Boolean, trailingIcon: Any?, visualTransformation: VisualTransformation?,
        keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int,
        composer: Composer, changed: Int, changed1: Int, defaults: Int
    ) = composed(composer) {
        Column(modifier ?: Modifier) {
            OutlinedTextField(
                value = value.orEmpty(),
                onValueChange = { onValueChange(it) },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                textStyle = ca.b_2.D().k,
                label = label?.let { { Text(it) } },
                placeholder = placeholder?.let { { Text(it) } },
                leadingIcon = leadingIcon as (@Composable () -> Unit)?,
                trailingIcon = trailingIcon as (@Composable () -> Unit)?,
                isError = error != null,
                visualTransformation = visualTransformation ?: VisualTransformation.None,
                keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
                keyboardActions = keyboardActions ?: KeyboardActions.Default,
                singleLine = singleLine,
                maxLines = if (singleLine) 1 else if (maxLines > 0) maxLines else Int.MAX_VALUE
            )
            if (error != null) {
                Text(error, color = MaterialTheme.colors.error, style = ca.b_2.D().k)
            }
        }
    }
}
