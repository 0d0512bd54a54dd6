package D0

/** A node setter (as ComposeUiNode's SetCompositeKeyHash): the node, then the value. */
typealias h_2 = Function2<Any?, Any?, Unit>
