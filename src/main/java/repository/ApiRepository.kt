package repository

/**
 * A repository over one of the kit's APIs; kind tells which, and the cryptogram source signs its
 * requests.
 */
class ApiRepository(val kind: Int, val api: Any, val cryptogram: Any, val debug: Boolean)
