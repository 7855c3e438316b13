/*
 * Presenter for a HolderAltView that only passes its view to BasePresenter and adds no requests of
 * its own.
 */
package com.fy.information.mvp.model.eyeswind;

import com.fy.information.mvp.contract.eyeswind.HolderContractsAlt;
import com.fy.information.mvp.model.base.BasePresenter;

public class RelatedNewsPresenter extends BasePresenter<HolderContractsAlt.HolderAltView>
        implements HolderContractsAlt.HolderAltPresenter {

    public RelatedNewsPresenter(HolderContractsAlt.HolderAltView holderView) {
        super(holderView);
    }

}
