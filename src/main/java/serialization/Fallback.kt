package serialization

/**
 * The enum constant that JSON names outside the enum read as: Jackson's JsonEnumDefaultValue.
 */
typealias Fallback = com.fasterxml.jackson.annotation.JsonEnumDefaultValue
