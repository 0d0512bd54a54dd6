package q1;

/** androidx.core's ResourcesCompat under its short name: the TypedValue cache its callers read. */
public final class k_2 {
    public static final ThreadLocal a = new ThreadLocal();

    private k_2() {
    }
}
