package filter

/** The values a filter ignores and, when given, the only ones it includes (`HtmlSpanUtils.createFilter`). */
class IncludeExcludeFilter {
    var toIgnore: Set<*>? = null
    var toInclude: Set<*>? = null
}
