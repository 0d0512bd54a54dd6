/*
 * A single class serves as several unrelated helpers. The `kind` chosen by the constructor decides
 * what the shared fields `owner`, `state` and `committed` hold, and each method casts them to the
 * types it expects, so a method only works on a holder built for it. As a write batch (kind 3),
 * `addSetWrite` adds mutations to the `state` list and `commit` sends them once, after which
 * `checkNotCommitted` rejects further use. As a transport listener (kind 1), `openClient` must set
 * `committed` before `enableSideChannel` runs. The companion functions empty the scatter map and
 * callback vector that the plain `kind` constructor creates.
 */
package app.internal

import activity.OnBackCallback
import activity.OnBackLauncher
import asserts.Assert
import channels.BufferOverflow
import channels.BufferedChannel
import channelsupport.ChannelFactory
import checks.Failures
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.internal.e_2
import com.google.gson.internal.k_2
import com.google.gson.internal.l_2
import core.FirestoreClient
import coroutines.CoroutineBuilders
import coroutines.Job
import descriptors.CallableDescriptor
import descriptors.TypeParameterDescriptor
import enums.StateTypeMapper
import equivalence.DescriptorEquivalence
import failures.ErrorCreator
import firestoreapi.DocumentReference
import firestoreapi.SetOptions
import functions.Function2
import input.PointerEvent
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledFuture
import app.lambda.MultiKindFunction2
import logapi.Logger
import logimpl.SubstituteLogger
import model.FieldPath
import mutation.FieldTransform
import mutation.Precondition
import mutation.TransformOperation
import org.slf4j.ILoggerFactory
import pointer.PointerIds
import pointer.PointerInputChange
import preconditions.Preconditions
import reflection.ReflectionHelper
import reflective.ReflectiveCreator
import rpc.Status
import scatter.MutableScatterMap
import scatter.MutableScatterSet
import scatter.ScatterMaps
import scopes.CoroutineScope
import selection.SelectableInfo
import snapshots.StateNode
import snapshots.StateRecord
import snapshots.Transactions
import strings.StringUtil
import text.TextUtil
import transport.ConnectionTransport
import transport.InUseUpdate
import transport.ListenerCallback
import transport.ManagedTransport
import transport.SubchannelTask
import transport.TaskExecutors
import transport.TransportListener
import typecheck.TypeConstructorEquality
import typetoken.TypeToken
import types.TypeConstructor
import userdata.ChunkNode

/**
 * Shared holder whose [owner], [state] and [committed] mean different things depending on [kind].
 */
class DataHolder : TransportListener, TypeConstructorEquality, ILoggerFactory {
    /**
     * Selects how the other three fields are read; `toString` branches on values 0 and 5, and each
     * dedicated constructor fixes its own value.
     */
    val kind: Int
    val owner: Any?
    var state: Any? = null
    /**
     * Reused per kind: a batch-committed flag, the substitute-logger flag, permission to use JDK
     * Unsafe, an array-element marker, shutdown-seen for transports, the affine switch in
     * `expandBounds`, or `isStartHandle` when printed.
     */
    var committed: Boolean = false

    /**
     * General form for kinds without a dedicated constructor, such as 0 for the selection layout,
     * the matrix bounds used by `expandBounds`, or the two descriptors `isSameType` compares.
     */
    constructor(kind: Int, owner: Any?, state: Any?, committed: Boolean) {
        this.kind = kind
        this.committed = committed
        this.owner = owner
        this.state = state
    }

    /**
     * Kind 10 keeps the `PointerEvent` in `state` so that `hasFlag` can search its changes.
     */
    constructor(owner: MutableScatterSet, state: PointerEvent) {
        this.kind = 10
        this.owner = owner
        this.state = state
    }

