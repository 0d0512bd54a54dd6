package spay.sdk.domain.model.response.bnpl

/** The pay-in-parts button as the backend describes it; the plan's reply carries none, so the sheet draws its own. */
class ButtonBnpl
