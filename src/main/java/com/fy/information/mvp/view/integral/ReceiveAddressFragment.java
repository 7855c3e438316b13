/*
 * Shows the user's receiving addresses in a list and, depending on the mode passed to newInstance,
 * either returns a chosen address or opens the detail screen for editing. loadData builds the list
 * and asks the presenter to load it, and showAddressList puts the default address first. Results
 * from the detail screen come back through onFragmentResult: a new address triggers a full reload,
 * while an edit or a delete patches the adapter's list in place. In select mode, tapping an item
 * returns it with result 1283, and leaving through back returns the current list with 1284.
 */
package com.fy.information.mvp.view.integral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.Address;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.AddressListContract;
import com.fy.information.mvp.presenter.misc.ProfileAddressListPresenter;
import com.fy.information.mvp.view.adapter.ReceiveAddressAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressFragment extends BaseMvpListFragment
    implements AddressListContract.Presenter {
  /**
   * In MODE_SELECT an item tap returns the address; in MODE_MANAGE it opens the editor.
   */
  public static final int MODE_SELECT = 1;
  public static final int MODE_MANAGE = 2;

  @BindView(R.id.fl_header_container)
  FrameLayout mHeader;
  @BindView(R.id.rv_address)
  RecyclerView mAddressRv;
  private ReceiveAddressAdapter adapter;
  private int mode;

  @Override
  public BaseContract.BaseView createPresenter() {
    return newPresenter();
  }

  public AddressListContract.View2 newPresenter() {
    return new ProfileAddressListPresenter(this);
  }

  public static ReceiveAddressFragment newInstance(int mode) {
    ReceiveAddressFragment fragment = new ReceiveAddressFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("flag", mode);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_receive_address;
  }

  @Override
  protected void initViews() {
    int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
    mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight,
            mHeader.getPaddingRight(), mHeader.getPaddingBottom());
  }

  @Override
  public void loadData() {
    Bundle arguments = getArguments();
    // getInt gives 0 when the key is missing, which matches neither mode, so item taps would then
    // do nothing.
    mode = arguments.getInt("flag");
    adapter = new ReceiveAddressAdapter();
    mAddressRv.setLayoutManager(new LinearLayoutManager(_mActivity));
    mAddressRv.addItemDecoration(new DividerItemDecoration(_mActivity, 0.0F));
    mAddressRv.setAdapter(adapter);
    mAddressRv.addOnItemTouchListener(new AddressItemClickListener());
    setupListAdapter(mAddressRv, adapter, R.id.fl_container);
    // A retry switches the state view back to content and loads again.
    multiStateView.setRetryListener(this::onReloadClick);
    ((AddressListContract.View2) presenter).loadAddresses();
  }

  private void onReloadClick(View view) {
    multiStateView.showContent();
    ((AddressListContract.View2) presenter).loadAddresses();
  }

  @OnClick(R.id.iv_left_arrow)
  public void finishFragment() {
    _mActivity.onBackPressed();
  }

  @OnClick(R.id.tv_add_address)
  public void jumpToAddNewAddress() {
    ReceiveAddressDetailFragment fragment = ReceiveAddressDetailFragment.newInstance(null);
    // Request code 1281 marks a new address; onFragmentResult reloads the whole list when it comes
    // back saved.
    startForResult(fragment, 1281);
  }

  @Override
  public void onRefreshData() {
    ((AddressListContract.View2) presenter).loadAddresses();
  }

  @Override
  public void showAddressList(List<Address> addresses) {
    // Moves the default address to the front before handing the list to the adapter; if several
    // are marked default, the last one found is moved. The passed list itself is reordered.
    if (addresses == null || addresses.isEmpty()) {
      showEmpty();
    } else {
      multiStateView.showContent();
      mAddressRv.setVisibility(View.VISIBLE);
      Address defaultAddress = null;
      for (Address address : addresses) {
        if (address.isDefaultAddress()) {
          defaultAddress = address;
        }
      }
      if (defaultAddress != null) {
        addresses.remove(defaultAddress);
        addresses.add(0, defaultAddress);
      }
      adapter.setNewData(addresses);
    }
  }

  private void showEmpty() {
    multiStateView.showEmpty();
    mAddressRv.setVisibility(View.GONE);
  }

  @Override
  public void onAddressError(String error) {
    if (!TextUtils.isEmpty(error)) {
      Toast.makeText(_mActivity, error, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    // The current list is returned under result 1284 only in select mode, so the caller sees edits
    // and deletions made here.
    if (adapter != null && adapter.getData() != null && mode == MODE_SELECT) {
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("address_list", (ArrayList<Address>) adapter.getData());
      setFragmentResult(1284, bundle);
    }
    return super.onBackPressedSupport();
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    if (data == null) {
      return;
    }
    List<Address> addressList = adapter.getData();
    Address address = data.getParcelable("address");
    // Request 1282 with result 1282 is an edited save: the old entry with the same _id is removed
    // and the address is reinserted. For [D, A, B] with D default, saving B as default clears the
    // flag on D and A and gives [B, D, A]. Saving A as non-default gives [D, A, B], since a
    // default first item pushes the insert to position 1. Request 1282 with result 1281 removes
    // the entry with that _id and shows the empty view when none remain.
    if (requestCode == 1281 && address != null) {
      if (resultCode == 1282 && presenter != null) {
        ((AddressListContract.View2) presenter).loadAddresses();
      }
    } else if (requestCode == 1282 && address != null && !TextUtils.isEmpty(address.get_id())) {
      if (resultCode == 1282) {
        int originPos = 0;
        Address origin = null;
        for (int i = 0; i < addressList.size(); i++) {
          Address item = addressList.get(i);
          if (item != null && address.get_id().equals(item.get_id())) {
            origin = item;
            originPos = i;
            break;
          }
        }

        if (origin != null) {
          addressList.remove(origin);
        }
        int insertPos;
        if (address.isDefaultAddress()) {
          insertPos = 0;
          for (Address item : addressList) {
            if (item != null) {
              item.setDefaultAddress(false);
            }
          }
        } else {
          insertPos = addressList.size() == 0 ? 0 : (addressList.get(0).isDefaultAddress() ? 1 : 0);
        }
        addressList.add(insertPos, address);
        adapter.notifyItemRangeChanged(0, originPos + 1);
      } else if (resultCode == 1281) {
        int pos = 0;
        for (int i = 0; i < addressList.size(); i++) {
          Address item = addressList.get(i);
          if (item != null && item.get_id().equals(address.get_id())) {
            pos = i;
            break;
          }
        }
        addressList.remove(pos);
        if (addressList.isEmpty()) {
          showEmpty();
        } else {
          adapter.notifyItemRemoved(pos);
        }
      }
    }
  }

  /**
   * RecyclerView 地址条目点击事件
   */
  class AddressItemClickListener extends OnItemClickListener {

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
      Address address = (Address) adapter.getItem(position);
      if (mode == MODE_SELECT) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("address", address);
        setFragmentResult(1283, bundle);
        pop();
      } else if (mode == MODE_MANAGE) {
        editAddress(address);
      }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      Address address = (Address) adapter.getItem(position);
      editAddress(address);
    }
  }

  private void editAddress(Address address) {
    ReceiveAddressDetailFragment fragment = ReceiveAddressDetailFragment.newInstance(address);
    // Request code 1282 tells onFragmentResult to patch the existing entry instead of reloading.
    startForResult(fragment, 1282);
  }
}
