/*
 * Holds a Uri together with a package name as one value.
 */
package app.spay

import android.net.Uri

internal data class AppUri(
    val uri: Uri,
    val `package`: String
)
