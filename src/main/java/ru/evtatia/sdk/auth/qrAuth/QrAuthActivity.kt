package ru.evtatia.sdk.auth.qrAuth

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.m0_2
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import kotlin.reflect.typeOf
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.signIn.SignInApi
import ru.evtatia.sdk.auth.api.signIn.SignInRepositoryImpl
import ru.evtatia.sdk.auth.qrAuth.info.impl.QrAuthInfoLogic
import ru.evtatia.sdk.auth.qrAuth.navigation.FailureNavType
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthFailureScreen
import ru.evtatia.sdk.auth.qrAuth.navigation.QrAuthRoute
import ru.evtatia.sdk.auth.qrAuth.navigation.RouteHandler
import ru.evtatia.sdk.auth.qrAuth.success.presentation.qrAuthSuccessRoute
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import screens.QrAuthInfoScreen
import tb.s_2
import tb.t_2

/**
 * The QR sign-in's start, on a device where the user is signed in: the host app hands it the Config
 * ("config"), the id of the process that the scanned code holds ("processId") and the user's access
 * token ("accessToken"). It hosts the QR graph (QrAuthRoute): what asks to sign in, to confirm or
 * decline, then success or failure. It finishes with RESULT_OK once the sign-in is confirmed and
 * the success closed, else RESULT_CANCELED.
 */
class QrAuthActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = requireNotNull(Config.fetchFrom(intent))
        val processId = requireNotNull(intent.getStringExtra("processId"))
        val token = requireNotNull(intent.getStringExtra("accessToken"))
        val repository = SignInRepositoryImpl(SignInApi(config.apiHost, config.applicationUserAgent ?: ""), token)
        setContent {
            val navController = rememberNavController()
            val resolver = ErrorMessageResolver(LocalContext.current)
            NavHost(navController, startDestination = QrAuthRoute.AuthInfo(processId)) {
                composable<QrAuthRoute.AuthInfo> { entry ->
                    val route = entry.toRoute<QrAuthRoute.AuthInfo>()
                    val logic = object : o8.j {
                        override fun invoke(p1: Any?): Any? = QrAuthInfoLogic(p1 as t_2, repository, route.processId, resolver::getFailureMessage)
                    }
                    val store: s_2 = viewModel(key = "QrAuthInfo", factory = m0_2(2, logic))
                    val onFailure = remember(navController) { RouteHandler(navController, 0) }
                    QrAuthInfoScreen(store, route, config, onFailure) {
                        navController.navigate(QrAuthRoute.AuthSuccess) { popUpTo(navController.graph.id) { inclusive = true } }
                    }
                }
                composable<QrAuthRoute.AuthFailure>(mapOf(typeOf<Failure?>() to FailureNavType)) { QrAuthFailureScreen().invoke(this, it) }
                composable<QrAuthRoute.AuthSuccess> { qrAuthSuccessRoute(config.qrAuthConfig) }
            }
        }
    }
}
