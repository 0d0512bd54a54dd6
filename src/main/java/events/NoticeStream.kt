package events

import kotlinx.coroutines.channels.ReceiveChannel

/** The notices a screen shows, one after another. */
typealias NoticeStream = ReceiveChannel<Any?>
