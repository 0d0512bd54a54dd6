package A7;

/** String building as the compiled toString methods call it. */
public final class e_2 {
    private e_2() {
    }

    /** prefix, the flag and suffix, as in "Load(isForcedRegistration=true)". */
    public static String k(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }
}
