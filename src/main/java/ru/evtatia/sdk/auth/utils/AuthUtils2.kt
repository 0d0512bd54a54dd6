/*
 * Collects auth-side helpers: a least-squares polynomial fit, touch-point feeding for velocity
 * trackers, mapping of network auth responses and error codes into domain models, base URL
 * assembly from string resources, and Compose pieces for progress, stub messages and the tokenize
 * screen. The fit builds a Vandermonde matrix, orthonormalizes it by Gram-Schmidt into Q and R
 * factors using dotProduct, then back-substitutes into the caller's result array. The tokenize
 * screen sends one-off effects to callbacks and renders view-model states mapped to UI, starting
 * from the loading state.
 */
package ru.evtatia.sdk.auth.utils

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.BaseActivity
import checks.throwIllegalArgumentException
import collection.ElementIterator
import collection.ElementSource
import components.StubScreen
import java.util.Spliterator
import java.util.Spliterators
import java.util.stream.Stream
import java.util.stream.StreamSupport
import kotlin.math.sqrt
import mvi.EventSink
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.kassa.payments.api.model.authpayments.AuthTypeStateResponse
import ru.evtatia.sdk.kassa.payments.api.model.authpayments.AuthTypes
import ru.evtatia.sdk.kassa.payments.api.model.authpayments.ErrorCodeNetwork
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter
import ru.evtatia.sdk.kassa.payments.model.AdaptiveAuthType
import ru.evtatia.sdk.kassa.payments.model.Amount
import ru.evtatia.sdk.kassa.payments.model.AuthType
import ru.evtatia.sdk.kassa.payments.model.ConfirmationAuthType
import ru.evtatia.sdk.kassa.payments.model.ErrorCode
import ru.evtatia.sdk.kassa.payments.model.ExistAccountAuthType
import ru.evtatia.sdk.kassa.payments.model.OtherAuthType
import ru.evtatia.sdk.kassa.payments.model.PassAuthType
import ru.evtatia.sdk.kassa.payments.model.PaymentOption
import ru.evtatia.sdk.kassa.payments.model.ReloginAuthType
import ru.evtatia.sdk.kassa.payments.model.ReloginExistAuthType
import ru.evtatia.sdk.kassa.payments.model.TokenizeResult
import ru.evtatia.sdk.kassa.payments.payment.tokenize.TokenizeInputModel
import ru.evtatia.sdk.kassa.payments.tokenize.TokenizeEffect
import ru.evtatia.sdk.kassa.payments.tokenize.ui.TokenizeLoadingState
import ru.evtatia.sdk.kassa.payments.tokenize.ui.toUiState
import runtime.NameKey
import theme.Dimens
import theme.LocalColors
import theme.LocalDimens

/**
 * Uses the simple name, so a nested class Outer.Inner yields "Inner" without the outer prefix.
 */
fun classNameOf(value: Any): NameKey {
    return NameKey(value.javaClass.simpleName)
}

/**
 * Подбор коэффициентов полинома (степени не выше 2) методом наименьших квадратов
 * через QR-разложение; коэффициенты записываются в [result].
 */
