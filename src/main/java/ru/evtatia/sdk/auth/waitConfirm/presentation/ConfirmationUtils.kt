// kotlin-reflect internals are accessed directly in the reflection helpers below
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterial3Api::class)

package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import android.database.Cursor
import android.os.Build
import android.util.Log
import bottomsheet.BottomSheet
import callbacks.ValueCallback
import codec.TextCodec
import crypto.EncryptionKey
import markers.StaticMethodMarker
import ru.evtatia.sdk.auth.confirmationHelp.presentation.ScreenContent
import ru.evtatia.sdk.auth.utils.CallbackBinder
import ru.evtatia.sdk.kassa.payments.api.model.paymentdetails.PaymentDetailsResponse
import ru.evtatia.sdk.kassa.payments.api.model.paymentdetails.PaymentStatusResponse
import ru.evtatia.sdk.kassa.payments.api.model.paymentdetails.UserPaymentProcessResponse
import ru.evtatia.sdk.kassa.payments.model.PaymentInfo
import ru.evtatia.sdk.kassa.payments.model.PaymentStatus
import ru.evtatia.sdk.kassa.payments.model.UserPaymentProcess
import wrappers.ObjectWrapper
import wrappers.SerializableWrapper
import wrappers.Wrappable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl

/**
 * Shared helpers for this screen: a text encrypt and decrypt round trip, mapping of payment
 * responses to models, the waiting bottom sheet, reflection lookups, and cursor column lookup.
 */
internal object ConfirmationUtils {
    /**
     * Reads the whole GZIP stream as UTF-8 text. `use` closes the reader and the streams under it
     * even when reading throws. Input that is not GZIP data throws from the GZIPInputStream
     * constructor.
     */
    fun decompress(compressed: ByteArray): String {
        GZIPInputStream(ByteArrayInputStream(compressed)).bufferedReader(StandardCharsets.UTF_8).use { return it.readText() }
    }

