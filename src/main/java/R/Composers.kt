@file:OptIn(InternalComposeApi::class)

package R

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

/**
 * The composer as the compiled screens take it, with the short names they call its members by.
 */
typealias p = Composer

/** startRestartGroup */
fun p.S(key: Int): Composer = startRestartGroup(key)

/** endRestartGroup */
fun p.r(): ScopeUpdateScope? = endRestartGroup()

/** The block that recomposes the scope: its updateScope. */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.d: Any?
    get() = null
    set(block) = updateScope(block as (Composer, Int) -> Unit)

/** startReplaceGroup */
fun p.Q(key: Int) = startReplaceGroup(key)

/** The end of a node (true, endNode) or of a replace group (false, endReplaceGroup). */
fun p.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** rememberedValue */
fun p.G(): Any? = rememberedValue()

/** updateRememberedValue */
fun p.a0(value: Any?) = updateRememberedValue(value)

/** apply: runs block on the node being made with value. */
fun p.b(value: Any?, block: D0.h_2) = apply<Any?, Any?>(value, block)

/** changed, by equality */
fun p.f(value: Any?): Boolean = changed(value)

/** changed, of a Boolean */
fun p.g(value: Boolean): Boolean = changed(value)

/** changedInstance */
fun p.h(value: Any?): Boolean = changedInstance(value)

/** skipping */
fun p.x(): Boolean = skipping

/** skipToGroupEnd */
fun p.K() = skipToGroupEnd()

/** consume */
fun <T> p.k(local: CompositionLocal<T>): T = consume(local)

/** startReusableNode */
fun p.U() = startReusableNode()

/** createNode */
fun <T> p.l(factory: () -> T) = createNode(factory)

/** useNode */
fun p.d0() = useNode()

/** currentCompositionLocalMap */
fun p.m(): CompositionLocalMap = currentCompositionLocalMap

/** inserting */
val p.O: Boolean get() = inserting

/** compoundKeyHash */
val p.P: Int get() = compoundKeyHash
