package spay.sdk.domain.model

/** The helper shown beside the cards. */
data class HelperScenario(val name: String)
