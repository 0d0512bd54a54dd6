package app.spay

/** A load's result: the body a request gave ([BnplResult], [SpasiboBonusesResult]). */
sealed class LoadResult
