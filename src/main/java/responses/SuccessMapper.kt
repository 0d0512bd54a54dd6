package responses

/** Turns a call's success body into its Result; kind tells the call sites apart. */
class SuccessMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(body: Any?): Any? = Result.success(body)
}
