/*
 * Keeps the growing list of collected Information items for a paged collection screen. showLoading
 * clears the list and asks the CollectionPresenter model for the first page, and getCount asks for
 * the page after the last item. onInformationsLoaded appends each page and tells the screen
 * whether more can follow. removeInformations and showInformation drop items from the local list,
 * while deleteCollections asks the model to delete them, with hideLoading and showRemoveFailure
 * reporting the outcome.
 */
package com.fy.information.mvp.presenter4;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.InformationContract;
import com.fy.information.mvp.model.mine.CollectionPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.LinkedList;
import java.util.List;

public class InformationListPresenter extends FeedPresenter implements InformationContract.View2{

    /**
     * Holds items in load order; the last item's collect date is the cursor for the next page.
     */
    private List<Information> informations = new LinkedList<>();

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public InformationListPresenter(InformationContract.Presenter view) {
        super(view);
    }

    public InformationContract.Model newModel() {
        return new CollectionPresenter(this);
    }

    /**
     * Uses the last item's collect date as the cursor for loadCollections. With an empty list no
     * load is made and 0 is returned. The long cursor is cast to int on return, so only its low 32
     * bits survive.
     */
    @Override
    public int getCount() {
        long cursor = 0;
        if(!informations.isEmpty()) {
            cursor = informations.get(informations.size() - 1).getCollectDate();
            ((InformationContract.Model) model).loadCollections(cursor);
        }
        return (int)cursor;
    }

    @Override
    public void showLoading() {
        informations.clear();
        ((InformationContract.Model) model).loadFirstCollections();
    }

    @Override
    public void deleteCollections(List<String> tagUrls) {
        if(model!=null) {
            ((InformationContract.Model) model).removeCollections(tagUrls);
        }
    }

    @Override
    public void showFailure(String msg) {
        if(getView()!=null) {
            ((InformationContract.Presenter) getView()).onInformationEnd();
            ((InformationContract.Presenter) getView()).onInformationTitle(msg);
        }
    }

    /**
     * The parameter shadows the field, so this.informations is the stored list. For an empty or
     * null page with items already held, hasMore depends on the held count: with 25 items it is
     * false and with 4 it is true, and the screen gets onLoadMoreDone. With nothing held, the
     * screen gets showEmpty.
     */
    @Override
    public void onInformationsLoaded(List<Information> informations) {
        if(getView()!=null) {
            boolean hasMore = true;
            if(informations==null||informations.isEmpty()) {
                if(!this.informations.isEmpty()) {
                    hasMore = this.informations.size()>=10?false:true;
                    ((InformationContract.Presenter) getView()).onLoadMoreDone(hasMore);
                }else{
                    ((InformationContract.Presenter) getView()).showEmpty();
                }
            }else{
                this.informations.addAll(informations);
                // a page shorter than 10 items means there is nothing more to load
                hasMore = informations.size()<10?false:true;
                ((InformationContract.Presenter) getView()).onInformationList(copyInformations(), hasMore);
            }
        }
    }

    @Override
    public void removeInformations(List<Information> informations) {
        this.informations.removeAll(informations);
    }

    @Override
    public void showInformation(Information info) {
        informations.remove(info);
    }

    /**
     * The view gets a separate list, so later appends or removals here do not change the list it
     * holds.
     */
    private List<Information> copyInformations() {
        List<Information> infors = new LinkedList<>();
        infors.addAll(informations);
        return infors;
    }

    @Override
    public void hideLoading() {
        if(getView()!=null) {
            ((InformationContract.Presenter) getView()).onDeleteSuccess();
        }
    }

    @Override
    public void showRemoveFailure(String url) {
        if(getView()!=null) {
            ((InformationContract.Presenter) getView()).onDeleteFail(url);
        }
    }
}