fun fitPolynomial(points: FloatArray, values: FloatArray, dimension: Int, result: FloatArray) {
    if (dimension == 0) {
        throwIllegalArgumentException("At least one point must be provided")
    }

    // The degree is capped by the point count, e.g. one point fits only a constant and two points
    // fit a line; result must hold at least degree + 1 entries.
    val degree = minOf(2, dimension - 1)
    val basisCount = degree + 1
    val vand = Array(basisCount) { FloatArray(dimension) }

    // Заполняем базисные функции
    for (i in 0 until dimension) {
        vand[0][i] = 1f
        for (b in 1 until basisCount) {
            // Each row is the previous row times x, so row b holds points[i] to the power b.
            vand[b][i] = vand[b - 1][i] * points[i]
        }
    }

    // Процесс Грам-Шмидта
    val orthogonal = Array(basisCount) { FloatArray(dimension) }
    val triangular = Array(basisCount) { FloatArray(basisCount) }

    for (b in 0 until basisCount) {
        // Инициализируем текущий базисный вектор
        val current = orthogonal[b]
        vand[b].copyInto(current, destinationOffset = 0, startIndex = 0, endIndex = dimension)

        // Projections are taken from the already-reduced vector (modified Gram-Schmidt), which
        // keeps the basis closer to orthogonal in float arithmetic.
        for (prev in 0 until b) {
            val prevVec = orthogonal[prev]
            val projection = dotProduct(current, prevVec)
            for (d in 0 until dimension) {
                current[d] -= projection * prevVec[d]
            }
        }

        // Нормализуем вектор
        val norm = sqrt(dotProduct(current, current)).coerceAtLeast(1e-6f)
        val inverseNorm = 1f / norm
        for (d in 0 until dimension) {
            current[d] *= inverseNorm
        }

        // Заполняем коэффициенты
        val triRow = triangular[b]
        for (col in 0 until basisCount) {
            // Entries below the diagonal stay zero, so R is upper triangular and can be solved
            // from the bottom row upward.
            triRow[col] = if (col < b) 0f else dotProduct(current, vand[col])
        }
    }

    // Находим коэффициенты полинома
    for (b in degree downTo 0) {
        // dotProduct walks the first array's indices, so values must hold at least dimension
        // entries.
        var value = dotProduct(orthogonal[b], values)
        val triRow = triangular[b]
        for (i in degree downTo b + 1) {
            value -= triRow[i] * result[i]
        }
        result[b] = value / triRow[b]
    }
}

fun dotProduct(a: FloatArray, b: FloatArray): Float {
    var result = 0f
    // The second array must be at least as long as the first.
    for (i in a.indices) {
        result += a[i] * b[i]
    }
    return result
}

/**
 * Returning Nothing lets callers use it after an elvis operator or as a when branch without a
 * cast.
 */
fun throwMissingSavedState(key: String): Nothing {
    throw IllegalArgumentException(
        "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
    )
}

/**
 * Последовательный поток элементов, которые перебирает [ElementIterator] для класса [type].
 */
fun <S : Any> ElementSource.toStream(type: Class<S>): Stream<S> =
    StreamSupport.stream(
        Spliterators.spliteratorUnknownSize(
            ElementIterator(this, type),
            Spliterator.DISTINCT or Spliterator.ORDERED or Spliterator.NONNULL
        ),
        false
    )

fun buildBaseUrl(resources: BaseActivity): String? {
    val scheme = resources.getString(R.string.default_scheme)
    val host = resources.getString(R.string.default_host)

    return if (scheme.isBlank() || host.isBlank()) {
        null
    } else {
        "$scheme://$host"
    }
}

fun AuthTypeStateResponse.mapAuthTypeState(): AuthType {
    return when (type) {
        // Only the SMS type carries session data; the other types map to fixed objects.
        AuthTypes.SMS -> ConfirmationAuthType(
            this.nextSessionTimeLeft,
            this.codeLength,
            this.attemptsCount,
            this.attemptsLeft
        )

        AuthTypes.EXIST_ACCOUNT -> ExistAccountAuthType
        AuthTypes.PASS -> PassAuthType
        AuthTypes.ADAPTIVE -> AdaptiveAuthType
        AuthTypes.RELEGIN_EXIST -> ReloginExistAuthType
        AuthTypes.RELOGIN -> ReloginAuthType
        AuthTypes.UNKNOWN -> OtherAuthType.UNKNOWN
        AuthTypes.EXTERNAL -> OtherAuthType.EXTERNAL
        else -> OtherAuthType.UNKNOWN
    }
}

fun ErrorCodeNetwork.mapErrorCode(): ErrorCode {
    // No else branch is present, so this expression stops compiling if a new network error code is
    // added until it is mapped.
    return when (this) {
        ErrorCodeNetwork.INVALID_CONTEXT -> ErrorCode.INVALID_CONTEXT
        ErrorCodeNetwork.UNSUPPORTED_AUTH_TYPE -> ErrorCode.UNSUPPORTED_AUTH_TYPE
        ErrorCodeNetwork.INVALID_ANSWER -> ErrorCode.INVALID_ANSWER
        ErrorCodeNetwork.VERIFY_ATTEMPTS_EXCEEDED -> ErrorCode.VERIFY_ATTEMPTS_EXCEEDED
        ErrorCodeNetwork.SESSION_DOES_NOT_EXIST -> ErrorCode.SESSION_DOES_NOT_EXIST
        ErrorCodeNetwork.SESSION_EXPIRED -> ErrorCode.SESSION_EXPIRED
        ErrorCodeNetwork.UNKNOWN -> ErrorCode.UNKNOWN
    }
}

