package binding

/** A view binding (androidx.viewbinding.ViewBinding), as the kassa bindings implement it. */
interface ViewRootBinding : androidx.viewbinding.ViewBinding
