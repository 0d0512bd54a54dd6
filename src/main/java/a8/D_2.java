package a8;

/** The unit value (kotlin.Unit), as the compiled lambdas return it. */
public final class D_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private D_2() {
    }
}
