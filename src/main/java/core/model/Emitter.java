/*
 * Emits generated code: visitMethod returns a MethodSink for a method body, and visitCall returns
 * a nested Emitter for further calls.
 */
package core.model;

import literals.ClassLiteral;

import names.SimpleName;
import names.TypeId;

public interface Emitter {
    void beginField(SimpleName field, ClassLiteral type);
    void visitInvoke(SimpleName receiver, TypeId target, SimpleName method);
    MethodSink visitMethod(SimpleName method);
    void visitValue(SimpleName field, Object value);
    Emitter visitCall(TypeId target, SimpleName method);
    void flush();
}
