/*
 * Bundles four argument-free actions and a default behind one Function0, choosing the branch by
 * selector and casting the three untyped slots to what that branch expects. Branch 0 records
 * Worker progress in a WorkDatabase. Branch 1 runs a click callback and then opens a URI,
 * reporting failure on a channel. Branch 2 clears a state flag and forwards a calling code, branch
 * 3 seals a payload and packs it into a versioned blob, and any other selector builds a two-factor
 * entry object. No state is kept between calls; each invoke reads only its constructor arguments.
 */
package app.work.tasks

import L9.x_2
import Y2.w_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.google.crypto.tink.config.TinkConfig
import com.google.crypto.tink.subtle.Base64
import com.google.crypto.tink.subtle.ChaCha20Poly1305
import app.work.tasks.q_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.EntryPointActivity

/**
 * What first, second and third hold depends entirely on selector; a mismatched combination fails
 * with ClassCastException at the first cast in invoke.
 */
class ActionFunction0(val first: Any?, val second: Any?, val third: Any?, val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val updater = first as q_2
                val workId = second as UUID
                val data = third as Y2.j
                val workSpecId = workId.toString()
                val logger = w_2.e()
                val tag = q_2.c
                logger.a(tag, "Updating progress for " + workId + " (" + data + ")")
                val database: WorkDatabase = updater.a
                database.c()
                try {
                    val workSpec = database.u().m(workSpecId)
                    // A missing WorkSpec is rejected with IllegalStateException, which passes
                    // through the catch below, so it is logged and database.k() still runs.
                    if (workSpec == null) {
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker " + "signals completion of work by returning an instance of Result.")
                    }
                    // State 2 is the RUNNING state.
                    if (workSpec.b == 2) {
                        // Progress is written only for a running spec; other states only log a
                        // warning and still reach database.p() below.
                        val progress = h3.m_2(workSpecId, data)
                        val progressDao = database.t()
                        val progressDatabase: WorkDatabase = progressDao.b as WorkDatabase_Impl
                        progressDatabase.b()
                        progressDatabase.c()
                        // The inner try makes progressDatabase.k() run even if g throws, before
                        // the outer catch logs the error.
                        try {
                            (progressDao.c as h3.b_2).g(progress)
                            progressDatabase.p()
                        } finally {
                            progressDatabase.k()
                        }
                    } else {
                        w_2.e().h(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.")
                    }
                    database.p()
                } catch (e: Throwable) {
                    // On failure the error is logged and rethrown, with database.k() in finally so
                    // c() is matched on this path too; the success path calls k() at the end
                    // instead.
                    try {
                        w_2.e().d(tag, "Error updating Worker progress", e)
                        throw e
                    } finally {
                        database.k()
                    }
                }
                database.k()
                return null
            }
            1 -> {
                val onClick = first as Function0<*>
                val context = second as Context
                val errors: x_2 = third as Channel<Any?>
                // The callback runs before the intent is built, so it fires even when no app can
                // open the link.
                onClick.invoke()
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(ru.evtatia.sdk.auth.passport.presentation.bottomSheets.d_2.a)
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // When no installed activity handles VIEW for this URI, a localized message
                    // goes into the error channel instead of the exception escaping.
                    val message = context.getString(2131951770)
                    errors.q(Y7.c_2.k(message))
                }
                return Unit
            }
            2 -> {
                val sink = first as tb.s_2
                val callingCode = second as CountryCallingCode
                (third as MutableState).setValue(false)
                // The state flag is cleared before the calling code reaches the sink.
                sink.e(ru.evtatia.sdk.auth.phone.enter.p(callingCode))
                return Unit
            }
            3 -> {
                val aadSource = first as String
                val payload = second as String
                val header = third as String
                TinkConfig.register()
                // A fresh 32-byte key is drawn on every call and is written into the output, so
                // each result is sealed with its own key.
                val key = SecureRandom().generateSeed(32)
                val deviceInfo = ru.evtatia.sdk.auth.utils.a_2.a()
                val charset: Charset = G9.a_2.a
                val aadSourceBytes = aadSource.toByteArray(charset)
                val deviceInfoBytes = deviceInfo.toByteArray(charset)
                // The associated data combines the caller's string with device information;
                // decryption must supply the same bytes or the Poly1305 tag check fails.
                val associatedData = ru.evtatia.sdk.auth.utils.a_2.g(aadSourceBytes, deviceInfoBytes)
                val payloadBytes = payload.toByteArray(charset)
                val encrypted: ByteArray
                try {
                    // Any encryption error is rethrown as IllegalStateException, keeping the
                    // message and the cause.
                    encrypted = ChaCha20Poly1305(key).encrypt(payloadBytes, associatedData)
                } catch (e: Exception) {
                    throw IllegalStateException(e.message, e)
                }
                val encoded = Base64.encode(encrypted)
                // Layout: version, header length, header chars, 32-byte key, encoded ciphertext chars.
                val fixedSize = header.length * 2 + 36
                // Little-endian order applies to every short and char written, so a reader must
                // decode with the same order.
                val buffer = ByteBuffer.allocate(encoded.length * 2 + fixedSize).order(ByteOrder.LITTLE_ENDIAN)
                buffer.putShort(1)
                // This short tells a reader how many header chars follow before the key starts.
                buffer.putShort(header.length.toShort())
                var i = 0
                while (i < header.length) {
                    buffer.putChar(header[i])
                    i++
                }
                buffer.put(key)
                var j = 0
                while (j < encoded.length) {
                    // The length of the encoded text is not stored; it is whatever remains after
                    // the key.
                    buffer.putChar(encoded[j])
                    j++
                }
                // The writes fill the buffer exactly, so array() carries no padding, and URL-safe
                // Base64 keeps the result usable inside URLs.
                return Base64.urlSafeEncode(buffer.array())
            }
            else -> {
                val config = first as Config
                val viewModel = second as ru.evtatia.sdk.two_fa.entryPoint.impl.i_2
                val context = third as Context?
                val activity = context as EntryPointActivity
                return ru.evtatia.sdk.two_fa.entryPoint.impl.l_2(config, viewModel, activity)
            }
        }
    }
}
