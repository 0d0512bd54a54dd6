/*
 * Describes a class held by a BinarySource: describe resolves source.type through ReflectTypes to
 * its qualified name and quotes it, giving text such as Class 'a.b.C', while toString shows this
 * class's simple name followed by the source.
 */
package core.model;

import binary.BinarySource;

import reflect.ReflectTypes;

import sources.Describable;
import sources.SourceContext;

public final class ClassDescription implements Describable {
    public final BinarySource source;

    public ClassDescription(BinarySource source, SourceContext context) {
        this.source = source;
    }

    @Override
    public final String describe() {
        return "Class '" + ReflectTypes.idOf(source.type).toQualified().asString() + "'";
    }

    @Override
    public final String toString() {
        return ClassDescription.class.getSimpleName() + ": " + source;
    }
}
