package D0;

import java.util.Comparator;

/** Orders JSON keys (kind 18) or elements' JSON text (kind 17) alphabetically. */
public final class B_2 implements Comparator<String> {
    public final int kind;

    public B_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}
