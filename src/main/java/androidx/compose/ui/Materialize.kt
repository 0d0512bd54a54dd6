package androidx.compose.ui

import androidx.compose.runtime.Composer

/**
 * The modifier of a layout node, with its composed parts made for composer (Composer.materialize):
 * the name the compiled layout code calls it by.
 */
fun Composer.materializeModifier(modifier: Modifier): Modifier = materialize(modifier)