    /**
     * Undoes encrypt in reverse order: it decodes the outer text, gunzips it to the inner encoded
     * text, decodes that to raw bytes, and then decrypts. The expected byte layout is a 12-byte
     * IV, then the ciphertext, then the 16-byte tag.
     */
    fun decrypt(value: String, secretKey: EncryptionKey): String {
        val decode = TextCodec.decode(value)
        val result = decompress(decode)
        val data = TextCodec.decode(result)
        // Data of 12 bytes or fewer cannot hold a stored IV and any ciphertext. For example, 10
        // bytes skips straight to the legacy path.
        if (data.size > GCM_IV_LENGTH) {
            try {
                val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The GCM IV is stored in front of the ciphertext
                val gcmSpec = GCMParameterSpec(128, data, 0, GCM_IV_LENGTH)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)
                // Decrypts from offset 12 to the end. For 40 bytes of data that is 28 bytes: 12
                // bytes of ciphertext plus the 16-byte tag, giving 12 plaintext bytes. A tag
                // mismatch throws and is caught below, while other exceptions reach the caller.
                return String(cipher.doFinal(data, GCM_IV_LENGTH, data.size - GCM_IV_LENGTH), Charsets.UTF_8)
            } catch (e: AEADBadTagException) {
                // Fall through to values written without a stored IV
            }
        }
        // Reached when the data is too short or the stored-IV tag check failed. If this attempt
        // also fails, its exception goes to the caller.
        return decryptLegacy(data, secretKey)
    }

    /**
     * Length in bytes of the IV that encrypt prepends and decrypt strips off.
     */
    private const val GCM_IV_LENGTH = 12

    /**
     * Decrypts the whole array as ciphertext plus tag, with no IV prefix. copyOfRange throws if
     * the encoded key is shorter than 16 bytes.
     */
    private fun decryptLegacy(data: ByteArray, secretKey: EncryptionKey): String {
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Values without a stored IV used the first 16 bytes of the key as the GCM IV
        val iV = secretKey.encoded.copyOfRange(0, 16)
        val gcmSpec = GCMParameterSpec(128, iV)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)
        return String(cipher.doFinal(data), Charsets.UTF_8)
    }

    /**
     * Builds encode(gzip(encode(IV + ciphertext + tag))), the exact layering that decrypt peels
     * off.
     */
    fun encrypt(value: String, secretKey: EncryptionKey): String {
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A fresh random GCM IV is generated per value and stored in front of the ciphertext
        val iV = ByteArray(GCM_IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val spec = GCMParameterSpec(128, iV)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)
        // For a 5-byte UTF-8 value, result is 12 + 5 + 16 = 33 bytes.
        val result = iV + cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        val encoded = TextCodec.encode(result)
        val stream = ByteArrayOutputStream()
        // The writer has to be closed by `use` before the bytes are read, so the GZIP trailer gets
        // written. Reading the stream earlier would give truncated data.
        GZIPOutputStream(stream).bufferedWriter(StandardCharsets.UTF_8).use { it.write(encoded) }
        val compressed = stream.toByteArray()
        return TextCodec.encode(compressed)
    }

    /**
     * Copies paymentId directly and maps the two enum fields through the converters below.
     */
    fun PaymentDetailsResponse.toPaymentInfo(): PaymentInfo = PaymentInfo(
        paymentId = this.paymentId,
        status = this.status.toPaymentInfoStatus(),
        userPaymentProcess = this.userPaymentProcess.toUserPaymentProcess()
    )

    /**
     * Response values without a matching branch, such as any constant added later to the response
     * enum, map to UNKNOWN instead of failing.
     */
    private fun PaymentStatusResponse.toPaymentInfoStatus(): PaymentStatus = when (this) {
        PaymentStatusResponse.CANCELED -> PaymentStatus.CANCELED
        PaymentStatusResponse.WAITING_FOR_CAPTURE -> PaymentStatus.WAITING_FOR_CAPTURE
        PaymentStatusResponse.SUCCEEDED -> PaymentStatus.SUCCEEDED
        PaymentStatusResponse.PENDING -> PaymentStatus.PENDING
        else -> PaymentStatus.UNKNOWN
    }

    private fun UserPaymentProcessResponse.toUserPaymentProcess(): UserPaymentProcess = when (this) {
        UserPaymentProcessResponse.IN_PROGRESS -> UserPaymentProcess.IN_PROGRESS
        UserPaymentProcessResponse.FINISHED -> UserPaymentProcess.FINISHED
        else -> UserPaymentProcess.UNKNOWN
    }

    /**
     * estimationText starts empty and is filled when the callback is given a string resource id,
     * which it resolves with the current context. remember(context) rebuilds the callback only
     * when the context changes. The callback, onDismiss and the estimation time are passed to
     * CallbackBinder.
     */
    @Composable
    fun WaitConfirmBottomSheet(state: Estimation, sheetState: SheetState, onDismiss: () -> Unit) {
        val context = LocalContext.current
        val estimationText = remember { mutableStateOf("") }
        val onEstimationText = remember(context) {
            ValueCallback { resId: Int -> estimationText.value = context.getString(resId) }
        }
        CallbackBinder(onEstimationText, onDismiss, 0).bind(state.estimation)
        BottomSheet(sheetState, null, onDismiss) {
            ScreenContent(estimationText, onDismiss, 9)(null, currentComposer, 0)
        }
    }

    /**
     * Scans only methods declared on this class, not inherited ones. It returns the first static
     * method carrying StaticMethodMarker, or null. The JVM does not fix the order of
     * declaredMethods, so if several methods are marked, which one is returned is not fixed
     * either.
     */
    fun Class<*>.findAnnotatedStaticMethod(): Method? {
        for (method in declaredMethods) {
            if (Modifier.isStatic(method.modifiers)) {
                for (annotation in method.annotations) {
                    if (annotation is StaticMethodMarker) {
                        return method
                    }
                }
            }
        }
        return null
    }

    /**
     * Lookup order is the exact name, then the backtick-quoted name, then on API 25 and below a
     * suffix match. For name "id", both "user.id" and "`user.id`" match. ".id" does not match,
     * because the length check needs at least 4 characters.
     */
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        var columnIndex = c.getColumnIndex(name)
        if (columnIndex < 0) {
            columnIndex = c.getColumnIndex("`$name`")
            if (columnIndex < 0) {
                columnIndex = -1
                // On API 25 and below columns may be reported with a table prefix
                if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                    val columnNames = c.columnNames
                    val suffix = ".$name"
                    val quotedSuffix = ".$name`"
                    // The first matching column wins, even if later columns would also match.
                    for ((index, columnName) in columnNames.withIndex()) {
                        if (columnName.length >= name.length + 2 &&
                            (columnName.endsWith(suffix) || columnName[0] == '`' && columnName.endsWith(quotedSuffix))
                        ) {
                            columnIndex = index
                            break
                        }
                    }
                }
            }
        }
        if (columnIndex >= 0) {
            return columnIndex
        }
        // The column names are gathered only for the error message. If reading them fails,
        // "unknown" is used so the missing-column error is still thrown.
        val availableColumns = try {
            c.columnNames.joinToString()
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }
        throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
    }

    /**
     * Casts each nested class to KClassImpl to read its internal descriptor. It returns the first
     * companion found, or null. A KClass that is not a KClassImpl makes the cast throw
     * ClassCastException.
     */
    fun KClass<*>.getCompanionObject(): KClass<*>? =
        nestedClasses.firstOrNull { (it as KClassImpl<*>).descriptor.isCompanionObject }

    /**
     * members holds both properties and functions; only the functions are kept.
     */
    fun KClass<*>.getFunctions(): List<KFunction<*>> = members.filterIsInstance<KFunction<*>>()

    /**
     * Keeps non-static members that are one-receiver properties and have no extension receiver,
     * which drops extension properties declared in the class.
     */
    fun KClass<*>.getMemberProperties(): List<KCallableImpl<*>> =
        (this as KClassImpl<*>).data.value.allNonStaticMembers.filter {
            it.descriptor.extensionReceiverParameter == null && it is KProperty1<*, *>
        }

    /**
     * ObjectWrapper and SerializableWrapper inputs come back unchanged. Other Serializable values
     * get a SerializableWrapper, and anything else becomes the delegate of a new ObjectWrapper.
     * The SerializableWrapper check runs before the Serializable one, so an existing wrapper is
     * never wrapped again.
     */
    fun wrap(wrappable: Wrappable): Wrappable {
        if (wrappable !is ObjectWrapper) {
            if (wrappable is SerializableWrapper) {
                return wrappable
            }
            if (wrappable is Serializable) {
                return SerializableWrapper(wrappable)
            }
            val wrapper = ObjectWrapper()
            wrapper.delegate = wrappable
            return wrapper
        }
        return wrappable
    }
}
