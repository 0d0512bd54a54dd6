package logic

import app.core.MultiPurposeHandler

/** What a screen's logic steps reach: the interactor's calls, the store's effects and its state. */
class PayloadUpdates(val interactor: MultiPurposeHandler, val showEffect: tb.j, val showState: tb.f_2)
