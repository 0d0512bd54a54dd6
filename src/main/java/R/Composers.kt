@file:OptIn(InternalComposeApi::class)

package R

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

/** startRestartGroup */
fun Composer.S(key: Int): Composer = startRestartGroup(key)

/** endRestartGroup */
fun Composer.r(): ScopeUpdateScope? = endRestartGroup()

/** The block that recomposes the scope: its updateScope. */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.d: Any?
    get() = null
    set(block) = updateScope(block as (Composer, Int) -> Unit)

/** startReplaceGroup */
fun Composer.Q(key: Int) = startReplaceGroup(key)

/** The end of a node (true, endNode) or of a replace group (false, endReplaceGroup). */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** rememberedValue */
fun Composer.G(): Any? = rememberedValue()

/** updateRememberedValue */
fun Composer.a0(value: Any?) = updateRememberedValue(value)

/** apply: runs block on the node being made with value. */
fun Composer.b(value: Any?, block: Function2<Any?, Any?, Unit>) = apply<Any?, Any?>(value, block)

/** changed, by equality */
fun Composer.f(value: Any?): Boolean = changed(value)

/** changed, of a Boolean */
fun Composer.g(value: Boolean): Boolean = changed(value)

/** changedInstance */
fun Composer.h(value: Any?): Boolean = changedInstance(value)

/** skipping */
fun Composer.x(): Boolean = skipping

/** skipToGroupEnd */
fun Composer.K() = skipToGroupEnd()

/** consume */
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)

/** startReusableNode */
fun Composer.U() = startReusableNode()

/** createNode */
fun <T> Composer.l(factory: () -> T) = createNode(factory)

/** useNode */
fun Composer.d0() = useNode()

/** currentCompositionLocalMap */
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

/** inserting */
val Composer.O: Boolean get() = inserting

/** compoundKeyHash */
val Composer.P: Int get() = compoundKeyHash