    /**
     * Kind 11 builds a logger factory with a name map and a shared queue; any other value gets an
     * empty scatter map and a callback vector of initial capacity 16, which the companion
     * functions later drain.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                this.committed = false
                this.owner = HashMap<Any?, Any?>()
                this.state = LinkedBlockingQueue<Any?>()
            }
            else -> {
                val emptyGroup = ScatterMaps.emptyGroup
                this.owner = MutableScatterMap()
                this.state = MutableVector(arrayOfNulls<Function0<*>>(16))
            }
        }
    }

    /**
     * Kind 3 write batch: it starts uncommitted with an empty mutation list.
     */
    constructor(firestore: FirebaseFirestore) {
        this.kind = 3
        this.state = ArrayList<Any?>()
        this.committed = false
        this.owner = firestore
    }

    /**
     * Kind 5 instance-creator factory; `committed` here means JDK Unsafe may be used as the last
     * fallback.
     */
    constructor(instanceCreators: Map<*, *>, useJdkUnsafe: Boolean, reflectionFilters: List<*>) {
        this.kind = 5
        this.owner = instanceCreators
        this.committed = useJdkUnsafe
        this.state = reflectionFilters
    }

    constructor(
        scope: CoroutineScope,
        mutable: Boolean,
        block: Function2,
        initial: OnBackCallback
    ) {
        // Kind 6 keeps a channel in `owner` and the launched job in `state`; the launcher receives
        // this holder, and `cancelAll` tears both down.
        this.kind = 6
        this.committed = mutable
        this.owner = ChannelFactory.create(-2, 4, BufferOverflow.SUSPEND)
        this.state = CoroutineBuilders.launch(scope, null, null, OnBackLauncher(initial, block, this, null), 3)
    }

    /**
     * Kind 4 parse context: the accumulator collects field transforms, `state` is the current
     * field path used in error messages, and `committed` marks an array element.
     */
    constructor(accumulator: ChunkNode, path: FieldPath?, arrayElement: Boolean) {
        this.kind = 4
        this.owner = accumulator
        this.state = path
        this.committed = arrayElement
    }

    constructor(executor: TaskExecutors, def: ConnectionTransport) {
        // Kind 1 transport listener; `committed` starts false and is set only by `openClient`.
        this.kind = 1
        this.state = executor
        this.committed = false
        this.owner = def
    }

    constructor(expression: Any?) {
        // Kind 2 holds just an expression; `state` stays null and `committed` stays false.
        this.kind = 2
        this.owner = expression
    }

    /**
     * Identical constructors match at once. Otherwise, only when both declarations are type
     * parameters is the question passed to `DescriptorEquivalence`, with `committed` as the copy
     * allowance and both descriptors wrapped in a `MultiKindFunction2`. Every other pair returns
     * false.
     */
    override fun isSameType(from: TypeConstructor, to: TypeConstructor): Boolean {
        val allowCopies = committed
        val first = owner as CallableDescriptor
        val second = state as CallableDescriptor
        if (from == to) return true
        val d = from.declaration(); val d1 = to.declaration()
        if (d is TypeParameterDescriptor && d1 is TypeParameterDescriptor) return DescriptorEquivalence.INSTANCE.areTypeParametersEquivalent(d, d1, allowCopies, MultiKindFunction2(4, first, second))
        return false
    }

    /**
     * Synchronized so that concurrent requests for one name share a single `SubstituteLogger`;
     * every logger created shares the queue in `state` and the `committed` flag.
     */
    @Synchronized
    override fun getLogger(name: String): Logger {
        val manco = owner as HashMap<String, SubstituteLogger?>
        var slot = manco.get(name)
        if (slot == null) {
            slot = SubstituteLogger(name, state as LinkedBlockingQueue<*>, committed)
            manco.put(name, slot)
        }
        return slot
    }

    /**
     * Scans the event's changes in order and stops at the first whose id matches `fd`; it returns
     * that change's pressed state, or false when the list is empty or nothing matches.
     */
    fun hasFlag(fd: Long): Boolean {
        val changes = (state as PointerEvent).changes as List<*>
        val size = changes.size
        var i = 0
        var match: Any? = null
        while (i < size) {
            val candidate = changes.get(i)
            if (PointerIds.equal((candidate as PointerInputChange).id, fd)) {
                match = candidate
                break
            }
            i++
        }
        val change = match as PointerInputChange?
        if (change != null) return change.pressed
        return false
    }

