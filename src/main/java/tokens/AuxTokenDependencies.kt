package tokens

/** What the aux token screen's steps call. */
interface AuxTokenDependencies
