package app.spay

/**
 * What the sheet goes on to after the backend's answer: a payment's 3-D Secure form to pass first
 * ([CheckTDsBinding]) or none ([CardSingletonC]), the form's page come back ([CardSingletonD]).
 */
abstract class CheckTdsResult
