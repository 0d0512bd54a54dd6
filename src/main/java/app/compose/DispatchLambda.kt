/*
 * Packs many small two-argument callbacks into one Function2, where the integer kind picks the
 * behavior and captured holds the one object that callback works on. invoke casts p1, p2 and
 * captured to whatever types the chosen branch expects, so each kind must be paired with matching
 * arguments or a ClassCastException follows. Most branches do one of three things: pass a Composer
 * on to composable content with newly computed changed flags, compute a packed layout offset, or
 * react to a set of changed snapshot objects by recording or forwarding it. Other branches match
 * rectangles, build bottom-sheet anchors, check saveability, fold modifiers, log fragment events
 * and test a transition phase.
 */
package app.compose

import android.app.Activity
import android.graphics.RectF
import anchors.MapAnchors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.G_2
import channels.ChangeChannel
import containers.ContainerContent
import editing.EditorState
import geometry.Point
import graphics.ColorUtils
import graphics.DrawCanvas
import input.InputContent
import input.InputLayout
import input.PointerTracker
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import layers.DrawLayer
import material.Label
import material.TextBlock
import matching.RectMatcher
import model.ScreenModel
import modifiers.BoxAlign
import modifiers.ComposedElement
import modifiers.ComposedModifiers
import modifiers.ModifierCompanion
import modifiers.ModifierElement
import modifiers.VerticalAlign
import nodes.Coordinator
import nodes.NodeOwners
import nodes.ObserverCallbacks
import app.spay.ShowDetailsAction
import outline.OutlinedCalls
import packing.OffsetPacking
import platform.ContentHolder
import platform.OwnerView
import pointer.PointerInput
import popup.DialogHost
import popup.PopupHost
import ru.fp.sdk.corext.CallScreeningService
import ru.fp.sdk.corext.ContextAction
import ru.fp.sdk.corext.FragmentCallback
import ru.fp.sdk.corext.FragmentWatcher
import runtime.ComposeNodes
import runtime.ComposerImpl
import runtime.ObserverCallback
import runtime.RecompositionScheduler
import runtime.SchedulerState
import runtime.StateHolder
import saveable.SaveScope
import screens.ScreenContent
import sheet.SheetController
import sheet.SheetMeasure
import sheet.SheetPosition
import snapshots.SnapshotHandle
import snapshots.StateObserver
import snapshots.TrackedState
import transitions.ExitTracker
import transitions.TransitionPhase
import units.Direction
import units.PackedConstraints
import units.PackedOffset
import units.PackedSize
import wrappers.SetWrapper

/**
 * captured is cast to a different type in each branch, and kind alone decides which cast applies.
 * Any kind without its own branch, including values outside 0 to 23, falls to the last branch.
 */
