package strings;

/** String building as the compiled toString methods call it. */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix, the flag and suffix, as in "Content(showSupportButton=true)". */
    public static String wrap(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }
}
