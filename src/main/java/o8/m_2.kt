package o8

/**
 * A two-argument callback, as the compiled screens take it: a composable lambda (composer and
 * flags), a suspend lambda (its argument and continuation) or a store's logic (state and action).
 */
interface m_2 : (Any?, Any?) -> Any?
