package serialization

/**
 * The name a value has in JSON: Jackson's JsonProperty.
 */
typealias NamedArg = com.fasterxml.jackson.annotation.JsonProperty
