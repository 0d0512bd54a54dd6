package holder

/** What a login call is made with: the API client and the source of the cryptograms that sign it. */
class ApiHolder(val api: Any, val cryptogramProvider: Any?)
