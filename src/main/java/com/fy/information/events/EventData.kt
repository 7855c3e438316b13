package com.fy.information.events

import com.fy.information.event.ResultBase

/**
 * The Kotlin screens' name for the base of every EventBus event.
 */
typealias EventData = ResultBase
