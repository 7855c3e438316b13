/*
 * Declares the MVP contract for reporting a video. The presenter asks the Model to load the report
 * types or to submit a report map. Results return through the Presenter's success and failure
 * callbacks, which pass them on to the View.
 */
package com.fy.information.mvp.contract

import com.fy.information.bean.BaseBean
import com.fy.information.bean.VideoReportBean
import com.fy.information.mvp.contract.base.BaseContract

interface VideoReportContract {

    interface Model : BaseContract.Model {

        fun commitVideoReport(map: MutableMap<String, Any?>)

        fun getVideoReportType()
    }

    interface View : BaseContract.View {

        fun onCommitVideoReportSuc(`object`: BaseBean)

        fun onCommitVideoReportFail(code: String?, text: String)

        fun onGetVideoReportTypeSuc(data: List<VideoReportBean>)
    }

    interface Presenter : BaseContract.Presenter {

        fun commitVideoReport(map: MutableMap<String, Any?>)

        fun getVideoReportType()

        /**
         * The Presenter callbacks accept nullable data, whereas the matching View methods take
         * non-null values.
         */
        fun onCommitVideoReportSuc(`object`: BaseBean?)

        fun onCommitVideoReportFail(code: String?, text: String)

        fun onGetVideoReportTypeSuc(data: List<VideoReportBean>?)

        fun onGetVideoReportTypeFail(code: String?, text: String)
    }
}
