/*
 * Holds one set of shared fields (kind, count, owner, buffer, target) that each constructor gives
 * a different job, and kind records which constructor ran. The jobs are: Paint attribute codes, a
 * chunked object-array builder, flow-controlled byte writing, bean property lookup and object
 * finishing, query result dispatch, billing override callbacks, navigation entry state, and
 * centering inside a RecyclerView. Every method casts the shared fields to the types its own job
 * expects, so calling it on a wrapper built for another job fails with a cast exception. The
 * chunk-builder methods treat owner as the head and buffer as the tail of a linked Chunk list,
 * count as the item total in that list, and target as a reusable array. Those methods end by
 * calling reset.
 */
package app.payment.ui

import billing.BillingClientCore
import billing.BillingConstants
import callback.ResultConsumer
import collection.Chunk
import io.BufferChunk
import io.ChunkQueue
import io.ChunkSink
import metrics.Counter
import model.InstanceBuilder
import model.LocaleMap
import model.PropertyInfo
import mapper.DeserializationContext
import mapper.NamedProperty
import deserialize.BeanDeserializer
import deserialize.PropertyDeserializer
import nav.EntryRecord
import observe.QueryListener
import pager.IndicatorAdapter
import pager.ScrollListener
import parser.InputParser
import query.QueryEntry
import query.QueryKey
import query.QueryResult
import query.ResultHandler
import graphics.BlendModeCompat
import graphics.ColorFilterWrapper
import graphics.ColorUtils
import state.StateController
import store.ResultStore
import util.ClassNames
import values.MergeableInfo
import ru.evtatia.sdk.auth.utils.a_2
import ru.evtatia.sdk.auth.utils.e_2
import ru.evtatia.sdk.gui.widget.pager.CirclePageIndicator
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.Xfermode
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzcs
import com.google.android.gms.internal.play_billing.zzie
import okio.Buffer
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeoutException
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

// Holder whose fields are reused by several unrelated roles; kind tells which one.
class PaintWrapper : zzcs<Any?>, IndicatorAdapter {
    /**
     * Set once by each constructor: 0 int arrays, 1 lists, 2 billing override, 3 chunk flow
     * control, 4 RecyclerView, 5 result store, 6 navigation state, 7 bean properties, 8 Paint, 9
     * no-argument; only toString reads it.
     */
    @JvmField
    val kind : Int;
    /**
     * Its meaning depends on kind: item total, initial window, property count, cached child width,
     * last blend mode, or destination id.
     */
    @JvmField
    var count = 0;
    @JvmField
    var owner : Any? = null;
    @JvmField
    var buffer : Any? = null;
    @JvmField
    var target : Any? = null;

    /**
     * Maps integer codes to joins (0 miter, 1 round, 2 bevel); any other code falls back to miter,
     * mirroring getStrokeJoinValue.
     */
    fun setStrokeJoinStyle(cap : Int) {
        (owner!! as Paint).strokeJoin = when (cap) {
            0 -> Paint.Join.MITER
            2 -> Paint.Join.BEVEL
            1 -> Paint.Join.ROUND
            else -> Paint.Join.MITER
        }
    }

    fun setStrokeWidthValue(width : Float) {
        (owner!! as Paint).strokeWidth = width;
    }

    /**
     * Only code 1 selects STROKE; every other value, including 2, gives FILL.
     */
    fun setPaintStyle(style : Int) {
        (owner!! as Paint).style = if (style == 1) Paint.Style.STROKE else Paint.Style.FILL;
    }

