// A stand-in for androidx.databinding:viewbinding, which the registries don't serve: the one
// interface that generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
