package ru.fp.sdk.corext

/**
 * Options of the component holder's event handling.
 */
class qa_2
