/*
 * Base of the primitive type descriptors, holding one shared PrimitiveTypeDescriptor per primitive
 * kind and rendering any descriptor through TypeRenderer.
 */
package core.model;

import types.PrimitiveKind;

public abstract class PrimitiveTypes {
    /**
     * These eight descriptors are built once, during this class's static initialization, even
     * though their type extends this class.
     */
    public static final PrimitiveTypeDescriptor booleanType = new PrimitiveTypeDescriptor(PrimitiveKind.BOOLEAN);
    public static final PrimitiveTypeDescriptor charType = new PrimitiveTypeDescriptor(PrimitiveKind.CHAR);
    public static final PrimitiveTypeDescriptor byteType = new PrimitiveTypeDescriptor(PrimitiveKind.BYTE);
    public static final PrimitiveTypeDescriptor shortType = new PrimitiveTypeDescriptor(PrimitiveKind.SHORT);
    public static final PrimitiveTypeDescriptor intType = new PrimitiveTypeDescriptor(PrimitiveKind.INT);
    public static final PrimitiveTypeDescriptor floatType = new PrimitiveTypeDescriptor(PrimitiveKind.FLOAT);
    public static final PrimitiveTypeDescriptor longType = new PrimitiveTypeDescriptor(PrimitiveKind.LONG);
    public static final PrimitiveTypeDescriptor doubleType = new PrimitiveTypeDescriptor(PrimitiveKind.DOUBLE);

    @Override
    public final String toString() {
        // Final, so every descriptor renders through TypeRenderer and no subclass can change that.
        return TypeRenderer.render(this);
    }
}
