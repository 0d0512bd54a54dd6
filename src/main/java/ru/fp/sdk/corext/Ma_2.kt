package ru.fp.sdk.corext

/**
 * State of the component holder's event handling.
 */
class Ma_2
