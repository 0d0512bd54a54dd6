/*
 * Renders the QR-auth failure destination. It decodes the back-stack entry into a
 * QrAuthRoute.AuthFailure once, gets an EventSink stored under the key "QrAuthFailure" through
 * y0_2 over the current owner's viewModelStore, and passes both to QrAuthFailureContent.
 */
package ru.evtatia.sdk.auth.qrAuth.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.m0_2
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.y0_2
import androidx.navigation.NavBackStackEntry
import failure.QrAuthFailureContent
import functions.ScreenContent
import mvi.EventSink
import screens.toRoute

class QrAuthFailureScreen : ScreenContent {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val route = remember {
            backStackEntry.toRoute(QrAuthRoute.AuthFailure::class)
        }
        // If there is no ViewModelStoreOwner in the composition, this throws instead of building a
        // view model.
        val owner = LocalViewModelStoreOwner.current
            ?: error("CompositionLocal LocalViewModelStoreOwner not present")

        val viewModel = y0_2(owner.viewModelStore, m0_2(4), 0)
            .get("QrAuthFailure", EventSink::class.java)

        QrAuthFailureContent(viewModel, route)
    }
}
