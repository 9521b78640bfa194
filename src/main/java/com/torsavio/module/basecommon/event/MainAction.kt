/*
 * A single Action wrapped as an event object, so subscribers switch on action.
 */
package com.torsavio.module.basecommon.event

/**
 * A request to the home screen: start or stop work, or refresh.
 */
class MainAction(val action: Action) {
    enum class Action {
        ACTION_START_DIRECTLY,
        ACTION_START,
        ACTION_STOP,
        REFRESH_ORDER,
        REFRESH_MAIN,
        REFRESH_HOME
    }
}
