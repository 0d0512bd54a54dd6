/*
 * Gathers shared helpers for an SDK entry point. createViewModel joins the two abstract hooks: it
 * obtains dependencies from a provider, then asks the subclass for a factory built on them. The
 * companion parses loosely typed parameter maps into checkout settings objects, builds an
 * OkHttpClient whose TLS trust manager depends on the proxy argument, computes clamped scroll
 * offsets, and creates asynchronous Handlers. The only shared state is the mutable static tag
 * field.
 */
package ru.evtatia.sdk.auth.utils

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

import kotlinx.coroutines.delay

import logging.LogSettings

import mapper.Deps
import mapper.DepsExtras
import mapper.DepsKey
import mapper.DepsProvider

import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import holder.Chunk

import java.lang.reflect.InvocationTargetException
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import ru.evtatia.sdk.auth.net.DefaultTrustManager
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.checkoutParameters.HostParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.MockConfiguration
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.http.ExternalInterceptor
import ru.evtatia.sdk.kassa.payments.http.LogInterceptor
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme
import ru.evtatia.sdk.two_fa.EntryPointActivity
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.yoopinning.PinningHelper

abstract class AuthHelpers {

    abstract fun provideInstance(modelClass: Class<*>): Deps

    abstract fun createFactory(modelClass: Class<*>, deps: Deps): AuthHelpers

    /**
     * Dependencies are resolved before the factory is created because createFactory receives them.
     * The factory is keyed by the key's type, not by the key itself. The method returns both
     * together in one Chunk.
     */
    open fun createViewModel(
        depsClass: DepsKey,
        provider: DepsProvider,
        extras: DepsExtras,
    ): Chunk {
        val deps = provider.provide(depsClass, extras)
        val factory = createFactory(depsClass.type, deps)
        return Chunk(deps, factory)
    }