    /**
     * A null chunk means the connection-wide window in target grew, so the new credit is shared
     * out across all chunks by distributeFlush.
     */
    fun writeChunk(chunk : BufferChunk?, delta : Int) {
        if (chunk == null) {
            (target as BufferChunk).incrementWindow(delta);
            distributeFlush();
            return
        }
        chunk.incrementWindow(delta);
        val counter : Counter = Counter(0, 0, 0);
        // A chunk may send only what both its own window and the controller's target window allow,
        // e.g. 500 and 200 give 200.
        chunk.writeBytes(min(chunk.window, (chunk.controller.target as BufferChunk).window), counter);
        // The sink is flushed only when the counter shows at least one write, and IOException is
        // rethrown unchecked.
        if (counter.writes > 0) {
            try {
                val buffer1 : ChunkSink = buffer as ChunkSink;
                buffer1.flush();
            } catch (e :              IOException) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Divides the connection window in target among the queue's chunks in rounds, then writes each
     * chunk's allocation and flushes once.
     */
    fun distributeFlush() {
        val queue : ChunkQueue = owner as ChunkQueue;
        val buffers : Array<BufferChunk> = queue.allChunks();
        // asList wraps the array itself, so shuffling it randomizes which chunk is served first in
        // each round.
        Collections.shuffle(buffers.asList());
        var pendingBytes : Int = (target as BufferChunk).window
        var size : Int = buffers.size;
        // Share the connection window among the chunks that still have bytes to send.
        while (size > 0 && pendingBytes > 0) {
            // Example: window 100 and three chunks eligible for 10, 50 and 80 bytes give a share
            // of 34, allocating 10, 34 and 34; the second round shares the remaining 22 between
            // two chunks as 11 and 11.
            val share : Int = ceil(pendingBytes.toFloat() / size).toInt()
            var kept = 0
            var index = 0
            while (index < size && pendingBytes > 0) {
                val chunk : BufferChunk = buffers[index]
                val pending : Buffer = chunk.pendingBuffer
                // A chunk's eligible amount is its pending bytes capped by its own window, minus
                // what earlier rounds already allocated to it.
                val amount : Int = min(pendingBytes,
                        min(max(0, min(chunk.window, pending.size().toInt())) - chunk.allocatedBytes, share))
                if (amount > 0) {
                    chunk.allocatedBytes += amount
                    pendingBytes -= amount
                }
                // Chunks that can still take bytes are compacted to the front of the array, and
                // size shrinks to their count for the next round.
                if (max(0, min(chunk.window, pending.size().toInt())) - chunk.allocatedBytes > 0) {
                    buffers[kept] = chunk
                    kept++
                }
                index++
            }
            size = kept
        }
        val counter : Counter = Counter(0, 0, 0);
        // Allocations are consumed and cleared here, so every call starts with zero allocated per
        // chunk.
        for (chunk in queue.allChunks()) {
            chunk.writeBytes(chunk.allocatedBytes, counter);
            chunk.allocatedBytes = 0
        }
        if (counter.writes > 0) {
            try {
                val sink = buffer as ChunkSink;
                sink.flush();
            } catch (e :              IOException) {
                throw RuntimeException(e)

            }
        }

    }

    /**
     * Copies every linked chunk in order, then the first arrayLength items of lastChunk, into the
     * destination array.
     */
    fun copyChunks(chunkC : Int, arrayLength : Int, arrayToCopyIn : Any?, lastChunk : Array<Any?>) {
        var f : Chunk? = owner as Chunk?;
        var count : Int = 0;
        while (f != null) {
            val arr : Array<Any?> = f.items;
            val len : Int = arr.size;
            System.arraycopy(arr, 0, arrayToCopyIn, count, len);
            count += len;
            f = f.next as Chunk?
        }
        System.arraycopy(lastChunk, 0, arrayToCopyIn, count, arrayLength);
        count += arrayLength;
        // The total must equal chunkC. For example, chunks of 12 and 24 plus 5 trailing items give
        // 41, and any other expected count throws.
        if (count != chunkC) {
            throw IllegalStateException((("Should have gotten " + chunkC) as String + " entries, got " + count) as String)
        }
    }

    /**
     * Keeps the tail chunk's array as the reusable target and then empties the list. Resetting
     * count to zero makes the next build start fresh.
     */
    fun reset() {
        val f : Chunk? = buffer as Chunk?
        if (f != null) target = f.items
        buffer = null
        this.owner = buffer
        this.count = 0
    }

    /**
     * Appends the filled array as a new tail and returns a fresh array to fill, so count only
     * includes arrays already handed in.
     */
    fun addChunk(curChunk : Array<Any?>) : Array<Any?> {
        val z : Chunk = Chunk(curChunk,null);
        val y : Chunk? = owner as Chunk?
        if (y == null) {
            buffer = z;
            this.owner = buffer
        } else {
            var d1 : Chunk? = buffer as Chunk?
            if (d1!!.next != null) {
                throw IllegalStateException()
            }
            d1.next = z;
            buffer = z
        }
        val curChunkSize : Int = curChunk.size;
        count += curChunkSize;
        // Growth: under 16384 the size doubles (12 to 24), under 262144 it grows by a quarter
        // (20000 to 25000), and larger arrays stay the same size.
        val newSize : Int = if (curChunkSize < 16384) (curChunkSize+curChunkSize) else if (curChunkSize < 262144) (curChunkSize + curChunkSize*0.25).toInt() else curChunkSize
        return arrayOfNulls(newSize)
    }

    /**
     * Builds the bean from the ordered property array in target, binds its object id, then applies
     * each buffered value.
     */
    fun finishObject(ctxt : DeserializationContext, values : InstanceBuilder) : Any? {
        val bean : Any? = (owner as BeanDeserializer).createInstance(ctxt, target as Array<PropertyDeserializer>, values)
        if (bean != null) {
            val idReader : PropertyInfo? = values.idReader
            if (idReader != null) {
                val idValue : Any? = values.idValue
                if (idValue != null) {
                    // With an id reader configured, the instance is bound to its id so later
                    // references can resolve to it.
                    ctxt.findObjectId(idValue, idReader.generator).bindItem(bean)
                } else {
                    val message = "No Object Id found for an instance of " + ClassNames.nameOf(bean) +
                            ", to assign to property '" + idReader.propertyName + "'"
                    ctxt.reportProblem(idReader.idProperty, message)
                    // A missing id value is reported with the class and property name; if
                    // reporting returns, a NullPointerException follows.
                    throw NullPointerException()
                }
            }
            var m : MergeableInfo? = values.firstValue
            // Buffered values form a singly linked list, and each one is assigned to the new bean
            // in list order.
            while (m != null) {
                m.assign(bean)
                m = m.next as MergeableInfo?
            }
        }
        return bean
    }

    /**
     * Appends all chunked items, then the first lastCount items of the current array, to
     * finishedList, and then resets.
     */
    fun drainInto(arraySize : Array<Any?>, lastCount : Int, finishedList : ArrayList<Any?>) {
        var f : Chunk? = owner as Chunk?
        while (f != null) {
            val items : Array<Any?> = f.items
            val size : Int = items.size
            var index: Int = 0
            while (index < size) {
                finishedList.add(items[index]);
                ++index
            }
            f = f.next as Chunk?
        }

        var index : Int = 0
        while (index < lastCount) {
            finishedList.add(arraySize[index]);
            index += 1
        }
        reset()
    }

    fun toArray(chunkC : Int, lastChunk : Array<Any?>) : Array<Any?> {
        // The size is the items in linked chunks plus the chunkC items filled in lastChunk.
        val total = count + chunkC;
        val arr : Array<Any?> = arrayOfNulls(total);
        copyChunks(total, chunkC, arr, lastChunk);
        reset()
        return arr
    }

    override fun setPageIndicator(page : CirclePageIndicator) {
        buffer = page
    }

    override fun getCount(): Int {
        return (target as LinearLayoutManager).z()
    }

    override fun scrollToPosition(position: Int) {
        (owner as RecyclerView).g0(position)
    }

    /**
     * Same as toArray, but it allocates through reflection so the result has the runtime component
     * type cls.
     */
    fun toTypedArray(lastChunk : Array<Any?>, chunkC : Int, cls : Class<*>) : Array<Any?> {
        val total : Int = count + chunkC;
        val arr : Array<Any?> = java.lang.reflect.Array.newInstance(cls, total) as Array<Any?>;
        copyChunks(total, chunkC, arr, lastChunk);
        reset()
        return arr
    }

    /**
     * Sends at once when nothing is queued and the window covers all of source. Otherwise it sends
     * what the window allows and queues the rest.
     */
    fun writeData(isLast : Boolean, chunk : BufferChunk, source : Buffer, flushNow : Boolean) {
        val minOfStoredAndWrittenBytes : Int = min(chunk.window,
                (chunk.controller.target as BufferChunk).window);
        val buffer1 : Buffer = chunk.pendingBuffer;
        val hasPending : Boolean = buffer1.size() > 0L;
        val total : Int = source.size().toInt();
        if (!hasPending && minOfStoredAndWrittenBytes >= total) {
            chunk.send(total, isLast, source)
        } else {
            // Queued bytes go first, so a partial send happens only when nothing is pending; this
            // keeps the byte order intact.
            if (!hasPending && minOfStoredAndWrittenBytes > 0) {
                chunk.send(minOfStoredAndWrittenBytes, false, source)
            }
            // Whatever remains in source after any partial send is moved into the pending buffer.
            buffer1.write(source, source.size().toInt().toLong())
            // End of stream stays set once requested, even if a later write passes false.
            chunk.pendingEndOfStream = isLast or chunk.pendingEndOfStream
        }
        if (flushNow) {
            try {
                val buffer2 : ChunkSink = buffer as ChunkSink;
                buffer2.flush();
            } catch (e :      IOException) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Looks up the property name in the map built by the kind-7 constructor, where aliases and
     * primary names share one key space.
     */
    fun findProperty(name : String) : PropertyDeserializer? {
        var map : HashMap<String, PropertyDeserializer?> = buffer!! as HashMap<String, PropertyDeserializer?>
        var propertyDeserializer : PropertyDeserializer? = map.get(name);
        return propertyDeserializer
    }

    /**
     * The first child with a nonzero measured width is cached in count. With a width of 1080 and a
     * 300-wide child, the result is 390.
     */
    fun getCenterOffset(): Int {
        val target = this.owner as RecyclerView
        val target2: Int = target.measuredWidth
        if (this.count == 0) {
            val target4: Int = target.childCount
            for (i in 0 until target4) {
                val child: View = target.getChildAt(i)
                if (child.measuredWidth != 0) {
                    this.count = child.measuredWidth;
                    return (target2 - this.count) / 2
                }
            }
        }
        // When no child has been measured yet and count is still zero, this returns half the
        // view's width.
        return (target2 - this.count) / 2
    }

    override fun toString(): String {
        // Only kind 0 has a custom form: the first count ints of buffer, such as "{4, 7, 9}".
        when (kind) {
            0 -> {
                val builder = StringBuilder("{");
                var index : Int = 0
                while (index < count) {
                    if (index != 0) builder.append(", ");
                    builder.append((buffer as IntArray)[index]);
                    index++
                }
                return builder.append('}').toString()
            }

        }
        return super.toString()
    }

    /**
     * Reverse of setStrokeCapValue: ROUND is 1, SQUARE is 2, and everything else is 0.
     */
    fun getStrokeCapValue(): Int {
        return when (((this.owner as Paint).strokeCap)) {
            Paint.Cap.ROUND -> 1
            Paint.Cap.SQUARE -> 2
            else -> 0
        }

    }

    /**
     * Alpha is scaled from 0..1 to 0..255 with rounding, so 0.5 becomes 128.
     */
    fun setAlphaValue(alpha : Float) {
        (owner as Paint).alpha = round(alpha * 255.0f).toInt();
    }

    /**
     * count holds the last mode applied, so repeating the same mode skips the Paint update; the
     * Paint constructor starts it at 3.
     */
    fun setBlendMode(mode : Int) {
        if (count == mode) return;
        count = mode;
        val param : Paint = owner as Paint;
        // Paint has supported blend modes directly since API 29; older versions receive an
        // equivalent PorterDuff transfer mode.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeCompat.IMPL.apply(param, mode)
        } else {
            var xFMode : Xfermode? = PorterDuffXfermode(ColorUtils.toPorterDuffMode(mode));
            param.xfermode = xFMode
        }
    }

    fun setColorValue(color : Long) {
        (owner as Paint).color = ColorUtils.toArgb(color);
    }

    /**
     * Reverse of setStrokeJoinValue: BEVEL is 2, ROUND is 1, and MITER is 0.
     */
    fun getStrokeJoinValue(): Int {
        return when (((this.owner as Paint).strokeJoin)) {
            Paint.Join.BEVEL -> 2
            Paint.Join.ROUND -> 1
            else -> 0
        }

    }

    /**
     * Runs every handler registered for each result's key, stores the result as the entry's
     * latest, and notifies listeners once if any handler asked.
     */
    fun updateBindings(results : List<QueryResult>) {
        var dispatch = false
        val iterator = results.iterator()

        while (iterator.hasNext()) {
            val r = iterator.next() as QueryResult
            val key = r.key
            val entry = (this.buffer as MutableMap<QueryKey, QueryEntry>)[key] as QueryEntry?
            if (entry != null) {
                for (handler in entry.handlers as ArrayList<ResultHandler>) {
                    // Every handler runs even after one returns true, so none of them misses a
                    // result.
                    if (handler.onResult(r)) {
                        dispatch = true
                    }
                }
                // latest is updated even when no handler requested dispatch; results with unknown
                // keys are ignored.
                entry.latest = r
            }
        }
        if (dispatch) {
            notifyListeners()
        }
    }

    /**
     * Each listener in target is called with two nulls, so it learns that something changed but
     * not which result changed.
     */
    fun notifyListeners() {
        val listeners = this.target as HashSet<*>
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next() as QueryListener
            listener.onChanged(null, null)
        }
    }

    /**
     * Returns the reusable array, creating a 12-slot one on first use; reset first moves any tail
     * chunk's array into target.
     */
    fun restart() : Array<Any?> {
        reset();
        var started : Array<Any?>? = target as Array<Any?>?;
        if (started == null) {
            started = arrayOfNulls(12);
            target = started
        }
        return started
    }

    /**
     * Reuses target when it holds at least count slots, otherwise allocates max(count, 12); for
     * example, count 5 with no array gives 12 slots and copies 5.
     */
    fun copyArray(count : Int, lookahead : Array<Any?>?) : Array<Any?> {
        reset();
        val _lookahead : Array<Any?>? = target as Array<Any?>?;
        if (_lookahead == null || _lookahead.size < count) {
            if (count < 12) {
                target = arrayOfNulls(12)
            } else {
                target = arrayOfNulls(count)
            }
        }
        System.arraycopy(lookahead, 0, target as Array<Any?>, 0, count);
        return target as Array<Any?>
    }

    /**
     * The wrapper stays in target while the Paint receives only its inner filter; a null wrapper
     * clears the Paint's filter.
     */
    fun setColorFilterValue(colorFilter: ColorFilterWrapper?) {
        this.target = colorFilter;
        (this.owner as Paint).colorFilter = colorFilter?.filter;
    }

    /**
     * Any nonzero value turns bitmap filtering on.
     */
    fun setFilterBitmapValue(filterBitmap: Int) {
        (this.owner as Paint).isFilterBitmap = filterBitmap != 0;
    }

    fun setShaderValue(shader: Shader?) {
        this.buffer = shader
        (this.owner as Paint).shader = shader
    }

    /**
     * Codes: 0 butt, 1 round, 2 square; any other code falls back to butt.
     */
    fun setStrokeCapValue(strokeCap: Int) {
        (owner as Paint).strokeCap = when (strokeCap) {
            2 -> Paint.Cap.SQUARE
            1 -> Paint.Cap.ROUND
            0 -> Paint.Cap.BUTT
            else -> Paint.Cap.BUTT
        }
    }

    /**
     * A failed override call is logged against the client with code 28, marked as a timeout or a
     * general exception, and then the fallback in buffer runs.
     */
    override fun zza(throwable: Throwable) {
        val billingClient = target as BillingClientCore
        if (throwable is TimeoutException) {
            val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT
            billingClient.logResult(28, BillingConstants.OVERRIDE_FAILURE, reason)
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", throwable)
        } else {
            val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            billingClient.logResult(28, BillingConstants.OVERRIDE_FAILURE, reason)
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", throwable)
        }
        val fallback = buffer as Runnable
        fallback.run()
    }

    /**
     * A positive override value becomes a result that is logged under the code in count and
     * delivered to the consumer; zero or a negative value runs the fallback instead.
     */
    override fun zzb(obj: Any?) {
        val intValue = obj as Int
        val billingClient = target as BillingClientCore
        if (intValue > 0) {
            val num = count
            val result = BillingConstants.newResult(intValue, "Billing override value was set by a license tester.")
            billingClient.logResult(num, result, zzie.LICENSE_TESTER_BILLING_OVERRIDE)
            val consumer = owner as ResultConsumer
            consumer.accept(result)
            return
        }
        val fallback = buffer as Runnable
        fallback.run()
    }

    constructor() {
        kind = 9;
    }

    constructor(type : Int, name: String, list : ArrayList<Any?>, finishedList: ArrayList<Any?>) {
        kind = 1;
        count = type;
        target = name;
        owner = list;
        buffer = finishedList
    }

    /**
     * Fields used by the billing callbacks: count is the log code, owner the consumer, buffer the
     * fallback, and target the client.
     */
    constructor(billingOverrideDataWrapper: BillingClientCore, finishedName: Int, consumer: ResultConsumer, fallback: Runnable) {
        this.kind = 2
        this.count = finishedName
        this.owner = consumer
        this.buffer = fallback
        this.target = billingOverrideDataWrapper
    }

    /**
     * Keeps the RecyclerView and its linear layout manager for centering and paging, and attaches
     * a ScrollListener bound to this wrapper.
     */
    constructor(recyclerView: RecyclerView) {
        kind = 4
        this.owner = recyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        this.target = layoutManager
        recyclerView.j(ScrollListener(this, 0))
    }

    /**
     * Navigation state uses the same field layout as the Bundle constructor: owner id, count
     * destination, buffer arguments, target saved state.
     */
    constructor(entry: EntryRecord, numParsed: Int) {
        this.kind = 6
        this.owner = entry.entryId
        this.count = numParsed
        val callback = entry.holder
        this.buffer = callback.arguments()
        val bundle = a_2.i()
        this.target = bundle
        (callback.stateController as StateController).save(bundle)
    }

    constructor(itemView : Paint) {
        kind = 8;
        owner = itemView;
        count = 3
    }

    /**
     * target and buffer are int arrays of the given length, and toString prints buffer up to
     * count.
     */
    constructor(length : Int) {
        kind = 0;
        target = IntArray(length);
        buffer = IntArray(length);
        owner = arrayOfNulls<IndexedEntry>(length)
    }

    /**
     * Reads back the four navigation state keys into the same fields that the EntryRecord
     * constructor fills.
     */
    constructor(bundle: Bundle) {
        kind = 6
        owner = e_2.u(bundle, "nav-entry-state:id")
        count = e_2.q(bundle, "nav-entry-state:destination-id")
        buffer = e_2.s(bundle, "nav-entry-state:args")
        target = e_2.s(bundle, "nav-entry-state:saved-state")
    }

    /**
     * Both count and the connection-wide chunk in target start with a window of 65535 bytes, and
     * that chunk uses this wrapper as its controller.
     */
    constructor(bpcClient : ChunkQueue, preceding : ChunkSink) {
        kind = 3;
        owner = bpcClient;
        buffer = preceding;
        count = 65535
        target = BufferChunk(this, 0, 65535, null)
    }

    /**
     * target keeps all properties in order. The name map in buffer skips injection-only ones, and
     * it also holds aliases when hasRequiredProps is true.
     */
    constructor(ctxt : DeserializationContext, src : BeanDeserializer, propsOrdered: Array<PropertyDeserializer>, allowPropertiesWithoutCreator : Boolean, hasRequiredProps: Boolean) {
        kind = 7;
        val config = ctxt.config;
        owner = src
        if (allowPropertiesWithoutCreator) {
            val locale = config.base.locale
            buffer = LocaleMap(locale);
        } else {
            buffer = HashMap<String, PropertyDeserializer?>()
        }
        var px = propsOrdered.size;
        count = px;
        target = arrayOfNulls<PropertyDeserializer>(px);
        var i : Int = 0;
        if (hasRequiredProps) {
            for (prop in propsOrdered) {
                if (prop.isInjectionOnly()) continue;
                // Aliases are resolved once through the introspector and cached on the property,
                // with an empty list when none are found.
                var al : List<NamedProperty>? = prop.aliases;
                if (al == null) {
                    val introspector = config.introspector();
                    if (introspector != null) {
                        val anno = prop.findMember();
                        if (anno != null)
                            al = introspector.findAliases(anno);
                    }
                    if (al == null)
                        al = Collections.emptyList<NamedProperty>();
                    prop.aliases = al;
                }
                if (al!!.isEmpty()) continue;
                for (pid in al)
                    (buffer as HashMap<String,PropertyDeserializer?>).put(pid.simpleName, prop);
            }
        }
        // Primary names are added after aliases, so a primary name wins when it collides with an
        // alias.
        while (i < px) {
            val prop = propsOrdered[i];
            (target as Array<PropertyDeserializer>)[i] = prop;
            if (!prop.isInjectionOnly()) {
                (buffer as HashMap<String, PropertyDeserializer?>).put(prop.propertyName.simpleName, prop)
            }
            i++;

        }
    }

    constructor(store : ResultStore) {
        kind = 5;
        target = HashSet<Any?>();
        count = 1;
        owner = store;
        buffer = HashMap<Any?, Any?>();
        store.bindings = this
    }

    /**
     * The builder is sized by count, the number of ordered properties.
     */
    fun newInstance(parser: InputParser, ctxt: DeserializationContext, propName: PropertyInfo?): InstanceBuilder { return InstanceBuilder(parser, ctxt, count, propName) }


    companion object {
        @JvmStatic
        fun create(ctxt : DeserializationContext, src : BeanDeserializer, propsOrdered: Array<PropertyDeserializer>,
                   hasViews: Boolean) : PaintWrapper {
            // Gives each property a value handler found through the context unless it already has
            // one, and leaves the input array unchanged.
            var i: Int = propsOrdered.size;
            var arrayOfNulls = arrayOfNulls<PropertyDeserializer>(i)
            for (i_2 in 0 until i) {
                val key = propsOrdered[i_2];
                if (!key.hasValueHandler()) {
                    val bpc = ctxt.findValueHandler(key.type, key);
                    arrayOfNulls[i_2] = key.withValueHandler(bpc)
                } else {
                    arrayOfNulls[i_2] = key
                }
            }

        // hasViews goes in as the locale-map flag, and false skips alias collection.
        return PaintWrapper(ctxt, src, arrayOfNulls as Array<PropertyDeserializer>, hasViews, false)
    }

    }
}
