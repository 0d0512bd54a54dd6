/*
 * Builds, once at class load, a table that turns the ordinal of each ru.fp.sdk.corext.global.Kind
 * constant into a case number starting at 1, so a switch over Kind can branch on small ints. Each
 * of the 35 fixed slots is filled in its own try block. The finished array is published into the
 * static field at the end.
 */
package ru.fp.sdk.corext;

public abstract class EnumSwitchMapHolder {
    /**
     * Indexed by Kind ordinal, each slot holds its case number; for example, ordinal 4 holds 5. A
     * slot never written stays 0 and matches no case.
     */
    public static final int[] $SwitchMap$ru$fp$sdk$corext$global$Kind;

    static {
        // Sized from Kind.values(), so Kind needs at least 35 constants: every store below uses a
        // fixed index, and only NoSuchFieldError is caught, not an out-of-range index.
        int[] switchMap = new int[ru.fp.sdk.corext.global.Kind.values().length];
        try {
            // The first constant maps to 1; each later slot i gets i + 1.
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[14] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[15] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[16] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[17] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[22] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[23] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[24] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[25] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[26] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[27] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[28] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[29] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[30] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[31] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[32] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[33] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            // Last fixed store, ordinal 34 to case 35; any constant at ordinal 35 or above keeps
            // 0.
            switchMap[34] = 35;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every store, so the static field never points at a half-filled
        // array.
        $SwitchMap$ru$fp$sdk$corext$global$Kind = switchMap;
    }
}
