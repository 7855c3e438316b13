/*
 * Declares the comment roles: a load call takes a raw parameter map and an int page type, and the
 * reply returns as a RiskEyeResponse with a separate long type.
 */
package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface CommentContract {
    interface CommentViewContract extends BaseContract.BaseView {
        void loadComments(Map params, int pageType);

        void showComments(RiskEyeResponse response, long type);
    }

    interface CommentModelContract extends BaseContract.BaseErrorView {
        void showComments(RiskEyeResponse response, long type);
    }

    interface CommentPresenterContract extends BaseContract.BasePresenter {
        void loadComments(Map params, int pageType);
    }

}
