/*
 * Error handler for the play-count request. It writes one debug log line and discards the
 * throwable, so a failure never reaches the view.
 */
package com.fy.information.mvp.model.mine

import com.socks.library.KLog
import io.reactivex.functions.Consumer

internal object ViewCountErrorConsumer : Consumer<Throwable?> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable?) {
        logPlayError(throwable)
    }

    private fun logPlayError(throwable: Throwable?) {
        KLog.d("videoViewCount", "none video amount of play")
    }

}
