package filter

/** The included and excluded values of a filter (`HtmlSpanUtils.createFilter`). */
class IncludeExcludeFilter {
    var includes: Set<*>? = null
    var excludes: Set<*>? = null
}
