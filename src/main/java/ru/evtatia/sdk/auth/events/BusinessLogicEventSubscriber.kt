package ru.evtatia.sdk.auth.events

/**
 * Receives the kit's business events on the host app's side.
 */
class BusinessLogicEventSubscriber
