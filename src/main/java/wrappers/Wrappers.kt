package wrappers

import java.io.Serializable

/** Something that can be put into saved state, directly or in a wrapper. */
interface Wrappable

/** Wraps a value that is Serializable itself. */
class SerializableWrapper(val value: Serializable) : Wrappable, Serializable

/** Holds a value that is not Serializable by reference. */
class ObjectWrapper : Wrappable {
    var delegate: Wrappable? = null
}
