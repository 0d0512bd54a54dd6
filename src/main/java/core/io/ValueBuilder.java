/*
 * Write side of the value interfaces: primitives and strings go to the builder itself, writeIndex
 * and writeObject take a descriptor or a ValueStrategy, and builder and writer open a nested
 * ValueBuilder or an ObjectWriter for a TypeDescriptor.
 */
package core.io;

import descriptors.TypeDescriptor;

import context.TypeContext;

import strategy.ValueStrategy;

public interface ValueBuilder {
    void writeBoolean(boolean value);
    void writeByte(byte value);
    void writeShort(short value);
    void writeInt(int value);
    void writeFloat(float value);
    void writeChar(char value);
    void writeDouble(double value);
    void writeLong(long value);
    ValueBuilder builder(TypeDescriptor data);
    void writeString(String value);
    void writeIndex(TypeDescriptor data, int index);
    void writeObject(ValueStrategy type, Object instance);
    void reset();
    ObjectWriter writer(TypeDescriptor data);
    TypeContext getType();
}