    companion object {
        /**
         * Mutable and static, so every caller shares one value. JvmField exposes it to Java as a
         * plain field with no accessor.
         */
        @JvmField
        var tag: String? = null

        /**
         * Passes a null content description, so accessibility services treat the image as
         * decorative.
         */
        @JvmStatic
        @Composable
        fun PainterImage(
            resource: Painter,
            modifier: Modifier,
            alignment: Alignment = Alignment.Center,
            contentScale: ContentScale = ContentScale.Fit,
            alpha: Float = DefaultAlpha,
            colorFilter: ColorFilter? = null,
        ) {
            Image(
                painter = resource,
                contentDescription = null,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter,
            )
        }

        /**
         * The value must be a String. A missing key or a non-string value makes the cast throw.
         * Any string other than the two listed, for example "SavePaymentMethod.userSelects", falls
         * through to USER_SELECTS.
         */
        @JvmStatic
        fun parseSavePaymentMethod(paymentParameters: Map<String, Any?>): SavePaymentMethod =
            when (paymentParameters["savePaymentMethod"] as String) {
                "SavePaymentMethod.on" -> {
                    SavePaymentMethod.ON
                }

                "SavePaymentMethod.off" -> {
                    SavePaymentMethod.OFF
                }
                else -> {
                    SavePaymentMethod.USER_SELECTS
                }
            }

        /**
         * The function runs only after the 300 ms suspension completes. If the coroutine is
         * cancelled during the delay, the function never runs.
         */
        @JvmStatic
        suspend fun <T> delayThenInvoke(function: suspend () -> T): T {
            delay(300)
            return function()
        }

        @JvmStatic
        fun createHttpClient(
            activity: EntryPointActivity,
            proxy: String?,
            interceptor: ExternalInterceptor?,
        ): OkHttpClient {
            // Redirects of both kinds are disabled, so a 3xx response reaches the caller
            // unchanged. The pool keeps up to 4 idle connections for 10 minutes each.
            val builder = OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(4, 10, TimeUnit.MINUTES))
                .followSslRedirects(false)
                .followRedirects(false)
            // OkHttp runs application interceptors in the order they are added. The log
            // interceptor therefore sees requests after the external interceptor has changed them.
            interceptor?.let { builder.addInterceptor(it) }
            builder.addInterceptor(
                LogInterceptor(
                    LogSettings(
                        activity.resources.getBoolean(
                            R.bool.ym_2fa_enable_http_logs,
                        ),
                    ),
                    2,
                ),
            )

            // A null, empty or whitespace-only proxy selects DefaultTrustManager. Any other value
            // takes the trust manager from PinningHelper for that proxy.
            val trustManager: X509TrustManager = if (proxy == null || proxy.isBlank()) {
                DefaultTrustManager(2)
            } else {
                PinningHelper.getInstance(activity, proxy).trustManager
            }
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(trustManager), null)
            // OkHttp needs the same trust manager that initialised the SSLContext, so the one
            // instance is passed to both places.
            return builder.sslSocketFactory(sslContext.socketFactory, trustManager).build()
        }

        @JvmStatic
        fun parseHostParameters(paymentParameters: Map<String, Any?>): HostParameters {
            // The safe cast yields null when the entry is absent or not a HashMap, and that case
            // gives a default HostParameters. Once the map is present, all four host keys are
            // required; a missing or non-string value throws.
            val hostParameters = paymentParameters["hostParameters"] as? HashMap<String, Any?>
            return if (hostParameters != null) {
                HostParameters(
                    hostParameters["apiHost"] as String,
                    hostParameters["paymentAuthApiHost"] as String,
                    hostParameters["authApiHost"] as String,
                    hostParameters["configHost"] as String,
                )
            } else {
                HostParameters()
            }
        }

        @JvmStatic
        fun parseMockConfiguration(paymentParameters: Map<String, Any?>): MockConfiguration? {
            // When this entry is absent, the result is null and no mock configuration applies.
            // When present, every field below is required and hard-cast.
            val testModeSettings = paymentParameters["testModeSettings"] as? HashMap<String, Any?>
            return if (testModeSettings != null) {
                val paymentAuthorizationPassed =
                    testModeSettings["paymentAuthorizationPassed"] as Boolean
                val enablePaymentError = testModeSettings["enablePaymentError"] as Boolean
                val cardsCount = testModeSettings["cardsCount"] as Int
                val charge = testModeSettings["charge"] as HashMap<String, Any?>
                // The charge value is a decimal string such as "10.00", parsed by BigDecimal. The
                // currency is an ISO 4217 code such as "RUB". A malformed number throws
                // NumberFormatException, and an unknown code throws IllegalArgumentException.
                val amount = Amount(
                    BigDecimal(charge["value"] as String),
                    Currency.getInstance(charge["currency"] as String),
                )
                MockConfiguration(
                    enablePaymentError,
                    paymentAuthorizationPassed,
                    cardsCount,
                    amount,
                )
            } else {
                null
            }
        }

        @JvmStatic
        fun parseUiParameters(paymentParameters: Map<String, Any?>): UiParameters {
            // Unlike hosts and test settings, customization is mandatory. A missing map or flag
            // throws instead of falling back to defaults.
            val customizationSettings = paymentParameters["customizationSettings"] as HashMap<String, Any?>
            val showYooKassaLogo = customizationSettings["showYooKassaLogo"] as Boolean

            val mainScheme = customizationSettings["mainScheme"] as HashMap<String, Any?>
            return UiParameters(
                showLogo = showYooKassaLogo,
                colorScheme = ColorScheme(
                    Color.argb(
                        mainScheme["alpha"] as Int,
                        mainScheme["red"] as Int,
                        mainScheme["green"] as Int,
                        mainScheme["blue"] as Int,
                    ),
                ),
            )
        }

        /**
         * Once currentPosition reaches maxPosition, tail gives 0 and non-tail gives maxPosition
         * minus currentPosition, which is zero or negative.
         */
        @JvmStatic
        fun computeScrollOffset(
            scrollState: Int,
            currentPosition: Int,
            maxPosition: Int,
            tail: Boolean,
        ): Int {
            // In tail mode, with scrollState 5, position 3 and max 10, the 7 remaining exceeds 5,
            // so the result is 5. With scrollState 8, the result falls through to 8 minus 3, which
            // is 5. With scrollState 8 and position 9, 9 exceeds 8, so the result is the 1
            // remaining.
            if (currentPosition < maxPosition) {
                val closest: Boolean = if (tail) {
                    (maxPosition - currentPosition) > scrollState
                } else {
                    // In non-tail mode, with scrollState 5 and position 3, the result is 2. With
                    // scrollState 2, position 3 and max 4, the 1 remaining is at most 2, so the
                    // result is 0. With max 10, the result is 2.
                    currentPosition <= scrollState
                }
                if (closest) {
                    return if (tail) {
                        scrollState
                    } else {
                        scrollState - currentPosition
                    }
                }
                val differenceClosest: Boolean = if (tail) {
                    currentPosition > scrollState
                } else {
                    (maxPosition - currentPosition) <= scrollState
                }
                if (differenceClosest) {
                    return if (tail) {
                        maxPosition - currentPosition
                    } else {
                        0
                    }
                }
                return if (tail) {
                    scrollState - currentPosition
                } else {
                    scrollState
                }
            }
            return if (tail) {
                0
            } else {
                maxPosition - currentPosition
            }
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(looper)
        } else {
            try {
                // Below API 28, the same behaviour is requested through the three-argument
                // constructor with async set to true. The constructor is looked up by reflection
                // because it is not public API.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (ignored: IllegalAccessException) {
                // If reflection fails, the code logs a warning and falls back to an ordinary
                // Handler, whose messages are synchronous.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ignored)
                Handler(looper)
            } catch (ignored: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ignored)
                Handler(looper)
            } catch (ignored: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", ignored)
                Handler(looper)
            } catch (e: InvocationTargetException) {
                // The wrapper exception is removed so that callers see the constructor's own
                // failure. Runtime exceptions and errors are rethrown as they are, and checked
                // causes are wrapped in RuntimeException.
                when (val cause = e.cause) {
                    is RuntimeException -> throw cause
                    is Error -> throw cause
                    else -> throw RuntimeException(cause)
                }
            }
        }
    }
}
