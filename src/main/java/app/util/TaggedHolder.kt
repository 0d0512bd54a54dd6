/*
 * A single class stands in for many small objects: the integer `kind`, fixed at construction,
 * picks a role, and the untyped slots `primary` and `secondary` carry that role's state. Each
 * constructor fills the slots for one role. Each method casts the slots to the types its own role
 * expects, so calling it on an object built for another role fails at the cast. The roles include
 * a device-id store backed by shared preferences, a Firestore value decoder, a header list editor,
 * a peer section parser, a bitmap cache split into strong and weak parts, a lazy-list slot reuse
 * policy, a serializer cache, a login retry loop, and a platform-view handler that routes each
 * request to one of two controllers. Roles whose state threads can share guard it with
 * double-checked locking, ConcurrentHashMap.putIfAbsent or a compare-and-set retry loop.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.view.WindowInsetsAnimation
import android.view.inputmethod.InputMethodManager

import androidx.cardview.widget.CardView

import app.api.CryptogramAuthApi
import app.api.LoginApi
import app.auth.ServerTimeRepository
import app.builders.PeerBuilder
import app.callbacks.ResizeCallback
import app.channels.PlatformViewCreationRequest
import app.channels.PlatformViewResizeRequest
import app.channels.PlatformViewTouch
import app.channels.PlatformViewsHandler
import app.check.Assert
import app.clickstream.ClickstreamSettings
import app.codec.StandardMessageCodec
import app.config.Attribute
import app.config.ConfigParseException
import app.config.Endpoint
import app.config.NetworkAddress
import app.config.ParseException
import app.config.Peer
import app.core.Component
import app.crypto.Key
import app.crypto.KeyFormatException
import app.events.EventLog
import app.firestore.Blob
import app.firestore.DocumentReference
import app.firestore.GeoPoint
import app.firestore.ServerTimestampBehavior
import app.firestore.VectorValue
import app.graphics.Insets
import app.http.Call
import app.http.CallAdapter
import app.http.Callback
import app.http.DelegatingCall
import app.http.Response
import app.imagecache.BitmapLruCache
import app.imagecache.CacheKey
import app.imagecache.CacheValue
import app.imagecache.CachedImage
import app.imagecache.StrongMemoryCache
import app.inject.DoubleCheck
import app.inject.InstanceFactory
import app.lazylayout.ItemContentFactory
import app.logging.Logger
import app.model.DatabaseId
import app.model.DocumentKey
import app.model.ResourceNames
import app.model.Values
import app.network.HeadersBuilder
import app.nullability.NullabilityAnnotationStates
import app.parsing.Options
import app.parsing.PrimaryDefault
import app.parsing.Reader
import app.parsing.SecondaryDefault
import app.platform.PlatformViewFactory
import app.proto.Value
import app.providers.Providers
import app.runtime.EqualityPolicies
import app.runtime.Snapshots
import app.runtime.State
import app.scheduling.ManagedRunnable
import app.serialization.CacheEntry
import app.serialization.SerializerCache
import app.serializers.Serializer
import app.solver.SolverVariable
import app.spay.CombinedFactory
import app.state.StateStore
import app.storage.LockBasedStorageManager
import app.time.Timestamp
import app.timestamps.ServerTimestamps
import app.ui.layout.MeasurePolicy
import app.ui.layout.SlotIdsSet
import app.ui.layout.SlotReusePolicy
import app.ui.node.LayoutNode
import app.ui.node.NodeChain
import app.utils.Utils
import app.weakcache.WeakMemoryCache

import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.G_2
import com.google.common.util.concurrent.H_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.P_2
import com.google.firebase.firestore.FirebaseFirestore

import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledFuture
import java.util.regex.Pattern

import kotlin.reflect.KClass

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

import app.spay.C0_2
import app.spay.Q3
import app.spay.R2
import app.spay.Rc
import app.spay.T8
import app.spay.ag
import app.spay.r0_2
import app.spay.x1_2

import ru.fp.sdk.corext.n7_2
import ru.evtatia.sdk.auth.api.cryptogramAuth.CryptogramAuthRepository
import ru.evtatia.sdk.auth.api.cryptogramAuth.method.CryptogramAuthRequest
import ru.evtatia.sdk.auth.api.cryptogramAuth.method.CryptogramAuthValidateRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierErrorResponse
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierRequest
import ru.evtatia.sdk.auth.api.login.method.LoginEnterIdentifierSuccessResponse
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.model.toFailure

// Shared holder for many small roles; `kind` selects the role and what `primary` and `secondary` hold.
class TaggedHolder : CallAdapter<Any?, Any?>, SlotReusePolicy, NullabilityAnnotationStates, SerializerCache<Any?>, AsyncCallable<Any?>, io.flutter.plugin.platform.j, PlatformViewsHandler, Component, CryptogramAuthRepository, Callback<Any?>, StrongMemoryCache {

    /**
     * Only toString branches on this value; every other method relies on the caller having built
     * the object for the matching role.
     */
    @JvmField val kind: Int
    /**
     * The meaning of both slots depends on `kind`, so every reader casts them, and a mismatched
     * role fails at that cast.
     */
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    /**
     * General constructor for roles whose state the caller supplies directly, such as kind 16,
     * whose toString delegates to the AsyncCallable in `secondary`, and kind 17, whose toString
     * reads a SolverVariable from `primary`.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // kind 23: device id store, the cached id starts out as the stored one or ""
    constructor(context: android.content.Context, settings: ClickstreamSettings) {
        kind = 23
        primary = context
        // Mode 0 is Context.MODE_PRIVATE, and getString may return null. The elvis below turns
        // null into an empty string, which loadDeviceId treats as "not yet computed".
        val cached = context.getSharedPreferences("clickstream_lite_prefs_device_id", 0).getString("deviceId", "")
        secondary = cached ?: ""
    }

    // kind 23: computes and stores the device id on first use
    fun loadDeviceId(): String {
        // The outer check skips locking once an id is cached. The inner check under
        // synchronized(this) stops two threads that both saw an empty id from each computing and
        // storing it.
        if ((secondary as String).isEmpty()) {
            synchronized(this) {
                if ((secondary as String).isEmpty()) {
                    val id = computeDeviceId()
                    secondary = id
                    val prefs = (primary as android.content.Context)
                        .getSharedPreferences("clickstream_lite_prefs_device_id", 0)
                    // apply() writes the preference asynchronously, but later calls never wait for
                    // it because they return the id already held in `secondary`.
                    prefs.edit().putString("deviceId", id).apply()
                }
            }
        }
        return secondary as String
    }

    /**
     * Sets only the kind, so both slots stay null until someone assigns them.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Leaves `primary` null and stores only the given value in `secondary`.
     */
    constructor(secondary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Kind 20 builds a graph of wrapped providers from the component, node chain and context.
     * storeProvider feeds both the chain stored in `primary` and the one stored in `secondary`, so
     * both draw from the same provider object.
     */
    constructor(component: ag, nodeChain: NodeChain, context: Context) {
        kind = 20
        val contextFactory = InstanceFactory.create(context)
        val baseProvider = DoubleCheck.provider(Providers.wrap(C0_2(contextFactory, 3)))
        val storeProvider = DoubleCheck.provider(Providers.wrap(Rc(contextFactory, baseProvider, 1)))
        val componentModule = Q3(component, 0)
        val defaultsProvider = DoubleCheck.provider(Providers.wrap(r0_2(1)))
        val chainModule = Q3(nodeChain, 2)
        val sourceProvider = DoubleCheck.provider(Providers.wrap(T8(componentModule, defaultsProvider, chainModule, 0)))
        val componentModuleAlt = Q3(component, 1)
        val mergedProvider = DoubleCheck.provider(Providers.wrap(R2(sourceProvider, componentModuleAlt, 3)))
        val wrappedProvider = DoubleCheck.provider(Providers.wrap(x1_2(mergedProvider, 3)))
        val outerProvider = DoubleCheck.provider(Providers.wrap(x1_2(wrappedProvider, 4)))
        primary = DoubleCheck.provider(Providers.wrap(CombinedFactory(storeProvider, outerProvider, 1)))
        secondary = DoubleCheck.provider(Providers.wrap(x1_2(storeProvider, 7)))
    }

    /**
     * Kind 25: enterIdentifier sends its requests through the API in `primary`.
     */
    constructor(api: LoginApi?, serverTimeRepository: ServerTimeRepository) {
        kind = 25
        primary = api
        secondary = serverTimeRepository
    }

    /**
     * Kind 3 keeps the measure policy in snapshot state, so getResolvedValue reads it through
     * State.value rather than from a plain field.
     */
    constructor(layoutNode: LayoutNode?, measurePolicy: MeasurePolicy?) {
        kind = 3
        primary = layoutNode
        secondary = Snapshots.mutableStateOf(measurePolicy, EqualityPolicies.DEFAULT)
    }

    /**
     * Kind 29: the LRU cache in `secondary` is the strong cache and receives this holder at
     * construction. set sends any bitmap whose allocation byte count exceeds that cache's
     * maxSize() to the weak cache in `primary` instead.
     */
    constructor(maxSize: Int, weakCache: WeakMemoryCache?) {
        kind = 29
        primary = weakCache
        secondary = BitmapLruCache(maxSize, this)
    }

    /**
     * Kind 0: the lambda reads `primary` on first access, not here. LazyThreadSafetyMode.NONE adds
     * no locking, so the first getInputMethodManager call must not race with another thread.
     */
    constructor(view: View?) {
        kind = 0
        primary = view
        secondary = lazy(LazyThreadSafetyMode.NONE) {
            (primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    /**
     * Kind 7 wraps the map lookup in a memoized function. Its lambda reads `secondary` only when
     * invoked, and by then this constructor has assigned the map.
     */
    constructor(states: Map<Any?, Any?>?) {
        kind = 7
        secondary = states
        primary = LockBasedStorageManager("Java nullability annotation states")
            .createMemoizedFunction { key -> (secondary as Map<Any?, Any?>)[key] }
    }

    /**
     * Kind 4: `secondary` is a scratch map of per-content-type counts that getSlotsToRetain clears
     * and refills on each call.
     */
    constructor(contentFactory: ItemContentFactory?) {
        kind = 4
        primary = contentFactory
        secondary = LinkedHashMap<Any?, Int>()
    }

    /**
     * Kind 13: the function in `primary` computes serializers, and the concurrent map in
     * `secondary` caches them per Java class for getSerializer.
     */
    constructor(compute: ((KClass<*>) -> Serializer<Any?>?)?) {
        kind = 13
        primary = compute
        secondary = ConcurrentHashMap<Class<*>, Any>()
    }

    constructor(reader: Reader?, options: Options?) {
        kind = 10
        val primaryDefault = PrimaryDefault
        val secondaryDefault = SecondaryDefault
        primary = reader
        secondary = options
    }

    // kind 21: color stops, colors in `primary` and their positions in `secondary`
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 21
        // The size comes from `colors`, so `positions` needs at least as many entries, and each
        // element must be a boxed Int or Float, else the indexing or the casts throw.
        val size = colors.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (i in 0 until size) {
            (primary as IntArray)[i] = colors[i] as Int
            (secondary as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * A two-stop gradient places the start color at 0 and the end color at 1.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 21
        primary = intArrayOf(startColor, endColor)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Kind 8: cancelFuture needs both the runnable and its scheduled future.
     */
    constructor(runnable: ManagedRunnable?, future: ScheduledFuture<*>?) {
        kind = 8
        primary = runnable
        ru.evtatia.sdk.auth.utils.p.m(future, "future")
        secondary = future
    }

    /**
     * Kind 1 converts both bounds of the insets animation to compat Insets, and toString prints
     * them as lower and upper.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 1
        primary = Insets.toCompatInsets(bounds.lowerBound)
        secondary = Insets.toCompatInsets(bounds.upperBound)
    }

    /**
     * A three-stop gradient puts the center color at 0.5, halfway between the ends.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 21
        primary = intArrayOf(startColor, centerColor, endColor)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 19 keeps a name in `primary` and a factory function in `secondary`.
     */
    constructor(name: String, factory: ((Any?) -> Any?)?) {
        kind = 19
        primary = name
        secondary = factory
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 6 gets an empty list that parseConfigLines fills with peers. Kind 22 gets two flows
        // that selectLatestItems uses, both starting with the same empty list.
        when (kind) {
            6 -> primary = ArrayList<Any?>()
            9 -> {
                primary = StateStore()
                secondary = EventLog()
            }
            22 -> {
                val empty = emptyList<Any?>()
                primary = MutableStateFlow(empty)
                secondary = MutableStateFlow(empty)
            }
            else -> {
                // For any other kind, a one-slot queue is paired with a FutureTask whose callable
                // blocks in take(), so running the task waits until a value is offered to the
                // queue and then returns that value.
                val queue = LinkedBlockingQueue<Any?>(1)
                primary = queue
                secondary = FutureTask(Callable { queue.take() })
            }
        }
    }

    /**
     * The runnable's own flag is set first. cancel(false) then cancels the scheduled future
     * without interrupting a run that is already in progress.
     */
    fun cancelFuture() {
        (primary as ManagedRunnable).isCancelled = true
        (secondary as java.util.concurrent.ScheduledFuture<*>).cancel(false)
    }

    /**
     * Every key must be a String and every value a proto Value, otherwise the casts throw. Nested
     * maps are converted by recursing through decodeValue.
     */
    fun convertMap(map: Map<*, *>): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()
        for (entry in map.entries) {
            result[entry.key as String] = decodeValue(entry.value as Value)
        }
        return result
    }

    /**
     * Switches on the rank that Values.typeOrder gives the value. Each branch yields one Java
     * type: null, Boolean, Long or Double, Timestamp, String, Blob, DocumentReference, GeoPoint,
     * List, VectorValue or Map.
     */
    fun decodeValue(value: Value): Any? {
        val `return`: Any?
        when (Values.typeOrder(value)) {
            0 -> `return` = null
            // Both numeric ranks land here, and hasIntegerValue decides between them, so a stored
            // integer comes back as a Long and not as a Double.
            3, 4 -> `return` = if (value.hasIntegerValue()) value.integerValue else value.doubleValue
            2 -> `return` = value.booleanValue
            17 -> `return` = convertMap(value.mapValue.fieldsMap)
            15 -> {
                val list = value.arrayValue
                val result = ArrayList<Any?>(list.valuesCount)
                for (item in list.valuesList) {
                    result.add(decodeValue(item))
                }
                `return` = result
            }
            // A vector is held as a map whose "value" field is an array of doubles. If that field
            // is missing, the `as Value` cast throws on null.
            16 -> {
                val values = (value.mapValue.fieldsMap["value"] as Value).arrayValue.valuesList
                val doubles = DoubleArray(values.size)
                for (j in doubles.indices) {
                    doubles[j] = values[j].doubleValue
                }
                `return` = VectorValue(doubles)
            }
            7 -> `return` = value.stringValue
            8 -> {
                val bytes = value.bytesValue
                Utils.checkNotNull(bytes, "Provided ByteString must not be null.")
                `return` = Blob(bytes)
            }
            // Valid names look like projects/p/databases/d/documents/..., giving project p and
            // database d. hardAssert needs more than three segments, with "projects" at index 0
            // and "databases" at index 2.
            10 -> {
                val firestore = primary as FirebaseFirestore
                val path = ResourceNames.parse(value.referenceValue)
                Assert.hardAssert(path.segments.size > 3 && path.getSegment(0) == "projects" && path.getSegment(2) == "databases", "Tried to parse an invalid resource name: %s", path)
                val projectId = path.getSegment(1)
                val dbId = path.getSegment(3)
                val other = DatabaseId(projectId, dbId)
                val key = DocumentKey.fromName(value.referenceValue)
                val thisDB = firestore.c
                // A reference into another database only logs a warning at level 2. The returned
                // DocumentReference is still bound to the Firestore instance in `primary`.
                if (other != thisDB) {
                    Logger.log(2, "DocumentSnapshot", "Document %s contains a document reference within a different database (%s/%s) " +
                        "which is not supported. It will be treated as a reference in the current database (%s/%s) instead.",
                        key.path, projectId, dbId, thisDB.projectId, thisDB.databaseId)
                }
                `return` = DocumentReference(key, firestore)
            }
            13 -> `return` = GeoPoint(value.geoPointValue.latitude, value.geoPointValue.longitude)
            5 -> {
                val timestamp = value.timestampValue
                `return` = Timestamp(timestamp.seconds, timestamp.nanos)
            }
            // For a pending server timestamp, the ordinal of the behavior in `secondary` decides
            // the result. Ordinal 1 gives the local write time, ordinal 2 decodes the previous
            // value recursively (or gives null if there is none), and any other ordinal gives
            // null.
            6 -> when ((secondary as ServerTimestampBehavior).ordinal) {
                1 -> {
                    val timestamp = ServerTimestamps.getLocalWriteTime(value)
                    `return` = Timestamp(timestamp.seconds, timestamp.nanos)
                }
                2 -> {
                    val previous = ServerTimestamps.getPreviousValue(value)
                    `return` = if (previous == null) null else decodeValue(previous)
                }
                else -> `return` = null
            }
            else -> {
                // An unmatched rank is a hard failure, and the throw after it keeps `return`
                // assigned on every path.
                Assert.fail("Unknown value type: ".plus(ru.evtatia.sdk.auth.acceptTerms.c_2.u(value.valueTypeCase)))
                throw NullPointerException()
            }
        }
        return `return`
    }

    fun getInputMethodManager(): InputMethodManager {
        // The first call runs the lazy system-service lookup, and later calls reuse the cached
        // manager.
        return (secondary as Lazy<*>).value as InputMethodManager
    }

    fun getResolvedValue(): MeasurePolicy {
        // Reading through State.value lets snapshot readers observe later changes to the policy.
        return (secondary as State<*>).value as MeasurePolicy
    }

    // Replaces every header with this name, case-insensitively.
    fun addHeader(name: String, value: String?) {
        // Names and values alternate in one flat list, so names sit at even indices and each value
        // follows its name.
        val headers = (secondary as HeadersBuilder).namesAndValues
        if (name.isEmpty()) { throw IllegalArgumentException("name is empty") }
        for (i in name.indices) {
            val charCode = name[i].code
            // Only printable ASCII from 32 to 126 passes, so tabs are rejected too. For example,
            // "X-Id\n" fails at index 4 with 0x0a.
            if (charCode <= 31 || charCode >= 127) {
                throw IllegalArgumentException(String.format(java.util.Locale.US, "Unexpected char %#04x at %d in header name: %s", charCode, i, name))
            }
        }
        // Both name and value are validated before anything is removed, so invalid input leaves
        // the header list unchanged.
        if (value == null) { throw IllegalArgumentException("value == null") }
        for (i in value.indices) {
            val charCode = value[i].code
            if (charCode <= 31 || charCode >= 127) {
                throw IllegalArgumentException(String.format(java.util.Locale.US, "Unexpected char %#04x at %d in header value: %s", charCode, i, value))
            }
        }
        // After removing a matching pair, i -= 2 and then i += 2 leave i at the same index, so the
        // pair that shifted down is checked too. For example, removing "a" from [a,1,A,2,b,3]
        // yields [b,3].
        var i = 0
        while (i < headers.size) {
            if (name.equals(headers[i] as String, ignoreCase = true)) {
                headers.removeAt(i)
                headers.removeAt(i)
                i -= 2
            }
            i += 2
        }
        headers.add(name)
        // Only the value is trimmed, and the name is stored exactly as given.
        headers.add(value.trim())
    }

    // Parses the attribute lines of one peer section and adds the peer to `primary`.
    fun parseConfigLines(lines: ArrayList<CharSequence>) {
        val builder = PeerBuilder(4)
        for (line in lines) {
            // Attribute.parse returns an Optional, and a line it cannot parse aborts the whole
            // section with a cause-less ConfigParseException.
            val pair = Attribute.parse(line)
                .orElseThrow { ConfigParseException(null as Throwable?) }
            val key = pair.key
            val value = pair.value

            // Lowercasing with Locale.ENGLISH makes keys case-insensitive, for example "PublicKey"
            // matches, and avoids locale-specific case rules. An unknown key fails the whole
            // section.
            when (key.lowercase(Locale.ENGLISH)) {
                "presharedkey" -> {
                    try {
                        builder.preSharedKey = Optional.of(Key.fromBase64(value))
                    } catch (e: KeyFormatException) {
                        throw ConfigParseException(e)
                    }
                }
                "allowedips" -> {
                    try {
                        // Each listed address is parsed into a LinkedHashSet, so duplicates
                        // collapse and first-seen order is kept. One bad address rejects the
                        // section.
                        val addresses = Attribute.LIST_SEPARATOR.split(value)
                        for (addr in addresses) {
                            (builder.allowedIps as LinkedHashSet<Any?>).add(NetworkAddress.parse(addr))
                        }
                    } catch (e: ParseException) {
                        throw ConfigParseException(e)
                    }
                }
                "publickey" -> {
                    try {
                        builder.publicKey = Key.fromBase64(value)
                    } catch (e: KeyFormatException) {
                        throw ConfigParseException(e)
                    }
                }
                "endpoint" -> {
                    try {
                        builder.endpoint = Optional.of(Endpoint.parse(value))
                    } catch (e: ParseException) {
                        throw ConfigParseException(e)
                    }
                }
                "persistentkeepalive" -> {
                    try {
                        val keepalive = Integer.parseInt(value)
                        // The value must lie between 0 and 65535. Zero is stored as an empty
                        // Optional, while "25", for example, becomes Optional.of(25).
                        if (keepalive < 0 || keepalive > 65535) {
                            keepalive.toString()
                            throw ConfigParseException(null as Throwable?)
                        }
                        builder.persistentKeepalive = if (keepalive == 0) Optional.empty() else Optional.of(keepalive)
                    } catch (e: NumberFormatException) {
                        throw ConfigParseException(e)
                    }
                }
                else -> {
                    throw ConfigParseException(null as Throwable?)
                }
            }
        }
        // A public key is the only required attribute. For repeated keys, the last line wins,
        // except allowedips, which accumulates.
        if (builder.publicKey as Key? == null) {
            throw ConfigParseException(null as Throwable?)
        }
        (primary as java.util.ArrayList<Any?>).add(Peer(builder))
    }

    /**
     * Each side passed on is the requested padding plus the matching side of cv.c. For example,
     * left 8 with c.left 4 gives 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cv = secondary as CardView
        cv.d.set(left, top, right, bottom)
        val internal = cv.c
        CardView.a(cv, left + internal.left, top + internal.top, right + internal.right, bottom + internal.bottom)
    }

    override fun synchronizeToNativeViewHierarchy(yes: Boolean) {
        ((primary as io.flutter.plugin.platform.r_2).w.b as io.flutter.plugin.platform.r_2).r = yes
    }

    /**
     * Without an executor, the call is returned unchanged. Otherwise it is wrapped so that the
     * executor is attached to it.
     */
    override fun adapt(call: Call<Any?>): Any {
        val executor = secondary as Executor? ?: return call
        return DelegatingCall(0, executor, call)
    }

    /**
     * The same bridge object is handed to a field in each of the two controllers.
     */
    override fun b(bridge: io.flutter.view.m_2) {
        val currentTextureRegister = (primary as io.flutter.plugin.platform.r_2).i
        currentTextureRegister.a = bridge
        val textureRegistry = (secondary as io.flutter.plugin.platform.q_2).h
        textureRegistry.a = bridge
    }

    /**
     * Routing used by setDirection, dispose, clearFocus and onTouch: when secondary's n(viewId) is
     * non-null, the request goes to secondary's q; otherwise it goes to primary's w.
     */
    override fun setDirection(viewId: Int, direction: Int) {
        val platformViews = secondary as io.flutter.plugin.platform.q_2
        if (platformViews.n(viewId) != null) {
            platformViews.q.setDirection(viewId, direction)
            return
        }
        (primary as io.flutter.plugin.platform.r_2).w.setDirection(viewId, direction)
    }

    // Runs the wrapped callable only once; later calls get a cancelled future.
    override fun call(): ListenableFuture<Any?> {
        val guard = primary as H_2
        H_2.e
        // compareAndSet succeeds for exactly one caller, so secondary's callable starts at most
        // once even under concurrent calls.
        if (!guard.compareAndSet(G_2.NOT_RUN, G_2.STARTED)) {
            val cancelled = P_2.a
            if (cancelled != null) {
                return cancelled
            }
            return P_2()
        }
        return (secondary as AsyncCallable<Any?>).call()
    }

    override fun createForPlatformViewLayer(request: PlatformViewCreationRequest) {
        (primary as io.flutter.plugin.platform.r_2).w.createForPlatformViewLayer(request)
    }

    /**
     * The cache works without locks. Two threads may both compute a serializer, but putIfAbsent
     * keeps the first stored entry and both return it. A null serializer is cached inside its
     * entry, so it is not recomputed.
     */
    override fun getSerializer(key: KClass<*>): Serializer<Any?>? {
        val cache = secondary as java.util.concurrent.ConcurrentHashMap<Class<*>, Any>
        val javaClass = key.java
        var h = cache[javaClass]
        if (h == null) {
            val fn = primary as (KClass<*>) -> Serializer<Any?>?
            h = CacheEntry(fn(key) as Serializer<Any?>?)
            val existing = cache.putIfAbsent(javaClass, h)
            if (existing != null) { h = existing }
        }
        return (h as CacheEntry<Any?>).serializer
    }

    override fun createForTextureLayer(request: PlatformViewCreationRequest): Long {
        return (primary as io.flutter.plugin.platform.r_2).w.createForTextureLayer(request)
    }

    /**
     * Views found in secondary are not resized here; only other views reach primary's w together
     * with onComplete.
     */
    override fun resize(request: PlatformViewResizeRequest, onComplete: ResizeCallback) {
        val platformViews = secondary as io.flutter.plugin.platform.q_2
        if (platformViews.n(request.viewId) != null) { return }
        (primary as io.flutter.plugin.platform.r_2).w.resize(request, onComplete)
    }

    override suspend fun getAuthCryptogram(request: CryptogramAuthRequest) = coroutineScope {
        (primary as CryptogramAuthApi).getAuthCryptogram(request)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val outputs = primary as Callback<Any?>
        val delegate = secondary as DelegatingCall
        // HTTP errors still arrive as a successful Response whose body is a Result: the body for
        // success, or the mapped error for failure.
        if (response.raw.isSuccessful) {
            val body = response.body
            outputs.onResponse(delegate, Response.success<Any?>(Result.success(body)))
            return
        }
        // The delegate's error mapper turns a non-successful response into the failure placed in
        // the Result.
        val error = (delegate.errorMapper as ru.evtatia.sdk.kassa.payments.api.failures.a_2).a(response)
        outputs.onResponse(delegate, Response.success<Any?>(Result.failure<Any?>(error)))
    }

    // Bitmaps too large for the strong cache go to the weak cache.
    override fun set(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        val byteCount = Utils.getAllocationByteCount(bitmap)
        val memCache = secondary as BitmapLruCache
        if (byteCount > memCache.maxSize()) {
            // The key is removed from the strong cache first because get reads only that cache.
            // Otherwise an older entry under the same key would still be returned after a
            // too-large bitmap replaced it.
            memCache.remove(key)
            (primary as WeakMemoryCache).set(key, bitmap, extras, byteCount)
        } else {
            memCache.put(key, CacheValue(bitmap, extras, byteCount))
        }
    }

    // Keeps at most 7 reusable slots per content type.
    override fun getSlotsToRetain(slotIds: SlotIdsSet) {
        // Counts are rebuilt from scratch on each call because the map is reused between calls.
        val chunkUsage = secondary as LinkedHashMap<Any?, Int>
        chunkUsage.clear()
        val iterator = slotIds.ids.iterator()
        while (iterator.hasNext()) {
            val chunk = iterator.next()
            val type = (primary as ItemContentFactory).getContentType(chunk)
            val usage = chunkUsage[type] ?: 0
            // Per content type, the first 7 slot ids are kept, and each later id of that type is
            // removed from slotIds. A null content type counts as a type of its own.
            if (usage == 7) {
                iterator.remove()
                continue
            }
            chunkUsage[type] = usage + 1
        }
    }

    /**
     * The factory is looked up by view type, and an unregistered type throws. Parameters are
     * decoded with StandardMessageCodec when present and are null otherwise, and a null Android
     * view also throws.
     */
    override fun createPlatformView(request: PlatformViewCreationRequest) {
        val sq = (secondary as io.flutter.plugin.platform.q_2).q.b as io.flutter.plugin.platform.q_2
        val registry = sq.a
        val viewType = request.viewType
        val viewId = request.viewId
        val provider = (registry.b as HashMap<String?, PlatformViewFactory>)[viewType]
            ?: throw IllegalStateException("Trying to create a platform view of unregistered type: $viewType")
        val rawParams = request.params
        val params = if (rawParams != null) StandardMessageCodec.INSTANCE.decodeMessage(rawParams) else null
        val view = provider.create(sq.c, params)
        val sv = view.view
            ?: throw IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.")
        sv.layoutDirection = request.direction
        // The view is recorded under its id only after the request's layout direction has been
        // applied.
        sq.i.put(viewId, view)
    }

    override fun trimMemory(level: Int) {
        val memCache = secondary as BitmapLruCache
        // Level 40 or above evicts everything, and levels 10 to 19 halve the cache, for example
        // size 100 down to 50. Every other level leaves the cache untouched.
        if (level >= 40) {
            memCache.evictAll()
        } else if (10 <= level && level < 20) {
            memCache.trimToSize(memCache.size() / 2)
        }
    }

    override fun dispose(viewId: Int) {
        val platformViews = secondary as io.flutter.plugin.platform.q_2
        if (platformViews.n(viewId) != null) {
            platformViews.q.dispose(viewId)
            return
        }
        (primary as io.flutter.plugin.platform.r_2).w.dispose(viewId)
    }

    /**
     * The view from secondary is preferred, and primary is asked only when secondary has none.
     */
    override fun n(viewId: Int): View? {
        val k = (secondary as io.flutter.plugin.platform.q_2)
        if (k.n(viewId) != null) { return k.n(viewId) }
        return (primary as io.flutter.plugin.platform.r_2).n(viewId)
    }

    /**
     * Transport failures are also passed to onResponse, as a Result.failure, so the callback in
     * `primary` sees every outcome through that one method.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val outputs = primary as Callback<Any?>
        val delegate = secondary as DelegatingCall
        outputs.onResponse(delegate, Response.success<Any?>(Result.failure<Any?>(t)))
    }

    /**
     * Two items are compatible exactly when their content types match, which is the same grouping
     * getSlotsToRetain uses.
     */
    override fun areCompatible(left: Any?, right: Any?): Boolean {
        val s = (primary as ItemContentFactory)
        return s.getContentType(left) == s.getContentType(right)
    }

    override fun onTouch(touch: PlatformViewTouch) {
        val k = (secondary as io.flutter.plugin.platform.q_2)
        if (k.n(touch.viewId) != null) {
            k.q.onTouch(touch)
            return
        }
        (primary as io.flutter.plugin.platform.r_2).w.onTouch(touch)
    }

    override fun get(key: CacheKey): CachedImage? {
        // Only the strong cache is consulted; a bitmap held only in the weak cache is not returned
        // here.
        val element = (secondary as BitmapLruCache)[key] as CacheValue?
        return if (element != null) {
            CachedImage(element.bitmap, element.extras)
        } else null
    }

    /**
     * For this role, `primary` must hold the reflected response Type.
     */
    override fun responseType(): Type {
        return primary as Type
    }

    /**
     * Views found in secondary return early, so only other views are moved by primary's w.
     */
    override fun offset(platformViewId: Int, x: Double, y: Double) {
        val q = (secondary as io.flutter.plugin.platform.q_2)
        if (q.n(platformViewId) != null) { return }
        (primary as io.flutter.plugin.platform.r_2).w.offset(platformViewId, x, y)
    }

    /**
     * Reports false for any view found in secondary; for other views the answer comes from
     * primary.
     */
    override fun t(viewId: Int): Boolean {
        val k = (secondary as io.flutter.plugin.platform.q_2)
        if (k.n(viewId) != null) { return false }
        return (primary as io.flutter.plugin.platform.r_2).t(viewId)
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "Bounds{lower=$primary upper=$secondary}"
            16 -> (secondary as AsyncCallable<*>).toString()
            // Prints the first nine entries of the variable's strength vector and then the
            // variable itself. A null variable gives "[ ] null".
            17 -> {
                var str = "[ "
                val m = primary as SolverVariable?
                if (m != null) {
                    for (i in 0 until 9) { str += ((primary as SolverVariable).strengthVector[i].toString() + " ") }
                }
                str += "] " + primary
                str
            }
            else -> super.toString()
        }
    }

    override fun clearFocus(viewId: Int) {
        val platformViews = secondary as io.flutter.plugin.platform.q_2
        if (platformViews.n(viewId) != null) {
            platformViews.q.clearFocus(viewId)
            return
        }
        (primary as io.flutter.plugin.platform.r_2).w.clearFocus(viewId)
    }

    /**
     * Both controllers are called, primary first.
     */
    override fun v() {
        (primary as io.flutter.plugin.platform.r_2).v()
        (secondary as io.flutter.plugin.platform.q_2).v()
    }

    override suspend fun validateAuthCryptogram(request: CryptogramAuthValidateRequest) = coroutineScope {
        (primary as CryptogramAuthApi).validateAuthCryptogram(request)
    }

    override fun isSurfaceControlEnabled(): Boolean {
        // Gives false when secondary has no JNI handle, without calling into native code.
        val flutterJNI = (secondary as io.flutter.plugin.platform.q_2).e ?: return false
        return flutterJNI.IsSurfaceControlEnabled()
    }

    // Retries while the server answers that the request is still being processed.
    suspend fun enterIdentifier(identifier: String, sid: String): Any {
        val repository = (primary as LoginApi)
        var iteration = 1

        // Sends at most five requests. On iteration 5, whatever arrives is returned, even a "still
        // processing" error.
        while (iteration < 6) {
            val response = repository.enterIdentifier(sid, LoginEnterIdentifierRequest(identifier))
            val errorResponse = response.getOrNull() as? LoginEnterIdentifierErrorResponse
            val processError = errorResponse?.error

            // The loop ends early when the error is anything other than ErrorProcessingRequest,
            // which includes success and transport failure.
            if (processError !is ErrorProcessingRequest || iteration >= 5) {
                // A transport failure, meaning no parsed body, is returned as e_2 and must already
                // be a Failure, or the cast throws.
                val failure = response.exceptionOrNull()
                if (failure == null) {
                    return when (val result = response.getOrThrow()) {
                        is LoginEnterIdentifierSuccessResponse -> ru.evtatia.sdk.auth.login.b_2(result.process)
                        is LoginEnterIdentifierErrorResponse -> ru.evtatia.sdk.auth.login.e_2(result.error.toFailure())
                    }
                }
                return ru.evtatia.sdk.auth.login.e_2(failure as Failure)
            }

            val retryAfter = processError.retryAfter
            // A missing retryAfter means the next attempt starts at once. Otherwise the value is
            // passed to delay as milliseconds, so 500 waits half a second.
            val delayMillis = if (retryAfter != null) retryAfter.toLong() else 0L
            delay(delayMillis)
            iteration++
        }

        return ru.evtatia.sdk.auth.login.e_2(TechnicalFailure())
    }

    // SHA-256 of the Android id as lowercase hex.
    fun computeDeviceId(): String {
        val androidId: String = Settings.System.getString(
            (primary as android.content.Context).contentResolver, "android_id"
        )
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(androidId.toByteArray(StandardCharsets.UTF_8))
        // Each of the 32 digest bytes becomes two hex digits, giving 64 lowercase characters.
        // Formatting a Byte with %x treats a negative byte as unsigned, so -1 becomes "ff".
        val hex = buildString {
            for (byte in digest) append("%02x".format(byte))
        }
        val pattern = Pattern.compile("[\\r\\n\\t]")
        return pattern.matcher(hex).replaceAll("").trim()
    }

    // Picks one item per key, preferring items whose id is not in `secondary`, then the smallest a().
    fun selectLatestItems(): ArrayList<n7_2>? {
        val result = ArrayList<n7_2>()
        val state = primary as MutableStateFlow<List<n7_2>>
        var currentValue: List<n7_2>
        var updated: List<n7_2>

        // Optimistic update: each pass rebuilds the result from a fresh snapshot and retries when
        // compareAndSet finds that `primary` changed meanwhile. Clearing the result first drops
        // picks from a failed pass.
        do {
            result.clear()
            currentValue = state.value
            updated = currentValue
            if (currentValue.isNotEmpty()) {
                // Groups keep the order in which each key first appeared, which also fixes the
                // order of the result.
                val groups = LinkedHashMap<String, MutableList<n7_2>>()
                for (item in currentValue) {
                    val key = item.getKey()
                    val group = groups.getOrPut(key) { ArrayList() }
                    group.add(item)
                }

                val regrouped = ArrayList<n7_2>()
                updated = regrouped
                val excludedIds = ((secondary as MutableStateFlow<*>).value as Iterable<*>).toSet()

                for (group in groups.values) {
                    if (group.size == 1) {
                        val item = group.single()
                        result.add(item)
                        regrouped.add(item)
                        continue
                    }
                    // Items whose b() appears in the excluded set are skipped unless every item in
                    // the group is excluded. minBy keeps the first item among ties on a().
                    val candidates = group.filter { !excludedIds.contains(it.b()) }
                    val pool = candidates.ifEmpty { group }
                    val selected = pool.minBy { it.a() }
                    result.add(selected)
                    // The whole group is written back, so nothing is removed from the flow; items
                    // are only regrouped. For example, [x1(k1), y(k2), x2(k1)] becomes [x1, x2,
                    // y].
                    regrouped.addAll(group)
                }
            }
        } while (!state.compareAndSet(currentValue, updated))

        // An empty flow, or one with no groups, yields null rather than an empty list.
        return if (result.isNotEmpty()) result else null
    }

}
