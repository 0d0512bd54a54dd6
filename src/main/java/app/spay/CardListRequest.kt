package app.spay

/** The cards screen's binding, as the compiled started-collector of its linked card names it. */
typealias CardListRequest = CardsBinding
