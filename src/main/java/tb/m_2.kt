package tb

/** A store's action port (config) as one of the store's sources. */
class m_2(val config: d_2)
