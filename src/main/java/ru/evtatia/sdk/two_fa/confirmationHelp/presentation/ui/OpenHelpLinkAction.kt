/*
 * Opens the help address from HelpLinks.url in an external app for a confirmation help effect. If
 * no address is set, or no activity accepts the view intent, it shows the open-link-failed notice
 * through the ViewHost instead.
 */
package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import notice.Notice
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.confirmationHelp.ConfirmationHelpEffect
import view.ViewHost

internal class OpenHelpLinkAction(
    private val collector: ViewHost,
    private val context: Context,
) {
    suspend operator fun invoke(value: ConfirmationHelpEffect) {
        // The when has only an else branch, so every effect value takes the same path.
        when (value) {
            else -> {
                // Without a help address from the host there is nothing to open
                if (HelpLinks.url == null) {
                    collector.showNotice(
                        Notice(context.getString(R.string.ym_confirmation_help_social_network_open_link_failed))
                    )
                    return
                }
                // ACTION_VIEW with a parsed URI lets the system choose the handler, such as a
                // browser for an https address.
                val intent = Intent(Intent.ACTION_VIEW).also {
                    it.data = Uri.parse(HelpLinks.url)
                }
                // Only ActivityNotFoundException is caught, and it gets the same notice as a
                // missing address; other exceptions reach the caller.
                try {
                    context.startActivity(intent, null)
                } catch (ex: ActivityNotFoundException) {
                    collector.showNotice(
                        Notice(
                            context.getString(
                                R.string.ym_confirmation_help_social_network_open_link_failed
                            )
                        )
                    )
                }
            }
        }
    }
}
