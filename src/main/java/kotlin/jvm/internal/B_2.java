package kotlin.jvm.internal;

import kotlin.reflect.KClass;

/** The Kotlin reflection factory (ReflectionFactory) as the compiled helpers name it. */
public class B_2 {
    /** The KClass of type (getOrCreateKotlinClass). */
    public KClass b(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
