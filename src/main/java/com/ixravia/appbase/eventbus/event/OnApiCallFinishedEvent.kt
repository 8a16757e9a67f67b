package com.ixravia.appbase.eventbus.event

import com.ixravia.appbase.base.ActionBase
import com.ixravia.appbase.base.EventBase

/**
 * EVENT: Api Call Event finished
 * @property tag tag to identify which api call
 */
class OnApiCallFinishedEvent(action: ActionBase, tag: String) : EventBase(action) {
    /**
     * Nullable even though the constructor requires a tag, so it can be cleared later.
     */
    var tag: String? = tag
}
