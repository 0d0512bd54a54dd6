/*
 * Creates an Emitter for a target TypeId under a given SourceOption.
 */
package core.model;

import binary.SourceOption;

import names.TypeId;

public interface EmitterFactory {
    Emitter createEmitter(TypeId target, SourceOption option);
}
