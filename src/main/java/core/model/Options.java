/*
 * Immutable option set whose constructor mask replaces chosen arguments with fixed values before
 * assignment; DEFAULT is built from two such masks.
 */
package core.model;

public final class Options {
    public static final Options DEFAULT;
    public final boolean verbose;
    public final boolean strict;
    public final boolean debug;
    public final boolean trace;
    public final boolean quiet;
    public final boolean inheritDefaults;
    public final boolean cached;
    public final Options parent;
    public final Options fallback;
    public final Options override;

    /**
     * Bits 0x1 and 0x2 force verbose and strict true; 0x4, 0x8 and 0x10 force debug, trace and
     * quiet false; 0x20 nulls parent; 0x40 sets inherit; 0x80 and 0x100 copy parent into fallback
     * and override; 0x200 clears cached. Because 0x20 applies first, a mask with both 0x20 and
     * 0x80 leaves fallback null.
     */
    public Options(boolean verbose, boolean strict, boolean debug, boolean trace, boolean quiet, Options parent, boolean inherit, Options fallback, Options override, int mask) {
        if ((mask & 1) != 0) verbose = true;
        if ((mask & 2) != 0) strict = true;
        if ((mask & 4) != 0) debug = false;
        if ((mask & 8) != 0) trace = false;
        if ((mask & 0x10) != 0) quiet = false;
        if ((mask & 0x20) != 0) parent = null;
        if ((mask & 0x40) != 0) inherit = true;
        Options fb = (mask & 0x80) != 0 ? parent : fallback;
        Options ov = (mask & 0x100) != 0 ? parent : override;
        boolean cached = (mask & 0x200) == 0;

        this.verbose = verbose;
        this.strict = strict;
        this.debug = debug;
        this.trace = trace;
        this.quiet = quiet;
        this.parent = parent;
        this.inheritDefaults = inherit;
        this.fallback = fb;
        this.override = ov;
        this.cached = cached;
    }

    static {
        // Inner mask 1023 sets every bit, giving a verbose, strict, inheriting, uncached Options
        // with no parent, fallback or override. Outer mask 988 lacks 0x1, 0x2 and 0x20, so it
        // keeps the inner object as parent, fallback and override, and is uncached.
        DEFAULT = new Options(false, false, false, false, false, new Options(false, false, false, false, false, null, false, null, null, 1023), false, null, null, 988);
    }
}
