/*
 * Provider that builds one of six dependencies, chosen by the integer i, from the value cast out
 * of module.b and the object from the injected provider. Selectors 0 to 4 each build a different
 * object from a Context, and any other value reads TestParameters instead. Every call to get()
 * runs the chosen branch again. Only the password in branch 4 is kept between calls, in a static
 * field.
 */
package app.spay

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.provider.Settings
import android.util.Base64

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections

import okhttp3.OkHttpClient

import R.g0_2

import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

class ServiceFactory(val module: P6.d_2<*>, val provider: P6.h_2<*>, val i: Int) : P6.c_2<Any> {
    /**
     * Fixes the selector at 5, which matches no numbered branch, so get() always takes the else
     * branch.
     */
    constructor(authModule: ru.evtatia.sdk.auth.api.di.a_2, module: P6.d_2<*>, provider: P6.h_2<*>):
            this(module, provider, 5)

    /** Создаёт зависимость, выбранную по [i]. */
    override fun get(): Any {
        // Each branch casts module.b and provider.get() to the types it expects, so a module or
        // provider wired to the wrong selector fails with ClassCastException.
        return when (i) {
            0 -> {
                val context = module.b as Context
                val client = provider.get() as OkHttpClient
                val componentHolder = ComponentHolder()
                val config = m6.e_2(4)
                val builder = h3.n_2(context, componentHolder, config)
                val component = builder.b as bz.k0_2
                val registry = (component.a.a(bz.s0_2::class.java) as bz.s0_2).c.get() as bz.w0_2
                val map = Collections.singletonMap(app.detect.F_2::class.java, (builder.e as P6.b_2<*>).get() as bz.n0_2)
                // putAll adds one entry keyed by the F_2 class and replaces any earlier value
                // under that key.
                registry.a.putAll(map)
                val appContext = (component.a.a(app.detect.F_2::class.java) as app.detect.F_2).a.a.get() as Context
                e4.n_2.o(appContext, "Cannot return null from a non-@Nullable component method")
                // The application context is used whenever the returned context is not itself an
                // Application, so the built object keeps no shorter-lived context.
                val applicationContext = if (appContext !is Application) appContext.applicationContext else appContext
                bz.m0_2(applicationContext)
            }
            1 -> {
                val context = module.b as Context
                val sessionStore = provider.get() as SessionStore
                SessionManager(context, sessionStore)
            }
            2 -> {
                val context = module.b as Context
                val featuresHandler = provider.get() as FeaturesHandler
                FeaturesManager(context, featuresHandler)
            }
            3 -> {
                val context = module.b as Context
                val client = provider.get() as OkHttpClient
                val builder = m3.f_2(context)
                builder.c = y4.a_2.q0(g0_2(client, 21))
                val interceptors = ArrayList<Any>()
                val mappers = ArrayList<Any>()
                val keyers = ArrayList<Any>()
                val fetchers = ArrayList<Any>()
                val decoders = ArrayList<Any>()
                // Only the decoder list gets an entry. The other four lists are passed empty, so
                // this branch adds no interceptors, mappers, keyers or fetchers.
                decoders.add(o3.s_2())
                val interceptorList = h3.f_2.C(interceptors)
                val mapperList = h3.f_2.C(mappers)
                val keyerList = h3.f_2.C(keyers)
                val fetcherList = h3.f_2.C(fetchers)
                val decoderList = h3.f_2.C(decoders)
                builder.d = m3.b_2(interceptorList, mapperList, keyerList, fetcherList, decoderList)
                // The value returned by builder.a() is the result of this branch.
                builder.a()
            }
            4 -> {
                val context = module.b as Context
                val errorReporter = provider.get() as ru.evtatia.sdk.kassa.payments.metrics.s_2
                // Пароль: SHA-256 от android_id и хэша подписей приложения.
                if (ru.evtatia.sdk.auth.utils.c_2.a == null) {
                    // This is computed only while the static field is null, so later calls skip
                    // straight to reading the stored password.
                    val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
                    val builder = StringBuilder(androidId)
                    // A null signatures array is swapped for an empty one, so the check below
                    // fails with IllegalStateException instead of a null dereference.
                    var signatures = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
                    if (signatures == null) {
                        signatures = arrayOf<Signature>()
                    }
                    val signatureBytes = ArrayList<ByteArray>(signatures.size)
                    for (signature in signatures) {
                        signatureBytes.add(signature.toByteArray())
                    }
                    check(signatureBytes.isNotEmpty())
                    var totalSize = 0
                    for (bytes in signatureBytes) {
                        totalSize += bytes.size
                    }
                    // The buffer is sized to the exact sum of the signature lengths. Signatures of
                    // 700 and 900 bytes are joined in array order into 1,600 bytes, and a
                    // different order gives a different digest.
                    var buffer = ByteBuffer.allocate(totalSize)
                    for (bytes in signatureBytes) {
                        buffer = buffer.put(bytes)
                    }
                    val joined = buffer.array()
                    val signatureDigest = MessageDigest.getInstance("SHA-256").digest(joined).takeIf { it.isNotEmpty() }
                    // Base64.DEFAULT ends its output with a line break, and that break becomes
                    // part of the hashed string, so changing the flag changes the derived
                    // password.
                    val signatureHash = signatureDigest?.let { Base64.encodeToString(it, Base64.DEFAULT) } ?: "unknown"
                    if (signatureHash.isNotEmpty()) {
                        builder.append(':')
                        builder.append(signatureHash)
                    }
                    val bytes = builder.toString().toByteArray(Charsets.UTF_8)
                    // The input is the android_id, a colon and the encoded hash, in UTF-8. The
                    // 32-byte SHA-256 result is stored as a 44-character Base64 string with no
                    // line breaks.
                    val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
                    ru.evtatia.sdk.auth.utils.c_2.a = Base64.encodeToString(digest, Base64.NO_WRAP)
                }
                // The stored value is read back here, and the throw is reached only if the field
                // is still null at this point.
                val password = ru.evtatia.sdk.auth.utils.c_2.a
                    ?: throw UninitializedPropertyAccessException("lateinit property password has not been initialized")
                ru.evtatia.sdk.kassa.payments.secure.a_2(context, password, errorReporter)
            }
            else -> {
                // Selector 5 from the secondary constructor lands here. The provider's config.c_2
                // object is passed to http.a_2 together with the host parameters from
                // TestParameters.
                val testParameters = module.b as TestParameters
                val configRepository = provider.get() as ru.evtatia.sdk.kassa.payments.config.c_2
                val hostParameters = testParameters.hostParameters
                ru.evtatia.sdk.kassa.payments.http.a_2(configRepository, hostParameters)
            }
        }
    }
}
