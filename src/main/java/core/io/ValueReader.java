/*
 * Reads one value: hasValue checks availability, the typed methods read primitives, strings or
 * objects, and reader and accessor open a nested ValueReader or ValueAccessor for a
 * TypeDescriptor.
 */
package core.io;

import descriptors.TypeDescriptor;

import strategy.ValueStrategy;

public interface ValueReader {
    boolean hasValue();
    boolean readBooleanValue();
    byte readByteValue();
    char readCharValue();
    short readShortValue();
    int readIntValue();
    float readFloatValue();
    double readDoubleValue();
    long readLongValue();
    String readStringValue();
    ValueReader reader(TypeDescriptor data);
    ValueAccessor accessor(TypeDescriptor data);
    int indexOf(TypeDescriptor data);
    Object readObjectValue(ValueStrategy type);
}
