/*
 * Exposes one process-wide InstanceRegistry through a single static field.
 */
package ru.evtatia.sdk.auth.utils

import registry.InstanceRegistry

object SharedInstanceHolder {

    @JvmField
    val instance: InstanceRegistry = InstanceRegistry.getInstance()

}