/**
 * Добавляет точки события касания (исторические и текущую) в трекеры по осям X и Y.
 *
 * Трекеры сбрасываются при нажатии, а также при отпускании, если с предыдущего
 * события прошло больше 40 мс.
 *
 * @param inputData трекер скорости с трекерами по осям X и Y.
 * @param event событие касания.
 */
fun updatePathBuffers(inputData: VelocityTracker, event: PointerInputChange) {
    // The y tracker is held as currentStrokePath and the x tracker as strokePath.
    val currentStrokePath = inputData.yVelocityTracker
    val strokePath = inputData.xVelocityTracker
    if (event.changedToDownIgnoreConsumed()) {
        strokePath.resetTracking()
        currentStrokePath.resetTracking()
        inputData.lastMoveEventTimeStamp = 0L
    }

    if (!event.changedToUpIgnoreConsumed()) {
        // Historical samples come first so the trackers receive points in time order before the
        // current position.
        val prevEvent = event.historical
        for (index in prevEvent.indices) {
            val historicalChange = prevEvent[index]
            strokePath.addDataPoint(historicalChange.uptimeMillis, historicalChange.position.x)
            currentStrokePath.addDataPoint(historicalChange.uptimeMillis, historicalChange.position.y)
        }

        strokePath.addDataPoint(event.uptimeMillis, event.position.x)
        currentStrokePath.addDataPoint(event.uptimeMillis, event.position.y)
    }

    if (event.changedToUpIgnoreConsumed() && event.uptimeMillis - inputData.lastMoveEventTimeStamp > 40L) {
        strokePath.resetTracking()
        currentStrokePath.resetTracking()
        inputData.lastMoveEventTimeStamp = 0L
    }
    // The timestamp is recorded after every event, so the next release is measured against this
    // one.
    inputData.lastMoveEventTimeStamp = event.uptimeMillis
}

@Composable
fun ProgressIndicator() {
    val dimens = LocalDimens.current
    // Padding comes from the local dimensions, while size and stroke width come from a fresh
    // default Dimens instance.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(horizontal = dimens.horizontalPadding)
            .size(Dimens().progressSize),
        color = LocalColors.current.accent.main,
        strokeWidth = Dimens().strokeWidth
    )
}

@Composable
fun IllustratedMessage(
    icon: String,
    title: String,
    message: String,
    suffix: (() -> Unit)
) {
    // The message becomes the label, the icon string the value and the title the description,
    // always shown over the same fixed drawable.
    StubScreen(
        modifier = Modifier.fillMaxSize(),
        image = painterResource(R.drawable.large_ym_day_ic),
        label = message,
        value = icon,
        description = title,
        showDivider = true,
        suffix = suffix
    )
}

@Composable
fun TokenizeScreen(
    errorFormatter: ErrorFormatter,
    viewModel: EventSink,
    tokenizeInputModel: TokenizeInputModel?,
    cancelTokenizeAction: () -> Unit,
    tokenizeCompleteAction: (TokenizeResult, PaymentOption) -> Unit,
    paymentAuthRequiredAction: (Amount, Boolean) -> Unit
) {
    val context = LocalContext.current

    // Each effect is passed to exactly one callback; no screen state changes here.
    CollectEffects(viewModel.effects) { effect ->
        when (effect) {
            is TokenizeEffect.CancelTokenize -> cancelTokenizeAction()
            is TokenizeEffect.TokenizeComplete -> tokenizeCompleteAction(effect.result, effect.paymentOption)
            is TokenizeEffect.PaymentAuthRequired -> paymentAuthRequiredAction(effect.amount, effect.linkWallet)
        }
    }

    // TokenizeLoadingState is the initial value until the view model emits, and every state is
    // turned into UI through toUiState.
    AuthScreen(
        observeAsState(viewModel.states, TokenizeLoadingState) { state ->
            state.toUiState(errorFormatter, context, viewModel, tokenizeInputModel)
        }.value
    )
}
