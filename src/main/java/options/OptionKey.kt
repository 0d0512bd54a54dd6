package options

/** A named option key (`InternalStubs.internalStubType`). */
class OptionKey(val name: String)
