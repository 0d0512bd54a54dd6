/*
 * A single class that routes callbacks from many unrelated subsystems through one untyped target
 * object: JVM class lookup, Gson tree conversion, billing results, toolbar menus, RecyclerView
 * notifications, insets, logcat capture, pattern caching and core service start and stop. Each
 * constructor stores in target the object that one group of methods expects, and kind records
 * which setup was chosen. Every method casts target to the type it needs, so only the methods
 * matching the constructor used will work. The companion singleton holds a synchronized string
 * list that the logcat methods share as their capture buffer.
 */
package app.plugin

import activityresult.ActivityOutcome
import activityresult.OutcomeCallback
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.ResultReceiver
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.k_2
import androidx.appcompat.widget.u1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Z_2
import billing.BillingOutcome
import billing.PurchasesListener
import billingbridge.PurchaseCallbackApi
import billingbridge.PurchasesUpdate
import billingbridge.ReplyHandler
import billingbridge.ResultWrapper
import billingmapper.MessageMapper
import binaryclass.ArgumentVisitor
import binaryclass.ArrayArgumentVisitor
import cache.BoundedCache
import classrefs.ClassRef
import codecs.MessageCodec
import collections.Iterables
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzc
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.internal.bind.JsonTreeWriter
import com.google.gson.internal.bind.TreeTypeAdapter
import constants.ClassLiteral
import converters.BodyConverter
import coordinator.ChildLayoutParams
import coroutines.ScopeRunner
import descriptors.ClassEntity
import descriptors.ClassifierEntity
import emoji.EmojiLoader
import emojistate.LoadedStateCallback
import flows.EventSink
import functions.CallbackFunction
import header.ArrayCollector
import header.HeaderReader
import hooks.Hook
import hosts.Host
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Objects
import java.util.Optional
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import javapackages.PackageFragmentSource
import layoutcallbacks.LayoutInfoCallback
import lazyjava.JavaPackageScope
import lazyjava.PackageFragment
import libv2ray.CoreCallbackHandler
import lists.Lists
import listupdate.ListUpdateListener
import listupdate.RecyclerAdapter
import lookup.LookupSource
import menu.MenuCallback
import menu.MenuModel
import messaging.MessageChannel
import names.ClassIdentifier
import names.Identifier
import names.QualifiedName
import okhttp3.ResponseBody
import ordering.OrderedItem
import pairs.ObjectPair
import reflectjava.JavaClassHandle
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger
import ru.evtatia.sdk.auth.api.webAuthorization.WebAuthorizationRepository
import runtime.MutableValueState
import runtime.ReadableState
import runtime.StateFactory
import runtime.StatePolicies
import scopes.EntityScope
import session.EnabledCallback
import session.SessionHost
import shared.SharedObject
import states.FixedBoolState
import textfield.HandleMode
import textinput.TextValue
import textrange.RangeMath
import textselection.AdjustmentStrategy
import textselection.SelectionController
import typetokens.TypeReference
import v2ray.CoreController
import v2rayservice.ServiceControl
import viewcompat.InsetsImpl
import viewcompat.InsetsListener
import viewcompat.InsetsState
import viewcompat.MenuCallbacks
import viewcompat.ModernKeyboardController
import viewcompat.ViewSupport
import windowlayout.ConsumerInvocationHandler
import windowlayout.ListenerRegistration

