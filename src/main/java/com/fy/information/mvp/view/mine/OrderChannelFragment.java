/*
 * Screen for viewing and editing channel subscriptions. loadData sets up a four-column grid with
 * drag support and asks the presenter for subscriptions; onSubscribeLoaded turns the response into
 * two lists of ChannelBean for the adapter. Edit mode can be toggled from the header's right
 * button or reported by the adapter, and both paths go through updateEditState, which updates the
 * label and, when leaving edit mode, sends the selected channels to the presenter. The presenter
 * is an AddressPresenter built with this fragment and is cast to FeedbackContract.View2 before
 * each call.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fy.information.R;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.ChannelBean;
import com.fy.information.bean.MySubscribeItem;
import com.fy.information.bean.SubscribeGroup;
import com.fy.information.bean.SubscribeInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.FeedbackContract;
import com.fy.information.mvp.presenter4.AddressPresenter;
import com.fy.information.mvp.view.adapter.ChannelAdapter;
import com.fy.information.mvp.view.adapter.ChannelTouchCallback;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderChannelFragment extends BaseMvpListFragment implements FeedbackContract.Presenter {

    Unbinder binder;

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy)
    RecyclerView recy;

    @Override
    protected void initViews() {
        // Adds the status bar height to the header's existing top padding so its content sits
        // below the status bar.
        int height = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + height, mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    /**
     * createPresenter returns this object, and loadData and submitSubscribes later cast the stored
     * presenter back to View2.
     */
    public FeedbackContract.View2 providePresenter() {
        return new AddressPresenter(this);
    }

    public static OrderChannelFragment newInstance() {
        Bundle args = new Bundle();
        OrderChannelFragment fragment = new OrderChannelFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_orderchannel;
    }


    @Override
    public BaseContract.BaseView createPresenter() {
        return providePresenter();
    }


    @Override
    protected void initListeners() {
    }

    private List<MySubscribeItem> mySubscribeItems;
    private List<SubscribeGroup> subscribeGroups;

    ChannelAdapter subscribeAdapter;
    @Override
    public void loadData() {
        // The column count of 4 must match the full-width value returned by the span lookup below.
        final GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recy.setLayoutManager(manager);
        // The same ItemTouchHelper is attached to the list and passed to the adapter.
        ChannelTouchCallback callback = new ChannelTouchCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recy);
        // The adapter starts without channel data; updateChannels fills it once the presenter
        // responds.
        subscribeAdapter = new ChannelAdapter(activity, helper, null, null);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Example: a type-4 group header returns 4 and fills a whole row, and the type-3 items
            // after it return 1, so they fit four per row.
            @Override
            public int getSpanSize(int position) {
                int type = subscribeAdapter.getItemViewType(position);
                // channel items take one column, every other row spans the full width
                if (type == 1 || type == 3) {
                    return 1;
                }
                return 4;
            }
        });
        recy.setAdapter(subscribeAdapter);
        // Taps on channels do nothing; only changes of edit mode are handled.
        subscribeAdapter.setOnChannelClickListener(new ChannelAdapter.OnChannelClickListener() {
            @Override
            public void onItemClick(View view, int index) {
            }

            @Override
            public void onEditModeChanged(boolean editing) {
                // Goes through the same path as the header button, so leaving edit mode either way
                // submits the subscriptions.
                updateEditState(editing);
            }
        });
        ((FeedbackContract.View2) presenter).loadSubscribes();
    }

    @OnClick(R.id.iv_left_arrow)
    void finishFragment() {
        pop();
    }

    @OnClick(R.id.tv_right)
    void edit() {
        // The mode is toggled first and read back afterwards, so the label and the submit decision
        // follow the new mode.
        subscribeAdapter.toggleEditMode();
        updateEditState(subscribeAdapter.isEditMode());
    }

    private void updateEditState(boolean isEditing) {
        if (isEditing) {
            tvRight.setText(R.string.complete);
        } else {
            tvRight.setText(R.string.edit);
            // Submits only when leaving edit mode, so entering it sends no request.
            submitSubscribes();
        }
    }

    private void submitSubscribes() {
        // The request carries the user's signature and the channels the adapter reports as
        // selected at that moment.
        Map<String, Object> param = new HashMap<>();
        param.put("sign", UserSettings.getSignature());
        param.put("subscribeList", subscribeAdapter.getSelectedChannels());
        ((FeedbackContract.View2)presenter).saveSubscribes(param);
    }

    @Override
    public void onSubscribeLoaded(SubscribeInfo mSubscribeInfo) {
        // getData() must not be null here or this line throws; a null list is handled by the
        // checks below.
        mySubscribeItems = mSubscribeInfo.getData().getMySubscribeList();
        subscribeGroups = mSubscribeInfo.getData().getSubscribeList();
        List<ChannelBean> myChannels = new ArrayList<>();
        List<ChannelBean> otherChannels = new ArrayList<>();
        // Each subscribed item becomes a type-3 bean that keeps its value as the name and its type
        // as the type name.
        if (mySubscribeItems != null) {
            for (int i = 0; i < mySubscribeItems.size(); i++) {
                MySubscribeItem item = mySubscribeItems.get(i);
                ChannelBean bean = new ChannelBean();
                bean.setType(3);
                bean.setName(item.getValue());
                bean.setTypeName(item.getType());
                myChannels.add(bean);
            }

        }
        // Each group adds a type-4 header bean and then one type-3 bean per entry, each tagged
        // with the group's type; for example, a group with two entries adds three beans.
        if (subscribeGroups != null) {
            for (int i = 0; i < subscribeGroups.size(); i++) {
                SubscribeGroup group = subscribeGroups.get(i);
                ChannelBean bean = new ChannelBean();
                bean.setType(4);
                bean.setTypeName(group.getType());
                otherChannels.add(bean);
                if (group.getList()!=null) {
                    for (int i1 = 0; i1 < group.getList().size(); i1++) {
                        ChannelBean itemBean = new ChannelBean();
                        itemBean.setType(3);
                        itemBean.setTypeName(group.getType());
                        itemBean.setName(group.getList().get(i1));
                        otherChannels.add(itemBean);
                    }
                }
            }
        }
        // Replaces the adapter's contents with both lists; a null list in the response just gives
        // an empty list.
        subscribeAdapter.updateChannels(myChannels,otherChannels);
    }

    @Override
    public void onLoadFailed(BaseBean msg) {
    }

}
