/*
 * Carries one PrimitiveKind; its text form comes from PrimitiveTypes.toString.
 */
package core.model;

import types.PrimitiveKind;

public final class PrimitiveTypeDescriptor extends PrimitiveTypes {
    public final PrimitiveKind kind;

    public PrimitiveTypeDescriptor(PrimitiveKind kind) {
        this.kind = kind;
    }
}
