/*
 * Per-descriptor object writer: hasField tests presence, writeObject stores an instance at an
 * index with a ValueStrategy, clearField removes it.
 */
package core.io;

import descriptors.TypeDescriptor;

import strategy.ValueStrategy;

public interface ObjectWriter {
    boolean hasField(TypeDescriptor data);
    void writeObject(TypeDescriptor data, int index, ValueStrategy type, Object instance);
    void clearField(TypeDescriptor data);
}
