package holders

/** Holds the handler a suspend block calls. */
class HandlerHolder(val handler: Any)