    /**
     * Appends a path and operation pair to the accumulator's transforms, so transforms keep the
     * order of these calls.
     */
    fun addListener(userListener: FieldPath, listener: TransformOperation) {
        ((owner as ChunkNode).fieldTransforms as ArrayList<Any?>).add(FieldTransform(userListener, listener))
    }

    /**
     * Closes the channel with a `CancellationException` and then cancels the launched job; only
     * valid for kind 6.
     */
    fun cancelAll() {
        (owner as BufferedChannel).closeOrCancel(true, CancellationException("onBack cancelled"))
        (state as Job).cancel(null)
    }

    /**
     * The guard runs first, so a second commit throws. The flag is set before sending, so even an
     * empty batch is used up. An empty list yields an already completed task with no client call;
     * otherwise the provider is configured and written to under its own lock.
     */
    fun commit(): Task<*> {
        checkNotCommitted()
        committed = true
        if (!(state as ArrayList<*>).isEmpty()) {
            val provider = (owner as FirebaseFirestore).k
            return synchronized(provider) {
                provider.ensureConfigured()
                (provider.client as FirestoreClient).write(state as ArrayList<*>)
            }
        }
        return Tasks.forResult(null)
    }

    /**
     * Builds the exception without throwing it. For example, path `a.b` gives "Invalid data.
     * <reason> (found in field a.b)", while a null or empty path adds no suffix.
     */
    fun invalidData(reason: String?): IllegalArgumentException {
        val path = state as FieldPath?
        val suffix = if (path == null || path.isEmpty()) "" else " (found in field " + path.canonicalString() + ")"
        return IllegalArgumentException(StringUtil.concat("Invalid data. ", reason, suffix))
    }

