package ru.evtatia.sdk.auth.auxToken.impl

/** What a screen's store is built with: the one dependency its steps need. */
class AuxTokenParams(val dependency: Any?)
