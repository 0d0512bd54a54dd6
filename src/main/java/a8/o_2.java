package a8;

/**
 * A call's outcome as the compiled continuations hand it back (kotlin.Result boxed): value is the
 * answer, or a kotlin.Result failure.
 */
public final class o_2<T> {
    public final Object value;

    public o_2(Object value) {
        this.value = value;
    }

    /** The failure that result holds, or null when it holds an answer. */
    public static Throwable a(Object result) {
        Object inner = result instanceof o_2 ? ((o_2<?>) result).value : result;
        return inner instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) inner).exception : null;
    }
}
