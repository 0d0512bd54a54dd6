package androidx.recyclerview.widget

/** The RecyclerView's label for exception messages (exceptionLabel()). */
fun RecyclerView.C(): String = " " + toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context
