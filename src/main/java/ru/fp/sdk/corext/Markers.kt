package ru.fp.sdk.corext

/** A value with one shared instance ([DefaultInstance]). */
interface Marker

/** A provider of values ([DefaultProvider]). */
interface ValueProvider

/** A reading the device check keeps ([SevenDoubleValue]). */
interface Value

/** An entry of a source; [TimedSource] adds its time and payload. */
interface Entry

/** What a [TimedSource] carries. */
interface Payload

/** The owner of a [ChannelPair]. */
interface Dispatcher