class CompositeDelegate : BodyConverter, PurchasesListener, OutcomeCallback, EnabledCallback, CoreCallbackHandler,
    ArgumentVisitor, MenuCallback, com.google.gson.u_2, com.google.gson.m_2, u1_2,
    io.flutter.plugin.editing.a_2, InsetsListener, WebAuthorizationRepository, Hook, ListUpdateListener {
    /**
     * Set by every constructor; toString uses the value 11 to join the ordered items, and the
     * Context and Int constructors use it to choose what target holds.
     */
    @JvmField
    val `kind`: Int

    /**
     * The single backing object for all behaviour; a method called on an instance whose target has
     * a different type fails with ClassCastException.
     */
    @JvmField
    var `target`: Any? = null

    /**
     * Leaves target null, except when the singleton factory fills it afterwards.
     */
    constructor(`kind`: Int, flag: Boolean) {
        this.kind = `kind`
    }

    /**
     * Recurses up the nesting chain: a nested class is found in its outer class's inner-class
     * scope, and a top-level class is found in the package fragment for its parent name. When an
     * outer class exists but the lookup there fails, the package path is not tried and null is
     * returned.
     */
    fun resolveClassDescriptor(
        javaClass: JavaClassHandle
    ): ClassEntity? {

        val fqName: QualifiedName? = javaClass.fqName()
        val declaringClass: Class<*>? = javaClass.klass.declaringClass
        val outerClass: JavaClassHandle? = if (declaringClass != null) {
            JavaClassHandle(declaringClass)
        } else {
            null
        }
        if (outerClass != null) {
            // The recursion ends at the outermost class, whose declaringClass is null, so the
            // depth equals the nesting depth.
            val outerDescriptor: ClassEntity? = resolveClassDescriptor(outerClass)
            val innerScope: EntityScope? = outerDescriptor?.innerClassesScope()
            val classifier: ClassifierEntity? =
                innerScope?.findClassifier(javaClass.name(), LookupSource.FROM_JAVA_LOADER)
            // A classifier that is not a ClassEntity, such as a type alias, gives null.
            if (classifier is ClassEntity) {
                return classifier
            }
        } else if (fqName != null) {
            // Only the first fragment is used, and an empty result falls through to null.
            val fragment = Iterables.firstOrNull(
                Lists.listOf((`target` as PackageFragmentSource).packageFragment(fqName.parent()))
            ) as PackageFragment?
            if (fragment != null) {
                val javaScope: JavaPackageScope = fragment.memberScope.javaScope
                return javaScope.findClassifierByJavaClass(javaClass.name(), javaClass)
            }
        }
        return null
    }

    /**
     * Serializes through the target adapter's Gson into an in-memory tree instead of text.
     */
    fun toJsonElement(
        `objectToEncode`: Any?
    ): JsonElement {

        val gson = (`target` as TreeTypeAdapter<*>).gson
        if (`objectToEncode` == null) {
            return JsonNull.INSTANCE
        }
        // The runtime class is used rather than a declared type, so a subclass's own fields are
        // included.
        val sourceType = `objectToEncode`.javaClass
        val writer = JsonTreeWriter()
        gson.toJson(`objectToEncode`, sourceType, writer)
        return writer.get()
    }

    /**
     * Forwards the flag together with the host's handle so the listener can tell which session
     * changed.
     */
    fun setEnabled(
        isEnabled: Boolean
    ) {

        val host = `target` as SessionHost
        host.listener.onEnabledChanged(host.handle, isEnabled)
    }

    /**
     * Loads Consumer by name through the target loader rather than referencing it directly, and
     * throws ClassNotFoundException when that loader has no such class.
     */
    @Throws(ClassNotFoundException::class)
    fun loadConsumerClass(): Class<*> {

        return `target`
            .let {
                it as ClassLoader
            }
            .let { classLoader ->
                classLoader.loadClass(
                    "java.util.function.Consumer"
                )
            }
    }

    /**
     * Updates the selection, then switches handle mode by the result: a collapsed range, where
     * start equals end, shows a cursor handle and any wider range shows selection handles.
     */
    fun updateMouseSelection(
        value: TextValue,
        position: Long,
        isStartOfSelection: Boolean,
        adjustment: AdjustmentStrategy
    ) {

        val controller = `target` as SelectionController
        controller.setHandleMode(
            if (RangeMath.isCollapsed(
                    SelectionController.updateSelection(
                        controller, value, position, isStartOfSelection, false, adjustment, false
                    )
                )
            ) HandleMode.Cursor else HandleMode.Selection
        )
    }

    /**
     * Emits one fixed event into the sink held in the target's state value.
     */
    override fun dispatchAction(
    ) {

        ((`target` as ru.evtatia.sdk.kassa.payments.contract.n_2).e.value as EventSink)
            .emit(ru.evtatia.sdk.kassa.payments.contract.D_2.a)
    }

    /**
     * Completes the proxy activity: it reports the billing response code to any waiting receiver,
     * logs anything other than full success, and then always finishes.
     */
    override fun onPurchaseResult(
        result: Any?
    ) {
        val activity = `target` as ProxyBillingActivityV2
        val outcome = result as ActivityOutcome
        val resultData = outcome.data
        // The responseCode is read from the object that zzc.zzh builds from the result data, and
        // it is sent even when that data is null.
        val billingResultCode = zzc.zzh(resultData, "ProxyBillingActivityV2").responseCode
        val resultReceiver: ResultReceiver? = activity.l
        if (resultReceiver != null) {
            resultReceiver.send(billingResultCode, resultData?.extras)
        }

        val resultCode = outcome.resultCode
        // -1 is Activity.RESULT_OK, so logging is skipped only when both the activity result is OK
        // and the billing code is 0.
        if (resultCode != -1 || billingResultCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $billingResultCode"
            )
        }

        activity.finish()
    }

    /**
     * The registered menu change callback is told about the change whether or not the providers
     * were prepared.
     */
    override fun dispatchMenuChange(
        menu: MenuModel
    ) {
        val toolbar = `target` as Toolbar
        val presenter: k_2? = toolbar.a.i

        // Menu providers are only prepared while the overflow menu is not showing.
        if (presenter == null || !presenter.k()) {
            for (provider in toolbar.G.menuProviders as CopyOnWriteArrayList<MenuCallbacks>) {
                (provider as Z_2).a.t(menu)
            }
        }

        val menuChangeCallback = toolbar.n0
        if (menuChangeCallback != null) {
            menuChangeCallback.onMenuChanged(menu)
        }
    }

    /**
     * Wraps the inner converter's result so that a null conversion becomes Optional.empty instead
     * of null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody?
        return Optional.ofNullable((`target` as BodyConverter).convert(body))
    }

    /**
     * These four methods pass list diff results straight to the adapter's observers, keeping the
     * position and count semantics of the matching notifyItem calls.
     */
    override fun notifyInserted(
        positionStart: Int,
        itemCount: Int
    ) {

        (`target` as RecyclerAdapter).observable.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun notifyRemoved(
        positionStart: Int,
        itemCount: Int
    ) {

        (`target` as RecyclerAdapter).observable.notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun notifyChanged(
        positionStart: Int,
        itemCount: Int,
        changePayload: Any?
    ) {

        (`target` as RecyclerAdapter).observable.notifyItemRangeChanged(positionStart, itemCount, changePayload)
    }

    override fun notifyMoved(
        fromPosition: Int,
        toPosition: Int
    ) {

        (`target` as RecyclerAdapter).observable.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The lookup runs in the coroutine block built from both arguments, and any failure is carried
     * in the Result.
     */
    override suspend fun getLandingUrl(first: String, second: String): Result<String> =
        ScopeRunner.runInScope(ru.evtatia.sdk.auth.api.webAuthorization.c_2(this, first, second, null))

    /**
     * Returns pairs of display id and display name, or an empty list when no DisplayManager was
     * available.
     */
    fun getPresentationDisplays(): ArrayList<Any> {
        val result = ArrayList<Any>(1)

        val displayManager = `target` as DisplayManager?
        if (displayManager != null) {
            for (display in displayManager.displays) {
                val displayId = display.displayId
                // Skips the default display and invalid ids.
                if (displayId != 0 && displayId != -1) {
                    result.add(ObjectPair(displayId, display.name))
                }
            }
        }

        return result
    }

    /**
     * Keeps the list sorted by order, creating it on first use. The new item goes before the first
     * item with a strictly greater order, so equal orders keep arrival order; for orders [1, 3, 3,
     * 5], a new 3 goes in at index 3, just before 5.
     */
    fun insertSorted(
        item: OrderedItem
    ) {

        if (`target` as ArrayList<OrderedItem>? == null) {
            `target` = ArrayList<OrderedItem>()
        }
        val items = `target` as ArrayList<OrderedItem>
        for (index in 0 until items.size) {
            if (items[index].info.order > item.info.order) {
                items.add(index, item)
                return
            }
        }
        // Reached when no item has a greater order, including an empty list, so the item is
        // appended.
        items.add(item)
    }

    /**
     * Merges the other delegate's items one by one with insertSorted, so the result stays ordered;
     * a null source list leaves this one untouched.
     */
    fun addAll2(
        elements: CompositeDelegate
    ) {

        val otherItems = elements.`target` as ArrayList<OrderedItem>?
        if (otherItems != null) {
            if (`target` as ArrayList<OrderedItem>? == null) {
                // Sized only as an initial capacity so the inserts need fewer reallocations.
                `target` = ArrayList<OrderedItem>(otherItems.size)
            }
            for (item in otherItems) {
                insertSorted(item)
            }
        }
    }

    /**
     * Runs logcat -c and waits for it to exit before emptying the shared buffer, so the buffer is
     * not cleared while the device log still holds those lines. It returns false on an IO or
     * interrupt failure.
     */
    fun clearLogcat(
    ): Boolean {

        return try {
            // LinkedHashSet keeps the insertion order that the command-line arguments need.
            LinkedHashSet<String>().apply {
                add("logcat")
                add("-c")
            }.toTypedArray().let { command ->
                Runtime.getRuntime().exec(command)
            }.let { process ->
                process.waitFor()
            }
            `target`.let {
                it as MutableList<String>
            }.let { logBuffer ->
                synchronized(
                    logBuffer
                ) {
                    logBuffer.clear()
                    true
                }
            }
        } catch (e: IOException) {
            Log.e(
                "LogcatManager",
                "Failed to clear logcat",
                e
            )
            false
        } catch (e: InterruptedException) {
            Log.e(
                "LogcatManager",
                "Failed to clear logcat",
                e
            )
            false
        }
    }

    /**
     * Wraps the callback in a dynamic Consumer proxy and registers it by reflection through the
     * extensions object's add method. The matching remove method is looked up now, so the returned
     * registration can unregister that same proxy instance later.
     */
    fun registerWindowLayoutListener(
        extensions: Any,
        clazz: ClassRef,
        activity: Activity,
        callback: LayoutInfoCallback
    ): ListenerRegistration {

        val listenerArgs = arrayOfNulls<Any>(2)
        listenerArgs[0] = activity
        val handler = ConsumerInvocationHandler(clazz, callback)
        // The proxy must come from the target class loader so that its Consumer interface matches
        // the one the extensions object expects.
        val consumerProxy = Proxy.newProxyInstance(
            `target` as ClassLoader,
            arrayOf(loadConsumerClass()),
            handler
        )
        listenerArgs[1] = consumerProxy

        extensions.javaClass.getMethod(
            "addWindowLayoutInfoListener",
            Activity::class.java,
            loadConsumerClass()
        ).invoke(extensions, *listenerArgs)

        val removeListenerMethod: Method = extensions.javaClass.getMethod(
            "removeWindowLayoutInfoListener",
            loadConsumerClass()
        )
        return ListenerRegistration(removeListenerMethod, extensions, consumerProxy)
    }

    /**
     * Reads a Gson tree back into an object of the given class, returning null for a null tree.
     */
    fun fromJson(
        json: JsonElement?,
        classOfT: Class<*>?
    ): Any? {

        val gson = (`target` as TreeTypeAdapter<*>).gson
        val typeReference = TypeReference<Any>(classOfT)
        if (`json` == null) {
            return null
        }
        return gson.fromJson(JsonTreeReader(`json`), typeReference)
    }

    /**
     * Returns a state that is either fixed true at once or a mutable false state that the
     * registered callback updates later.
     */
    fun fontLoadedState(): ReadableState {

        val loader = EmojiLoader.get()
        if (loader.loadState() == 1) {
            return FixedBoolState(true)
        }
        // Not loaded yet: the state flips once the loader reports back.
        val state: MutableValueState = StateFactory.create(false, StatePolicies.standard)
        loader.registerInitCallback(LoadedStateCallback(state, this))
        return state
    }

    /**
     * Only logs the status from the core and always reports 0.
     */
    override fun onEmitStatus(l: Long, s: String?): Long {
        Log.d(CoreController::class.java.simpleName, "onEmitStatus => $l: $s")
        return 0L
    }

    /**
     * Converts the billing result and purchases into messages and sends them as a single-element
     * list on the Flutter Pigeon channel, with the reply handled by ReplyHandler under the same
     * channel name.
     */
    override fun onPurchasesUpdated(billingResult: BillingOutcome, purchases: List<*>?) {
        val update = PurchasesUpdate(MessageMapper.toResultMessage(billingResult), MessageMapper.toPurchaseMessages(purchases))
        val api = `target` as PurchaseCallbackApi
        val resultCallback = CallbackFunction(5)
        val resultWrapper = ResultWrapper(0, resultCallback)
        val channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated" + ""
        MessageChannel(api.messenger, channelName, PurchaseCallbackApi.codec.value as MessageCodec, null, 23)
            .send(Lists.listOf(update), ReplyHandler(resultWrapper, channelName, 0))
    }

    override fun visitEnd() {}

    override fun visitClassLiteral(name: Identifier?, value: ClassLiteral) {}

    override fun visitEnum(name: Identifier?, enumClassId: ClassIdentifier, enumEntryName: Identifier) {}

    /**
     * Array arguments named data or filePartClassNames go to a collector built with selector 0,
     * strings goes to one with selector 1, and any other name returns null so the array is
     * skipped.
     */
    override fun visitArray(name: Identifier): ArrayArgumentVisitor? {
        val argumentName = name.asString()
        if ("data" != argumentName && "filePartClassNames" != argumentName) {
            if ("strings" == argumentName) {
                return ArrayCollector(this, 1)
            }
            return null
        }
        return ArrayCollector(this, 0)
    }

    /**
     * Returns -1 when no service is attached or stopCore throws, and 0 on success.
     */
    override fun shutdown(): Long {
        val controller = `target` as CoreController
        val service: Service? = controller.service
        if (service == null) {
            Log.e(CoreController::class.java.simpleName, "shutdown failed => can`t find initial service.")
            return -1L
        }
        return try {
            (service as ServiceControl).stopCore()
            // Cleared only after a successful stop, so a second shutdown reports -1, while a
            // failed stop keeps the service for a retry.
            controller.service = null
            0L
        } catch (e: Exception) {
            Log.e(CoreController::class.java.simpleName, "shutdown failed =>", e)
            -1L
        }
    }

    /**
     * Having no service is not treated as an error and still returns 0; only an exception from
     * startCore gives -1.
     */
    override fun startup(): Long {
        val service: Service? = (`target` as CoreController).service
        if (service != null) {
            try {
                (service as ServiceControl).startCore()
            } catch (e: Exception) {
                Log.e(CoreController::class.java.simpleName, "startup failed => ", e)
                return -1L
            }
        }
        return 0L
    }

    override fun visitAnnotation(classId: ClassIdentifier, name: Identifier): ArgumentVisitor? {
        return null
    }

    /**
     * Does its work only when the insets differ from the ones stored last, and always returns the
     * insets unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsState): InsetsState {
        val impl: InsetsImpl = insets.impl
        val layout = `target` as CoordinatorLayout
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets
            val topInset = insets.topInset()
            var index = 0
            val willNotDraw = true
            // For example, a top inset of 24 turns on the status bar background, while 0 turns it
            // off.
            val drawStatusBarBackground = topInset > 0
            layout.o = drawStatusBarBackground
            // Drawing stays enabled while there is a status bar background or a view background to
            // paint.
            layout.setWillNotDraw(if (drawStatusBarBackground || layout.background != null) false else willNotDraw)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                while (index < childCount) {
                    val child = layout.getChildAt(index)
                    val viewStates: WeakHashMap<*, *> = ViewSupport.cache
                    // Stops at the first child with a behavior once the insets are consumed.
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                    index++
                }
            }
            // Layout is requested only when the insets changed, so repeating the same insets costs
            // nothing.
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Fills the header reader from annotation arguments. A version is kept only if it arrives as
     * an IntArray, a multifileClassName that is not a String is stored as null, and all other
     * names are ignored.
     */
    override fun visit(name: Identifier, value: Any?) {
        val reader = `target` as HeaderReader
        val argumentName = name.asString()
        if ("version" == argumentName) {
            if (value is IntArray) {
                reader.version = value
                return
            }
        } else if ("multifileClassName" == argumentName) {
            reader.multifileClassName = value as? String
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * Dumps the current log once and exits, because of -d, in time format. -s silences all tags
     * except the listed ones plus the caller's filter, and a null filter is inserted as the text
     * null. It returns every line read, while the shared buffer keeps only a tail.
     */
    fun readLogcat(
        filter: String?
    ): ArrayList<String> {

        val logs = ArrayList<String>()
        return try {
            val process = LinkedHashSet<String>()
                .apply {
                    add("logcat")
                    add("-d")
                    add("-v")
                    add("time")
                    add("-s")
                    add("GoLog,tun2socks,$filter,AndroidRuntime,System.err,V2rayCoreManager,FlutterV2rayPlugin")
                }
                .toTypedArray()
                .let { command ->
                    Runtime.getRuntime().exec(command)
                }
            val reader = BufferedReader(
                InputStreamReader(
                    process.inputStream
                )
            )
            while (true) {
                // readLine returns null at end of stream, which ends the loop once logcat has
                // finished the dump.
                val line = reader.readLine() ?: break
                logs.add(line)
            }
            reader.close()
            val logBuffer = `target` as MutableList<String>
            synchronized(
                logBuffer
            ) {
                logBuffer.clear()
                // Only the newest 500 lines are kept in the buffer.
                if (logs.size > 500) {
                    // With 620 lines, subList(120, 620) keeps the last 500.
                    logBuffer.addAll(
                        logs.subList(logs.size - 500, logs.size)
                    )
                } else {
                    logBuffer.addAll(logs)
                }
                // The caller gets the full untrimmed list, not the trimmed buffer.
                logs
            }
        } catch (e: IOException) {
            Log.e(
                "LogcatManager",
                "Failed to get logcat",
                e
            )
            // Any lines read before the failure stay in the list ahead of this error line, and the
            // buffer is left as it was.
            logs.add("Error: Failed to retrieve logs - ${e.message}")
            logs
        }
    }

    /**
     * Looks a pattern up in the shared bounded cache and compiles and stores it on a miss.
     */
    fun getCachedPattern(
        pattern: String,
    ): Pattern {

        val holder = `target` as SharedObject
        // The lock is held only for the lookup and again for the store, so compilation happens
        // outside it; two threads that miss at once each compile the pattern and each store an
        // equivalent Pattern.
        val cached: Any? = synchronized(holder) {
            (holder.content as BoundedCache).get(pattern)
        }
        val found = cached as Pattern?
        if (found == null) {
            val compiled = Pattern.compile(pattern)
            val owner = `target` as SharedObject
            synchronized(owner) {
                (owner.content as BoundedCache).put(pattern, compiled)
            }
            return compiled
        }
        return found
    }

    fun release() {}

    /**
     * For kind 11 the ordered items are joined with a newline after each one, and an empty or
     * unset list gives an empty string.
     */
    override fun toString(
    ): String {

        return when (`kind`) {
            11 -> {
                `target`
                    .let {
                        it as ArrayList<OrderedItem>?
                    }
                    ?.joinToString(
                        ""
                    ) { item -> item.toString() + '\n' }
                    ?: ""
            }

            else -> super.toString()
        }
    }

    /**
     * Stores any object as target, so the caller must pass the type that the chosen methods cast
     * to.
     */
    constructor(value: Any?, `kind`: Int) {
        this.kind = `kind`
        this.target = value
    }

    /**
     * For kind 25 a null receiver is registered, so the call returns only the last sticky battery
     * broadcast Intent without subscribing to updates. Any other kind stores the display service.
     */
    constructor(context: Context, `kind`: Int) {
        this.kind = `kind`
        when (`kind`) {
            25 -> target = context.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
            else -> target = context.getSystemService("display") as DisplayManager?
        }
    }

    constructor(analyticsLogger: AnalyticsLogger) {
        this.kind = 27
        target = analyticsLogger
    }

    /**
     * Kind 11 starts with no list, since insertSorted creates it lazily; every other kind gets a
     * SharedObject holding a BoundedCache built with the shown arguments, which getCachedPattern
     * uses.
     */
    constructor(`kind`: Int) {
        this.kind = `kind`
        when (`kind`) {
            11 -> target = null
            else -> {
                val holder = SharedObject()
                holder.content = BoundedCache(holder, 134)
                target = holder
            }
        }
    }

    constructor(host: Host) {
        this.kind = 18
        // A weak reference, so this delegate does not keep the host from being collected.
        target = WeakReference(host)
    }

    /**
     * From API 30 the view gets a keyboard controller; older versions store the view wrapped in a
     * SharedObject.
     */
    constructor(view: View) {
        this.kind = 1
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ModernKeyboardController(view)
            controller.view = view
            target = controller
        } else {
            target = SharedObject(view)
        }
    }

    companion object {
        /**
         * Volatile so that the unlocked first read in getInstance sees a fully built instance.
         */
        @Volatile
        @JvmField
        var `instance`: CompositeDelegate? = null

        /**
         * Uses double-checked locking. The first read skips the lock once an instance exists, and
         * the second read inside the lock stops two threads from each creating one.
         */
        @JvmStatic
        fun getInstance(
        ): CompositeDelegate {

            return `instance`
                ?: synchronized(
                    CompositeDelegate::class.java
                ) {
                    `instance`
                        ?: CompositeDelegate(0, false)
                            .also {
                                // This synchronized list becomes the log buffer that clearLogcat
                                // and readLogcat cast target to and lock on.
                                it.`target` = Collections.synchronizedList(ArrayList<Any?>())
                            }
                            .also {
                                `instance` = it
                            }
                }
        }
    }
}
