/*
 * Applies one of many small single-argument transforms chosen by the kind given at construction,
 * casting the input to whatever that branch expects. The branches cover serializer lookup, JSON
 * descriptor and text building, navigation graph queries, context unwrapping, query ordering keys
 * and the logging of billing callback errors. Several branches only check the input's type and
 * return Unit or null, so they act as typed no-op callbacks. Only kind 1 reaches the final return,
 * handing the input back unchanged.
 */
package app.dispatch

import android.content.Context
import android.content.ContextWrapper
import android.util.Log

import androidx.lifecycle.m0_2

import app.animation.TransitionScope
import app.billing.CallbackResult
import app.core.ValuePair
import app.coroutines.ContextElement
import app.flow.ScopedElement
import app.json.DeferredDescriptor
import app.json.JsonValue
import app.json.text.JsonQuoting
import app.layout.PrimaryLayout
import app.layout.SecondaryLayout
import app.layout.TertiaryLayout
import app.lifecycle.CreationData
import app.navigation.BackStackViewModel
import app.navigation.Destination
import app.navigation.DestinationGraph
import app.navigation.NavEntry
import app.navigation.OptionsBuilder
import app.navigation.compose.ComposeDestination
import app.navigation.compose.DialogDestination
import app.navigation.compose.EntryStateViewModel
import app.navigation.graph.DestinationTree
import app.providers.DescriptorSupplier
import app.query.Direction
import app.query.Ordering
import app.query.Stage
import app.query.functions.ParamsExpression
import app.serialization.PolymorphicTypeSerializer
import app.serialization.adapters.SerializerAdapters
import app.serialization.descriptors.DescriptorBuilder
import app.serialization.lookup.SerializerLookup
import app.serialization.support.SerialSupport

import kotlin.reflect.KClass

// Maps a single value according to [kind].
class ValueMapper(val kind: Int) : (Any?) -> Any? {

    @Suppress("UNUSED_VARIABLE")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> return (input as Sequence<*>).iterator()
            // Kind 1 is the identity mapping: it leaves the when block and returns input from the
            // end.
            1 -> { }
            // Acts as a null predicate, returning true only for null.
            2 -> return input == null
            3 -> {
                val error = (input as CallbackResult).error
                // The three billing branches differ only in the handler named in the log message;
                // a null error logs nothing, and each of them returns Unit.
                if (error != null) {
                    Log.e("IN_APP_PURCHASE", "userSelectedalternativeBilling handler error: $error")
                }
                return Unit
            }
            4 -> {
                val error = (input as CallbackResult).error
                if (error != null) {
                    Log.e("IN_APP_PURCHASE", "onBillingServiceDisconnected handler error: $error")
                }
                return Unit
            }
            5 -> {
                val error = (input as CallbackResult).error
                if (error != null) {
                    Log.e("IN_APP_PURCHASE", "onPurchaseUpdated handler error: $error")
                }
                return Unit
            }
            // The safe cast maps a ContextElement that is not a ScopedElement to null instead of
            // throwing.
            6 -> return (input as ContextElement) as? ScopedElement
            7 -> {
                input as ValuePair
                return null
            }
            8 -> {
                input as ValuePair
                val size = PrimaryLayout.size
                return null
            }
            9 -> {
                input as ValuePair
                val size = SecondaryLayout.size
                return null
            }
            10 -> {
                input as ValuePair
                val size = TertiaryLayout.size
                return null
            }
            // Returns the constant 300L and never looks at the input.
            11 -> return 300L
            12 -> {
                val kClass = input as KClass<*>
                // Falls back to a PolymorphicTypeSerializer only when no serializer is found and
                // the class is an interface type; otherwise the result is null.
                return SerializerLookup.find(kClass)
                    ?: if (SerialSupport.isInterfaceType(kClass)) PolymorphicTypeSerializer(kClass) else null
            }
            13 -> {
                val kClass = input as KClass<*>
                val serializer = SerializerLookup.find(kClass)
                    ?: if (SerialSupport.isInterfaceType(kClass)) PolymorphicTypeSerializer(kClass) else null
                // Uses the same lookup as kind 12, but a found serializer is wrapped to accept
                // null, while a missing one still yields null rather than a wrapper.
                return if (serializer != null) SerializerAdapters.nullable(serializer) else null
            }
            14 -> return (input as Stage).toValue()
            15 -> {
                val builder = input as DescriptorBuilder
                // Each of the five JSON element kinds gets a DeferredDescriptor over a
                // DescriptorSupplier, using kinds 13 to 17 in order, instead of a descriptor built
                // here.
                DescriptorBuilder.element(builder, "JsonPrimitive", DeferredDescriptor(DescriptorSupplier(13)))
                DescriptorBuilder.element(builder, "JsonNull", DeferredDescriptor(DescriptorSupplier(14)))
                DescriptorBuilder.element(builder, "JsonLiteral", DeferredDescriptor(DescriptorSupplier(15)))
                DescriptorBuilder.element(builder, "JsonObject", DeferredDescriptor(DescriptorSupplier(16)))
                DescriptorBuilder.element(builder, "JsonArray", DeferredDescriptor(DescriptorSupplier(17)))
                return Unit
            }
            16 -> {
                val entry = input as Map.Entry<*, *>
                val key = entry.key as String
                val element = entry.value as JsonValue
                val builder = StringBuilder()
                // Renders one object member: the key goes through JsonQuoting.appendQuoted,
                // followed by a colon and the element's toString with no spacing.
                JsonQuoting.appendQuoted(builder, key)
                return builder.append(':').append(element).toString()
            }
            17 -> {
                input as Boolean
                return Unit
            }
            18 -> {
                val context = input as Context
                // Kinds 18 and 19 return the base context of a ContextWrapper and null for any
                // other Context, so a caller can step outward until it gets null.
                return if (context is ContextWrapper) context.baseContext else null
            }
            19 -> {
                val context = input as Context
                return if (context is ContextWrapper) context.baseContext else null
            }
            20 -> {
                input as CreationData
                return BackStackViewModel()
            }
            21 -> return (input as Destination).parent
            22 -> {
                val destination = input as Destination
                var result: Any? = null
                if (destination is DestinationGraph) {
                    val nodes = destination.nodes
                    // Only a graph yields a node, the one found under its start id; every other
                    // destination maps to null.
                    result = nodes.findNode(nodes.startId)
                }
                return result
            }
            23 -> {
                (input as OptionsBuilder).singleTop = true
                return Unit
            }
            24 -> {
                input as Float
                return Unit
            }
            25 -> return EntryStateViewModel(m0_2.d(input as CreationData))
            26 -> return (input as NavEntry).id
            27 -> {
                val destination = ((input as TransitionScope).targetState() as NavEntry).destination as ComposeDestination
                val defaultId = Destination.DEFAULT_ID
                // Walks the hierarchy; neither destination type contributes anything here.
                for (node in DestinationTree.hierarchy(destination)) {
                    if (node is ComposeDestination) {
                        continue
                    }
                    if (node is DialogDestination) {
                        continue
                    }
                }
                return null
            }
            28 -> {
                val ordering = input as Ordering
                // Any direction other than ASCENDING maps to desc. The suffix is appended with no
                // separator, so an expression key of price sorted descending gives pricedesc.
                val suffix = if (ordering.direction == Direction.ASCENDING) "asc" else "desc"
                return ordering.expression.key() + suffix
            }
            else -> return ParamsExpression(input as List<*>, 4)
        }
        // Reached only by kind 1; every other branch returns or throws before this point.
        return input
    }
}
