/*
 * Hosts the two-factor flow in Compose. It reads its Config from the launching intent, publishes
 * the help URL to HelpLinks before building content, and finishes itself when the content asks to
 * close.
 */
package ru.evtatia.sdk.two_fa

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.HelpLinks

internal class EntryPointActivity : ComponentActivity() {

    val config: Config by lazy {
        val intent = intent
        // Fails with IllegalArgumentException on first access if the intent carries no Config.
        requireNotNull(Config.fetchFrom(intent))
    }

    val authClient = CoreTimeSource(this, 3)


    companion object {
        const val initialMode = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = this.config
        HelpLinks.url = config.helpUrl
        setContent {
            EntryPointContent(
                config = config,
                onCloseBridge = { finish() }
            )
        }
    }
}
