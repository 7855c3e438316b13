/*
 * Ties the holder view to BasePresenter; it adds only a constructor that passes the view to the
 * superclass.
 */
package com.fy.information.mvp.model.eyeswind;

import com.fy.information.mvp.contract.eyeswind.HolderContracts;
import com.fy.information.mvp.model.base.BasePresenter;

/*
*风眼的主Presenter
 */
public class VideoBasePresenter extends BasePresenter<HolderContracts.HolderView>
		implements HolderContracts.HolderPresenter {
	public VideoBasePresenter(HolderContracts.HolderView view) {
		super(view);
	}
}
