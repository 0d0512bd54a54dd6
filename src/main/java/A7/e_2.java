package A7;

/** String building as the compiled toString methods call it. */
public final class e_2 {
    private e_2() {
    }

    /** prefix, the flag and suffix, as in "Load(isForcedRegistration=true)". */
    public static String k(String prefix, String suffix, boolean value) {
        return prefix + value + suffix;
    }

    /** prefix, the first int, mid, the second and suffix, as in "SubstringIndexes(firstIndex=2, lastIndex=5)". */
    public static String g(int first, int second, String prefix, String mid, String suffix) {
        return prefix + first + mid + second + suffix;
    }
}
