/*
 * Success handler for the play-count request. It writes one debug log line and ignores the
 * response body, including its status.
 */
package com.fy.information.mvp.model.mine

import com.fy.information.bean.BaseBean
import com.socks.library.KLog
import io.reactivex.functions.Consumer

internal object IncreaseViewCountConsumer : Consumer<BaseBean?> {

    @Throws(Exception::class)
    override fun accept(t: BaseBean?) {
        logPlayIncrease(t)
    }

    private fun logPlayIncrease(t: BaseBean?) {
        KLog.d("videoViewCount", "increase video amount of play")
    }
}