class DispatchLambda(val captured: Any?, val kind: Int) :
    Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {
    /**
     * The middle Int is dropped; only captured and kind reach the primary constructor.
     */
    constructor(captured: Any?, unused: Int, kind: Int) : this(captured, kind)
    /**
     * Wrapping a plain Function2 always selects kind 16, so invoke first runs the wrapped function
     * and then checks its list result for saveability.
     */
    constructor(fn: Function2<*, *, *>) : this(fn as Any?, 16)

    /**
     * The result type depends on kind: Boolean, Unit, PackedOffset, Pair, Modifier, a list or
     * null. The Any? return type is what lets one class serve all of them.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Both numbers are converted to Float and passed to a block launched in the node's
            // coroutine scope. true is returned as soon as launch returns, without waiting for the
            // block to finish.
            0 -> {
                val x = (p1 as Number).toFloat()
                val y = (p2 as Number).toFloat()
                val node = captured as GestureNode
                node.scope().launch(block = LaunchBlock(node, x, y, null))
                true
            }
            1 -> {
                // This branch and the other composable-content branches unbox the incoming changed
                // int but do not forward it. The callee gets ComposeNodes.updateChangedFlags(1)
                // instead.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                BoxContent.content(captured as Modifier, composer, ComposeNodes.updateChangedFlags(1))
                Unit
            }
            2 -> {
                // Only the low 32 bits of the packed size are used, as the available height.
                val size = (p1 as PackedSize).packed
                val direction = p2 as Direction
                // The vertical aligner places zero-height content inside that height, and its
                // result becomes the y part of an offset whose x is fixed at 0. For example, a
                // packed size whose low word is 100 gives an offset of (0, align(0, 100)).
                val offset = OffsetPacking.pack(0, (captured as VerticalAlign).align(0, (size and 0xffffffffL).toInt()))
                PackedOffset(offset)
            }
            3 -> {
                val size = (p1 as PackedSize).packed
                val direction = p2 as Direction
                // Box alignment gets a zero content size, the full packed size and the layout
                // direction, so the offset places a zero-sized item inside the available area.
                val offset = (captured as BoxAlign).align(0L, size, direction)
                PackedOffset(offset)
            }
            4 -> {
                val canvas = p1 as DrawCanvas
                val layer = p2 as DrawLayer
                // Drawing happens only while the layout node is attached. The draw block runs
                // inside observeReads, so state it reads is tracked against this coordinator with
                // the onCommit callback.
                val coordinator = captured as Coordinator
                val layoutNode = coordinator.layoutNode
                if (layoutNode.isAttached()) {
                    val snapshotObserver = (NodeOwners.requireOwner(layoutNode) as OwnerView).snapshotObserver
                    val sharedState = Coordinator.sharedState
                    snapshotObserver.observeReads(coordinator, ObserverCallbacks.onCommit, ObservedBlock(coordinator, canvas, layer, 3))
                    coordinator.drawSkipped = false
                } else {
                    // A detached node is not drawn; drawSkipped records that so the skip is
                    // visible to code reading the coordinator.
                    coordinator.drawSkipped = true
                }
                Unit
            }
            5 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Unlike the other content branches, this one passes updateChangedFlags(7) rather
                // than updateChangedFlags(1).
                ScreenContent.render(captured as ScreenModel, composer, ComposeNodes.updateChangedFlags(7))
                Unit
            }
            6 -> {
                val composer = p1 as Composer
                // When the low two bits of the changed int equal 2 and the composer is skipping,
                // the whole group is skipped rather than recomposing the content.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ContentHolder).content(composer, 0)
                }
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (captured as ComposeView).Content(composer, ComposeNodes.updateChangedFlags(1))
                Unit
            }
            8 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                InputContent.render(captured as EditorState, composer, ComposeNodes.updateChangedFlags(1))
                Unit
            }
            9 -> {
                val event = p1 as PointerInput
                // Only the packed position reaches the tracker; the pointer event itself is not
                // consulted.
                val position = (p2 as Point).packed
                (captured as PointerTracker).onMove(position)
                Unit
            }
            10 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (captured as InputLayout).content(composer, ComposeNodes.updateChangedFlags(1))
                Unit
            }
            11 -> {
                val composer = p1 as Composer
                // This uses the same skip test as kind 6. Otherwise the label's text is shown with
                // every other TextBlock parameter left at the values passed here.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextBlock.text((captured as Label).text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                Unit
            }
            12 -> {
                val first = p1 as RectF
                val second = p2 as RectF
                val matcher = captured as RectMatcher
                val firstBox = ColorUtils.toRect(first)
                val secondBox = ColorUtils.toRect(second)
                val matches: Boolean
                // Mode 11 accepts any overlap between the two boxes. Every other mode requires the
                // center of the first box to lie inside the second, with left and top inclusive
                // and right and bottom exclusive. For example, a box from 0,0 to 10,10 has center
                // 5,5: it matches a second box from 5,5 to 20,20 but not one from 0,0 to 5,5.
                when (matcher.mode) {
                    11 -> {
                        matches = firstBox.intersects(secondBox)
                    }
                    else -> {
                        val center = firstBox.center()
                        matches = Point.xOf(center) >= secondBox.left && Point.xOf(center) < secondBox.right &&
                            Point.yOf(center) >= secondBox.top && Point.yOf(center) < secondBox.bottom
                    }
                }
                matches
            }
            13 -> {
                val size = (p1 as PackedSize).packed
                // The anchors come from the constraint's maximum height and the measured sheet
                // size. The result is a Pair of the anchors and the position the sheet should
                // settle at.
                val height = PackedConstraints.maxHeight((p2 as PackedConstraints).packed).toFloat()
                val controller = captured as SheetController
                val measure = SheetMeasure(height, size, controller)
                val map: MutableMap<SheetPosition, Float> = LinkedHashMap()
                val hidden = SheetPosition.Hidden
                val layoutHeight = measure.layoutHeight
                // Hidden is always anchored at the full layout height, so it is always present as
                // the last fallback target.
                map[hidden] = layoutHeight
                val sheetHeight = (measure.sheetSize and 0xffffffffL).toInt()
                val sheetHeightFloat = sheetHeight.toFloat()
                // PartiallyExpanded exists only when the sheet is taller than half the layout.
                // With layoutHeight 1000, a 600-high sheet gets PartiallyExpanded at 500 and
                // Expanded at 400. A 300-high sheet gets only Expanded, at 700.
                if (sheetHeightFloat > layoutHeight / 2) {
                    map[SheetPosition.PartiallyExpanded] = layoutHeight / 2.0f
                }
                // A zero-height sheet gets no Expanded anchor. A sheet taller than the layout has
                // its Expanded offset clamped to 0.
                if (sheetHeight != 0) {
                    map[SheetPosition.Expanded] = Math.max(0.0f, layoutHeight - sheetHeightFloat)
                }
                val anchors = MapAnchors(map)
                val current = (controller.draggable.currentState as StateHolder).value as SheetPosition
                var target: SheetPosition
                // The current state's ordinal picks the target, falling back toward Hidden when
                // the wanted anchor is missing. Ordinal 1 falls back from Expanded to Hidden;
                // ordinal 2 tries PartiallyExpanded, then Expanded, then Hidden.
                when (current.ordinal) {
                    0 -> {
                        target = SheetPosition.Hidden
                    }
                    1 -> {
                        target = SheetPosition.Expanded
                        if (!map.containsKey(target)) {
                            target = SheetPosition.Hidden
                        }
                    }
                    2 -> {
                        target = SheetPosition.PartiallyExpanded
                        if (!map.containsKey(target)) {
                            target = SheetPosition.Expanded
                            if (!map.containsKey(target)) {
                                target = SheetPosition.Hidden
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Pair(anchors, target)
            }
            14 -> {
                var continuation: Any? = null
                val set = p1 as Set<*>
                val snapshot = p2 as SnapshotHandle
                val scheduler = captured as RecompositionScheduler
                // Changes are recorded under stateLock only when the scheduler state compares at
                // or after Idle. In any earlier state the whole notification is dropped and no
                // continuation is resumed.
                synchronized(scheduler.stateLock) {
                    if ((scheduler.state.value as SchedulerState).compareTo(SchedulerState.Idle) >= 0) {
                        val changed = scheduler.changedObjects
                        // TrackedState elements are kept only when isReadIn(1) holds; every other
                        // element is added as it is.
                        if (set is SetWrapper) {
                            val flatSet = set.backing
                            val elements = flatSet.elements
                            val metadata = flatSet.metadata
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                // Walks the packed metadata words; each byte below 0x80 marks a used slot.
                                while (true) {
                                    var slot = metadata[i]
                                    // A word is scanned only when its eight bytes are not all
                                    // empty or deleted markers, so words with no used slot are
                                    // skipped cheaply.
                                    if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // (i - lastIndex).inv() ushr 31 is 0 while i is below
                                        // lastIndex and 1 when i equals it. So count is 8 for
                                        // earlier words and 7 for the last one; with lastIndex 2,
                                        // words 0 and 1 give 8 and word 2 gives 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // Byte j of word i describes the element at index
                                                // i*8+j.
                                                val element = elements[(i shl 3) + j]
                                                if (element !is TrackedState || element.isReadIn(1)) {
                                                    changed.add(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) break
                                    }
                                    if (i == lastIndex) break
                                    i++
                                }
                            }
                        } else {
                            for (element in set) {
                                if (element is TrackedState && !element.isReadIn(1)) {
                                    continue
                                }
                                changed.add(element)
                            }
                        }
                        // The continuation is taken under the lock but resumed only after the lock
                        // is released, so resumed code never runs while stateLock is held.
                        continuation = scheduler.nextContinuationLocked()
                    }
                }
                if (continuation != null) {
                    (continuation as CancellableContinuation<Unit>).resume(Unit)
                }
                Unit
            }
            15 -> {
                // The whole set is offered to the channel at most once. This happens as soon as
                // any element is not a TrackedState or is read in 4; if no element qualifies,
                // nothing is offered.
                val set = p1 as Set<*>
                val snapshot = p2 as SnapshotHandle
                if (set is SetWrapper) {
                    val flatSet = set.backing
                    val elements = flatSet.elements
                    val metadata = flatSet.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        // Walks the packed metadata words; each byte below 0x80 marks a used slot.
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((0xffL and slot) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        if (element !is TrackedState || element.isReadIn(4)) {
                                            (captured as ChangeChannel).offer(set)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) break
                            }
                            if (i == lastIndex) break
                            i++
                        }
                    }
                    return Unit
                }
                // Sets that are not wrapped go through the same test with a plain iterator. An
                // empty collection returns at once.
                val iterable = set as Iterable<*>
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return Unit
                }
                val iterator = iterable.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    if (element is TrackedState && !element.isReadIn(4)) {
                        continue
                    }
                    (captured as ChangeChannel).offer(set)
                    return Unit
                }
                Unit
            }
            16 -> {
                val scope = p1 as SaveScope
                // The wrapped function produces the list. Each non-null item must pass the
                // registry's canBeSaved check, or an IllegalArgumentException is thrown. When the
                // scope has no registry, items go unchecked.
                val list = (captured as Function2<Any?, Any?, Any?>).invoke(scope, p2) as List<*>
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item != null) {
                        val registry = scope.registry
                        if (registry == null) continue
                        if (!registry.canBeSaved(item)) {
                            throw IllegalArgumentException("item can't be saved")
                        }
                    }
                }
                // An empty list yields null; otherwise a new ArrayList copy is returned.
                if (list.isEmpty()) null else ArrayList(list)
            }
            17 -> {
                val set = p1 as Set<*>
                val snapshot = p2 as SnapshotHandle
                val observer = captured as StateObserver
                // pending may hold null, a single Set or a List of sets. The outer loop rebuilds
                // the merged value from whatever it currently holds.
                val pending = observer.pendingChanges
                while (true) {
                    val old = pending.get()
                    // Merges into pending. Null becomes the set itself. A single Set becomes the
                    // list [old, set]. For a List, the new set is put after the old entries.
                    val updated: Any = if (old == null) {
                        set
                    } else if (old is Set<*>) {
                        listOf(old, set)
                    } else if (old !is List<*>) {
                        // Any other stored type is treated as an error.
                        ComposeNodes.throwError("Unexpected notification")
                        throw NullPointerException()
                    } else {
                        val oldChanges = old as Collection<Any?>
                        oldChanges + listOf<Any?>(set)
                    }
                    do {
                        // Only after a successful swap is drainChanges consulted. When it returns
                        // true, the executor is handed an ObserverCallback of kind 6 to run.
                        if (pending.compareAndSet(old, updated)) {
                            if (StateObserver.drainChanges(observer)) {
                                (observer.onChangedExecutor as Function1<Any?, Any?>).invoke(ObserverCallback(observer, 6))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
                Unit
            }
            18 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (captured as PopupHost).content(composer, ComposeNodes.updateChangedFlags(1))
                Unit
            }
            19 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (captured as DialogHost).content(composer, ComposeNodes.updateChangedFlags(1))
                Unit
            }
            20 -> {
                // Folds one element onto the accumulated modifier chain. A ComposedElement is
                // first expanded by calling its factory with the Modifier companion and the
                // captured composer, then materialized before being chained.
                val modifier = p1 as Modifier
                var element: Modifier = p2 as ModifierElement
                val composer = captured as Composer
                if (element is ComposedElement) {
                    val factory = element.factory
                    element = ComposedModifiers.materialize(
                        composer,
                        (factory as Function3<Any?, Any?, Any?, Any?>).invoke(ModifierCompanion.instance, composer, 0) as Modifier
                    )
                }
                modifier.then(element)
            }
            21 -> {
                val key = p1 as String
                val value = p2 as String
                val action = captured as ContextAction
                // The key and value are wrapped in a ShowDetailsAction and handed to the action's
                // executor instead of being handled inside invoke.
                action.executor.execute(ShowDetailsAction(action, key, null, 18))
                Unit
            }
            22 -> {
                val activity = p1 as Activity
                val fragment = p2 as G_2
                val events = CallScreeningService.events
                val tagBytes = byteArrayOf(70, 76, 59, 85, 94, 114, 9, 30, 97, -16, 33, 5, 103, -1, -102, 109, -108, -17, 0, 101,
                    50, 48, -41, -49, 110, -50, -83, -122, 13, 116, 91, 9, 99, 76, 125, 102, -110, 105, 36, -57,
                    -71, 102, -115, 58, -75, 101, 44, 25, 99, -9, 32, -84, 121, -41, 118, -18, -29, 99, -7, -97,
                    -45, 108, 17, 31, 56, 101, 45, 56, 72, 121, 123, 5, -114, 97, -37, 42, -33, 110, 27, -85,
                    -100, 5, 100, 108, 101, 114)
                val tagSteps = listOf(4, 2, 3, 2, 3, 4, 4, 3, 3, 3, 3, 2, 3, 4, 3, 3, 2, 4, 3, 4)
                val tagDecoded = ArrayList<Byte>()
                var tagIndex = 0
                var tagStep = 0
                // Rebuilds the byte sequence, skipping ahead by the listed steps.
                while (tagIndex < 86) {
                    tagIndex = OutlinedCalls.appendByte(tagBytes[tagIndex], tagDecoded, tagIndex, 1)
                    if (tagStep < tagSteps.size) {
                        tagIndex += tagSteps[tagStep]
                        tagStep++
                    }
                }
                // The log tag and message prefix are rebuilt from byte arrays with step lists, the
                // same way. The fragment's simple class name is appended to the message.
                val tag = String(tagDecoded.toByteArray(), Charsets.UTF_8)
                val builder = StringBuilder()
                val messageBytes = byteArrayOf(70, 115, -11, 119, 42, 114, 29, 63, -88, -17, 97, -122, -51, 103, 97, -24, 109, -16,
                    -111, 101, 107, 77, -63, 64, 110, 40, 44, 81, 14, 116, -28, 104, 95, -27, 32, -63, 96, 47,
                    127, 114, 74, 56, 101, -31, 42, 115, 108, -117, -49, 117, -28, 115, 23, 109, -105, -20, 101,
                    67, -44, 25, 100, -84, -117, 61, -48, 58, 81, 16, -30, 3, 32, 28, 88, -24)
                val messageSteps = listOf(4, 4, 2, 2, 2, 4, 4, 4, 4, 2, 2, 3, 3, 2, 3, 4, 4, 3)
                val messageDecoded = ArrayList<Byte>()
                var messageIndex = 0
                var messageStep = 0
                while (messageIndex < 74) {
                    messageIndex = OutlinedCalls.appendByte(messageBytes[messageIndex], messageDecoded, messageIndex, 1)
                    if (messageStep < messageSteps.size) {
                        messageIndex += messageSteps[messageStep]
                        messageStep++
                    }
                }
                CallScreeningService.log(
                    tag,
                    builder.append(String(messageDecoded.toByteArray(), Charsets.UTF_8)).append(fragment.javaClass.simpleName).toString(),
                    false
                )
                // The callback is read from the registry's flow value at call time. When none is
                // set, the event is only logged.
                val callback = (captured as FragmentWatcher).registry.callbackFlow.value as FragmentCallback?
                if (callback != null) {
                    callback.onFragmentEvent(activity, fragment)
                }
                Unit
            }
            23 -> {
                val current = p1 as TransitionPhase
                val target = p2 as TransitionPhase
                val postExit = TransitionPhase.PostExit
                // Returns true only when both phases are PostExit and the tracker's transition is
                // not busy.
                current == postExit && target == postExit && !(captured as ExitTracker).transition.busy
            }
            else -> {
                // Every kind not matched above lands here and treats captured as ContainerContent,
                // passing updateChangedFlags(1) like the other content branches.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (captured as ContainerContent).content(composer, ComposeNodes.updateChangedFlags(1))
                Unit
            }
        }
    }
}
