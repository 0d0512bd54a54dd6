/*
 * Starts the kit inside one activity: onCreate reads the Config from the launching intent, wires
 * the API, email and account modules into AuthComponentHolder, and hands the resulting login
 * component to the Compose route host. resultData is one shared object: the same instance goes to
 * the component holder and to AuthHost, so whatever the screens write into it is what
 * finishSignedIn returns.
 */
package ru.evtatia.sdk.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.auth.di.AuthComponentHolder
import module.AuthModule
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger
import ru.evtatia.sdk.auth.api.d_2
import ru.evtatia.sdk.auth.api.login.LoginApi
import ru.evtatia.sdk.auth.events.BusinessLogicEventSubscriber
import ru.evtatia.sdk.auth.location.LocationHeaderManager
import ru.evtatia.sdk.auth.router.AuthHost
import ru.evtatia.sdk.two_fa.EvtaTiaTwoFa
import ru.evtatia.sdk.yooprofiler.YooProfiler
import servertime.ServerTimeRepository

/**
 * The kit's start. The host app hands it a Config in the "config" extra; it builds the kit's
 * components through AuthComponentHolder and shows the route host. It finishes with RESULT_OK and
 * the ResultData in the "resultData" extra once the user is signed in, or RESULT_CANCELED when
 * closed.
 */
class AuthEntryActivity : ComponentActivity() {

    /**
     * Lazy, so the intent is read on first use in onCreate; a missing "config" extra makes
     * requireNotNull throw there.
     */
    val config: Config by lazy { requireNotNull(Config.fetchFrom(intent)) }

    val resultData = ResultData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = this.config
        val userAgent = config.applicationUserAgent ?: ""
        val serverTime = ServerTimeRepository()
        val apiModule = ru.evtatia.sdk.auth.api.di.a_2()
        val accountApiModule = ru.evtatia.sdk.auth.api.di.account.a_2()
        val emailConfirmModule = ru.evtatia.sdk.auth.email.confirm.di.b_2()
        val emailModule = ru.evtatia.sdk.auth.email.confirm.di.a_2()
        // The same module instances fill several parameter slots, so each slot gets one shared
        // object; the argument order must match the holder's constructor. When the two-factor kit
        // has no logger, a no-op one is used.
        val component = AuthComponentHolder(
            emailConfirmModule, apiModule, accountApiModule, emailConfirmModule, apiModule, accountApiModule,
            apiModule, emailModule, emailModule, ru.evtatia.sdk.auth.password.enter.di.b_2(), emailModule,
            ru.evtatia.sdk.auth.oauth.notFound.di.a_2(), emailModule, AuthModule(), this, lazyOf(config),
            resultData, ru.evtatia.sdk.auth.api.enrollment.a_2(), ru.evtatia.sdk.auth.api.registrationV2.api.a_2(),
            LoginApi(config.apiHost, userAgent), ru.evtatia.sdk.auth.api.account.a_2(),
            ru.evtatia.sdk.auth.api.passwordRecovery.a_2(), YooProfiler(), serverTime,
            EvtaTiaTwoFa.twoFaAnalyticsLogger ?: AnalyticsLogger { _, _ -> }, d_2(config.apiHost), false,
            BusinessLogicEventSubscriber(), LocationHeaderManager()
        )
        val repository = component.createLoginComponent()
        setContent {
            // Plain finish sets no result, so the host gets RESULT_CANCELED.
            AuthHost(config, repository, serverTime, resultData, ::finishSignedIn, ::finish)
        }
    }

    private fun finishSignedIn() {
        // The result must be set before finish for the host to receive it.
        setResult(RESULT_OK, Intent().putExtra("resultData", resultData))
        finish()
    }
}
