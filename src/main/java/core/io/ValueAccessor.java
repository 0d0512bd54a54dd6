/*
 * Reads typed values out of a descriptor. Booleans, longs, strings, indices and objects are keyed
 * by a TypeDescriptor and an index, readInt by the TypeDescriptor alone, and bytes, chars, shorts,
 * floats, doubles and nested readers by an ElementDescriptor and an offset. readMessage and
 * readObject take an existing object along with a ValueStrategy, and readBuilder hands back a
 * ValueReader for nested content.
 */
package core.io;

import descriptors.TypeDescriptor;

import context.TypeContext;

import elements.ElementDescriptor;

import strategy.ValueStrategy;

public interface ValueAccessor {
    boolean readBoolean(TypeDescriptor data, int index);
    byte readByte(ElementDescriptor data, int offset);
    char readChar(ElementDescriptor data, int offset);
    short readShort(ElementDescriptor data, int offset);
    int readInt(TypeDescriptor data);
    float readFloat(ElementDescriptor data, int offset);
    double readDouble(ElementDescriptor data, int offset);
    long readLong(TypeDescriptor data, int index);
    String readString(TypeDescriptor data, int index);
    ValueReader readBuilder(ElementDescriptor data, int offset);
    int readIndex(TypeDescriptor data, int index);
    Object readMessage(TypeDescriptor data, int index, ValueStrategy type, Object existing);
    Object readObject(TypeDescriptor data, int index, ValueStrategy schema, Object existing);
    void clear(TypeDescriptor data);
    TypeContext getType();
}