    /**
     * Tries fallbacks in a fixed order: enum collections, then a no-arg constructor, then default
     * collection and map types, then interface or abstract errors, and last JDK Unsafe.
     */
    fun newInstanceCreator(type: TypeToken, allowUnsafe: Boolean): l_2 {
        val genericType = type.type
        val rawType = type.rawType
        val allowNullFailover = owner as Map<*, *>
        if (allowNullFailover.get(genericType) != null) throw ClassCastException()
        if (allowNullFailover.get(rawType) != null) throw ClassCastException()
        var creator: l_2? = null
        // `EnumSet` and `EnumMap` are handled with the generic type before any constructor lookup.
        if (EnumSet::class.java.isAssignableFrom(rawType)) creator = com.google.gson.internal.a_2(0, genericType)
        else if (rawType == EnumMap::class.java) creator = com.google.gson.internal.a_2(1, genericType)
        if (creator != null) return creator

        e_2.e(state as List<*>)

        // Abstract types skip constructor lookup; a class with no no-arg constructor gets null
        // here and falls through to the defaults.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val ctor = try { rawType.getDeclaredConstructor() } catch (e: NoSuchMethodException) { null }
            if (ctor != null) {
                val accessor = ReflectionHelper.accessor
                // A failure to make the constructor accessible becomes an `ErrorCreator` carrying
                // the message, so the error appears when an instance is requested rather than now.
                val accessProblem = try {
                    ctor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionHelper.constructorToString(ctor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.message + ReflectionHelper.troubleshootingSuffix(e)
                }
                if (accessProblem != null) return ErrorCreator(accessProblem, 3)
                return ReflectiveCreator(ctor, 4)
            }
        }

        // Picks the first concrete type the requested type can hold. For example, `List` or
        // `Collection` gets `ArrayList` (11), `Set` gets `LinkedHashSet` (12), `SortedSet` gets
        // `TreeSet` (13), and `Queue` gets `ArrayDeque` (14).
        if (Collection::class.java.isAssignableFrom(rawType)) {
            if (rawType.isAssignableFrom(ArrayList::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(11)
            else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(12)
            else if (rawType.isAssignableFrom(TreeSet::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(13)
            else if (rawType.isAssignableFrom(ArrayDeque::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(14)
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // For example, `Map<Int, String>` has a non-String key, so it skips mode 6 and
            // continues below, where it gets `LinkedHashMap`.
            if (rawType.isAssignableFrom(k_2::class.java)) {
                // Only a map without type arguments or with String keys gets the linked tree map
                val keyNotString = (genericType is ParameterizedType) && (genericType.actualTypeArguments.size == 0 || e_2.g(genericType.actualTypeArguments[0]) != String::class.java)
                if (!keyNotString) creator = com.google.crypto.tink.streamingaead.internal.a_2(6)
            }
            if (creator == null) {
                // The same rule applies: `SortedMap` reaches `TreeMap`, `ConcurrentMap` reaches
                // `ConcurrentHashMap`, and `ConcurrentNavigableMap` reaches
                // `ConcurrentSkipListMap`.
                if (rawType.isAssignableFrom(LinkedHashMap::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(7)
                else if (rawType.isAssignableFrom(TreeMap::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(8)
                else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(9)
                else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) creator = com.google.crypto.tink.streamingaead.internal.a_2(10)
            }
        }
        if (creator != null) return creator

        // Interfaces and abstract classes get their specific message before Unsafe is considered.
        val detail = DataHolder.describeInstantiationError(rawType)
        if (detail != null) return ErrorCreator(detail, 2)
        // When the caller disallows Unsafe, this error is returned whatever `committed` holds.
        if (!allowUnsafe) {
            return ErrorCreator("Unable to create instance of $rawType; Register an InstanceCreator or a TypeAdapter for this type.", 4)
        }
        // `committed` carries the `useJdkUnsafe` setting from the kind 5 constructor.
        if (committed) {
            return ReflectiveCreator(rawType, 5)
        }
        val msg = "Unable to create instance of $rawType; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."
        // Only a class declaring no constructors at all gets the extra hint about keeping the
        // no-args constructor.
        val listConstructors = if (rawType.declaredConstructors.isEmpty()) TextUtil.concat(msg, " Or adjust your R8 configuration to keep the no-args constructor of the class.") else msg
        return ErrorCreator(listConstructors, 5)
    }

    /**
     * Codes match `toString`: 1 is crossed, 2 not crossed, 3 collapsed. For example, start 5 and
     * end 2 give 1.
     */
    fun compareOrder(): Int {
        val info = state as SelectableInfo
        val start = info.rawStartHandleOffset
        val end = info.rawEndHandleOffset
        if (start < end) return 2
        if (start > end) return 1
        return 3
    }

    // Maps the point through the 4x4 column-major matrix and widens the bounds to contain it
    fun expandBounds(x: Double, y: Double) {
        // Treats the point as (x, y, 0, 1): x' = m0·x + m4·y + m12, y' = m1·x + m5·y + m13, and w
        // = m3·x + m7·y + m15.
        val matrix = owner as DoubleArray
        val affine = committed
        var divisor = 1.0
        // When `committed` marks the matrix as affine, the perspective divide is skipped.
        // Otherwise, for example, m3 = m7 = 0 and m15 = 2 halve both coordinates.
        if (!affine) {
            divisor = 1.0 / (matrix[7] * y + matrix[3] * x + matrix[15])
        }
        val resultX = (matrix[4] * y + matrix[0] * x + matrix[12]) * divisor
        val resultY = (matrix[5] * y + matrix[1] * x + matrix[13]) * divisor
        // Bounds are laid out as [minX, maxX, minY, maxY]; because of the else-if, a value below
        // the minimum is not also checked against the maximum.
        val bounds = state as DoubleArray
        if (resultX < bounds[0]) {
            bounds[0] = resultX
        } else if (resultX > bounds[1]) {
            bounds[1] = resultX
        }
        if (resultY < bounds[2]) {
            bounds[2] = resultY
            return
        }
        if (resultY > bounds[3]) {
            bounds[3] = resultY
        }
    }

    /**
     * The reference goes to the database first, then data and options are null-checked before the
     * committed guard. A merge parses with the field mask, and the result is stored as a mutation
     * with no precondition, in call order.
     */
    fun addSetWrite(documentReference: DocumentReference?, writeCall: Map<String?, Any?>?, options: SetOptions?) {
        val db = owner as FirebaseFirestore
        db.k(documentReference)
        val obj = db.h
        Preconditions.checkNotNull(writeCall, "Provided data must not be null.")
        Preconditions.checkNotNull(options, "Provided options must not be null.")
        checkNotCommitted()
        val parsed = if (options!!.merge) obj.parseMergeData(writeCall, options.fieldMask) else obj.parseSetData(writeCall)
        (state as ArrayList<Any?>).add(parsed.toMutation(documentReference!!.key, Precondition.NONE))
    }

    /**
     * The in-use change runs later on the sync context instead of inline on the caller's thread.
     */
    override fun scheduleShutdown(z: Boolean) {
        val executor = state as TaskExecutors
        val def = owner as ConnectionTransport
        executor.syncContext.execute(InUseUpdate(0, executor, def, z))
    }

    /**
     * Logs the shutdown status, then sets `committed`, which the precondition in
     * `enableSideChannel` requires, before queuing the follow-up task.
     */
    override fun openClient(code: Status) {
        val executor = state as TaskExecutors
        executor.channelLogger.log(2, "{0} SHUTDOWN with {1}", (owner as ConnectionTransport).logId(), TaskExecutors.printShortStatus(code))
        committed = true
        executor.syncContext.execute(SubchannelTask(15, this, code))
    }

    /**
     * The check rejects termination before shutdown has been seen. It then logs, removes the
     * transport id from the channelz registry, and queues an in-use update of false; with no
     * transports left, the listener callback is queued.
     */
    override fun enableSideChannel() {
        ru.evtatia.sdk.auth.utils.p.q("transportShutdown() must be called before transportTerminated().", committed)
        val executor = state as TaskExecutors
        val logger = executor.channelLogger
        val ctx: ManagedTransport = owner as ConnectionTransport
        logger.log(2, "{0} Terminated", ctx.logId())
        executor.channelz.transportsById.remove(java.lang.Long.valueOf(ctx.logId().id))
        val syncContext = executor.syncContext
        syncContext.execute(InUseUpdate(0, executor, ctx, false))
        val it = executor.transports.iterator()
        if (!it.hasNext()) {
            syncContext.execute(ListenerCallback(this, 1))
            return
        }
        if (it.next() == null) {
            ctx.getAttributes()
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    /**
     * Locks on `owner`, which must be non-null; once `committed` is true the future is no longer
     * stored.
     */
    fun setTimeoutFuture(timeoutCallback: ScheduledFuture<*>?) {
        synchronized(owner!!) {
            if (!committed) {
                state = timeoutCallback
            }
        }
    }

    /**
     * Empty names are always rejected; a name such as `__name__` is rejected only when
     * `isUserDataSourceValid` returns true.
     */
    fun validateFieldName(name: String) {
        if (name.isEmpty()) throw invalidData("Document fields must not be empty")
        if (isUserDataSourceValid() && name.startsWith("__") && name.endsWith("__")) throw invalidData("Document fields cannot begin and end with \"__\"")
    }

    /**
     * Source ordinals 0, 1 and 2 allow the check and 3 and 4 skip it; any other ordinal reaches
     * `Assert.fail` with the source's name.
     */
    fun isUserDataSourceValid(): Boolean {
        val source = (owner as ChunkNode).dataSource
        val temp = StateTypeMapper.ordinal(source)
        return when {
            temp != 0 && temp != 1 && temp != 2 -> {
                if (temp == 3 || temp == 4) false else {
                    val sourceName = when (source) {
                        1 -> "Set"
                        2 -> "MergeSet"
                        3 -> "Update"
                        4 -> "Argument"
                        5 -> "ArrayArgument"
                        else -> throw NullPointerException()
                    }
                    Assert.fail("Unexpected case for UserDataSource: %s", sourceName)
                    throw NullPointerException()
                }
            }
            else -> true
        }
    }

    /**
     * Kind 0 prints a selection layout, with `committed` as `isStartHandle` and the crossing code
     * from `compareOrder`; kind 5 prints the creators map, and other kinds use the default text.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val crossed = when (compareOrder()) {
                    1 -> "CROSSED"
                    2 -> "NOT_CROSSED"
                    3 -> "COLLAPSED"
                    else -> "null"
                }
                "SingleSelectionLayout(isStartHandle=$committed, crossed=$crossed, info=\n\t${state as SelectableInfo})"
            }
            5 -> (owner as Map<*, *>).toString()
            else -> super.toString()
        }
    }

    /**
     * Shared guard for `commit` and `addSetWrite`.
     */
    fun checkNotCommitted() {
        if (committed) throw IllegalStateException("A write batch can no longer be used after commit() has been called.")
    }

    companion object {
        /**
         * Clears the map and flag, invokes the first `size` callbacks in insertion order, then
         * empties the vector.
         */
        @JvmStatic
        fun runPendingCallbacks(holder: DataHolder) {
            (holder.owner as MutableScatterMap).clear()
            var i = 0
            holder.committed = false
            val sink = holder.state as MutableVector
            val count = sink.size
            if (count > 0) {
                val items = sink.content
                do {
                    (items[i] as Function0<*>).invoke()
                } while (++i < count)
            }
            sink.clear()
        }

        /**
         * Every occupied key must be a `StateNode` whose transaction has a record for it; that
         * record is installed on the node, and then the map, flag and vector are reset.
         */
        @JvmStatic
        fun commitUpdatedNodes(holder: DataHolder) {
            val topContainer = holder.owner as MutableScatterMap
            val keys = topContainer.keys
            val metadata = topContainer.metadata
            // The last metadata word is not scanned. For example, a size of 3 gives groups 0 and
            // 1.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var g = 0
                while (true) {
                    var mask = metadata[g]
                    // Each metadata word holds eight control bytes; a byte below 0x80 marks an occupied slot
                    if (((mask.inv() shl 7) and mask and -9187201950435737472L) != -9187201950435737472L) {
                        // For g below lastIndex, ~(g − lastIndex) is non-negative, so m = 8. At g
                        // == lastIndex, ~0 = −1 and −1 ushr 31 = 1, so m = 7.
                        val m = 8 - ((g - lastIndex).inv() ushr 31)
                        for (n in 0 until m) {
                            if ((mask and 255L) < 128L) {
                                val node = keys[(g shl 3) + n] as StateNode
                                val record = (Transactions.of(node).updates as MutableScatterMap).get(node) as StateRecord?
                                if (record == null) {
                                    Failures.illegalState("committing a node that was not updated in the current transaction")
                                    throw NullPointerException()
                                }
                                node.record = record
                            }
                            // Moves the next slot's control byte into the low eight bits.
                            mask = mask shr 8
                        }
                        // Only the last group scans fewer than eight slots, so a short group ends
                        // the walk.
                        if (m != 8) break
                    }
                    if (g == lastIndex) break
                    g++
                }
            }
            topContainer.clear()
            holder.committed = false
            (holder.state as MutableVector).clear()
        }

        @JvmStatic
        fun describeInstantiationError(rawType: Class<*>): String? {
            val modifiers = rawType.modifiers
            if (Modifier.isInterface(modifiers)) return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ${rawType.name}"
            if (Modifier.isAbstract(modifiers)) return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: ${rawType.name}\nSee ${"https://github.com/google/gson/blob/main/Troubleshooting.md" + "#r8-abstract-class"}"
            return null
        }
    }
}
