package app.navigation

/** What a store's compiled commands show a state through: b, the store's state port. */
class m_2(val b: tb.f_2)
