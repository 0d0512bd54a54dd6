/*
 * Receives the body of one method: labels, constants, stores, nested blocks through the Emitter
 * from openBlock, plus finish.
 */
package core.model;

import literals.ClassLiteral;

import names.SimpleName;
import names.TypeId;

public interface MethodSink {
    void emitLabel(ClassLiteral label);
    void emitConstant(Object value);
    Emitter openBlock(TypeId target);
    void emitStore(TypeId receiver, SimpleName local);
    void finish();
}
