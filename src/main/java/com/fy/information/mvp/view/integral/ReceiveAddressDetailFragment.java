/*
 * Lets the user create a new receiving address, or edit or delete an existing one, and reports the
 * outcome to the fragment that started this screen. newInstance puts the optional Address in the
 * arguments. initListeners then either fills the form from it and works on its clone, or starts
 * from an empty Address and hides the delete button. The switch, the region picker and the form
 * fields all write into that one address field; saveReceiverAddress validates it and hands it to
 * the presenter. The presenter answers through onSaveSuccess, onDeleteSuccess or the error
 * callbacks, and each success sets a fragment result carrying the address and pops.
 */
package com.fy.information.mvp.view.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.Address;
import com.fy.information.bean.AreaInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.AddressEditContract;
import com.fy.information.mvp.presenter.misc.ProfileAddressEditPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.AddressPickerDialog;
import com.kyleduo.switchbutton.SwitchButton;

public class ReceiveAddressDetailFragment extends BaseMvpListFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AddressEditContract.Presenter,
    AddressPickerDialog.OnAddressSelectedListener {

  @BindView(R.id.tv_head_title)
  TextView mHeadTitleTv;

  @BindView(R.id.fl_header_container)
  FrameLayout mHeader;

  @BindView(R.id.et_receiver)
  EditText mReceiverEt;

  @BindView(R.id.et_receiver_phone)
  EditText mReceiverPhoneEt;

  @BindView(R.id.tv_address)
  TextView mAddressTv;

  @BindView(R.id.et_address_detail)
  EditText mAddressDetailEt;

  @BindView(R.id.sbt_default_address)
  SwitchButton mDefaultAddressSBt;

  @BindView(R.id.tv_delete_address)
  TextView mDeleteAddressTv;

  /**
   * Bottom sheet that confirms deletion; its two buttons route to onClick in this class.
   */
  private BottomSheetDialog deleteDialog;
  /**
   * The working address that every field edit, switch toggle and region selection writes to, and
   * that is sent to the presenter and returned as the result.
   */
  private Address address;
  private AddressPickerDialog addressPicker;
  /**
   * Time in milliseconds of the last accepted save tap; 0 means there has been none yet.
   */
  private long lastClickTime;

  @Override
  public BaseContract.BaseView createPresenter() {
    return newPresenter();
  }

  public AddressEditContract.View2 newPresenter() {
    return new ProfileAddressEditPresenter(this);
  }

  public static ReceiveAddressDetailFragment newInstance(Address address) {
    ReceiveAddressDetailFragment fragment = new ReceiveAddressDetailFragment();
    Bundle bundle = new Bundle();
    // A null address leaves the bundle without the key, which initListeners reads as the
    // new-address case.
    if (address != null) {
      bundle.putParcelable("address", address);
    }
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_receive_address_detail;
  }

  @Override
  protected void initViews() {
    int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
    mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight,
            mHeader.getPaddingRight(), mHeader.getPaddingBottom());
  }

  @Override
  protected void initListeners() {
    Bundle bundle = getArguments();
    Address originAddress = bundle.getParcelable("address");
    if (originAddress != null) {
      // The form and the callbacks write into the result of clone(), not into originAddress
      // itself.
      this.address = originAddress.clone();
      mDeleteAddressTv.setVisibility(View.VISIBLE);
      mHeadTitleTv.setText(getString(R.string.edit_receive_address));
      mReceiverEt.setText(originAddress.getConsignee());
      mReceiverPhoneEt.setText(originAddress.getPhone());
      String address = formatAddress(originAddress.getProvinceName(),
          originAddress.getCityName(), originAddress.getAreaName());
      mAddressTv.setText(address);
      mAddressDetailEt.setText(originAddress.getDetailAddress());
      mDefaultAddressSBt.setChecked(originAddress.isDefaultAddress());
    } else {
      this.address = new Address();
      mDeleteAddressTv.setVisibility(View.GONE);
      mHeadTitleTv.setText(getString(R.string.new_receive_address));
    }
  }

  @Override
  public void loadData() {
    // Each switch toggle immediately sets the default flag on the working address through
    // onCheckedChanged.
    mDefaultAddressSBt.setOnCheckedChangeListener(this);
    addressPicker = new AddressPickerDialog(_mActivity);
    addressPicker.setOnAddressSelectedListener(this);

    deleteDialog = new BottomSheetDialog(_mActivity);
    deleteDialog.setContentView(R.layout.dialog_delete_address);
    deleteDialog.findViewById(R.id.tv_dialog_delete_address).setOnClickListener(this);
    deleteDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);

    // Caps the phone field at 11 characters. Pasting 13 digits shows the limit message, keeps the
    // first 11 and moves the cursor to the end. The setText call re-enters afterTextChanged, but
    // the text is then 11 long, so the branch does not repeat.
    mReceiverPhoneEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (!TextUtils.isEmpty(str) && str.length() > 11) {
          showMessage(getString(R.string.edit_receiver_phone_limit_2));
          mReceiverPhoneEt.setText(str.substring(0, 11));
          mReceiverPhoneEt.setSelection(11);
        }
      }
    });
  }

  /**
   * Joins the non-empty parts, with province and city each followed by a newline. For example
   * ('P', 'C', '') gives "P", newline, "C", newline, while (null, null, 'A') gives just "A".
   */
  private String formatAddress(String provinceName, String cityName, String areaName) {
    StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(provinceName)) {
      sb.append(provinceName).append("\n");
    }
    if (!TextUtils.isEmpty(cityName)) {
      sb.append(cityName).append("\n");
    }
    if (!TextUtils.isEmpty(areaName)) {
      sb.append(areaName);
    }
    return sb.toString();
  }

  @OnClick(R.id.iv_left_arrow)
  public void finishFragment() {
    pop();
  }

  @OnClick(R.id.tv_save_address)
  public void saveReceiverAddress() {
    // Ignores a tap less than 1000 ms after the last accepted one. Taps at t, t+600 and t+1200 go
    // through at t and t+1200, because lastClickTime moves only when a tap passes. That happens
    // before validation, so a tap that then fails validateInput still starts a new one-second
    // window.
    long currentTime = System.currentTimeMillis();
    if (lastClickTime != 0) {
      long diff = currentTime - lastClickTime;
      if (diff < 1000) {
        return; // 减少连续点击
      }
    }
    lastClickTime = currentTime;

    if (!validateInput()) return;

    // Region and default flag are already on the address from the picker and the switch, so only
    // the three text fields are copied in before the presenter saves it. The loading indicator
    // stays until a success or error callback dismisses it.
    showShortLoading();
    address.setConsignee(mReceiverEt.getText().toString());
    address.setPhone(mReceiverPhoneEt.getText().toString());
    address.setDetailAddress(mAddressDetailEt.getText().toString());
    ((AddressEditContract.View2) presenter).saveAddress(address);
  }

  /**
   * Checks the fields in order and shows the message for the first failure only. The order is:
   * receiver name; phone, which must be non-empty and at least 11 long; that the province, city
   * and area names were all chosen; then the detail address. Longer phones never reach here,
   * because the watcher trims them to 11.
   */
  private boolean validateInput() {
    String receiver = mReceiverEt.getText().toString();
    String mobile = mReceiverPhoneEt.getText().toString();
    String detailAddress = mAddressDetailEt.getText()
        .toString();

    if (TextUtils.isEmpty(receiver)) {
      showMessage(getString(R.string.edit_receiver_name));
      return false;
    }

    if (TextUtils.isEmpty(mobile)) {
      showMessage(getString(R.string.edit_receiver_phone));
      return false;
    } else if (mobile.length() < 11) {
      showMessage(getString(R.string.edit_receiver_phone_limit_2));
      return false;
    }

    String provinceCode = address.getProvinceName();
    String cityCode = address.getCityName();
    String areaCode = address.getAreaName();
    if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode)
            || TextUtils.isEmpty(areaCode)) {
      showMessage(getString(R.string.edit_receiver_area));
      return false;
    }
    if (TextUtils.isEmpty(detailAddress)) {
      showMessage(getString(R.string.edit_receiver_detail_area));
      return false;
    }
    return true;
  }

  @OnClick(R.id.tv_delete_address)
  public void deleteEditAddress() {
    deleteDialog.show();
  }

  @OnClick(R.id.fl_address)
  public void chooseReceiverAddress() {
    // With no region code stored, the picker opens fresh; if any code is present, all three are
    // passed to selectRegion.
    if (TextUtils.isEmpty(address.getProvinceCode()) && TextUtils.isEmpty(address.getCityCode())
            && TextUtils.isEmpty(address.getAreaCode())) {
      addressPicker.show();
    } else {
      addressPicker.selectRegion(address.getProvinceCode(), address.getCityCode(),
          address.getAreaCode());
    }
  }

  @Override
  public void onClick(View view) {
    // Handles only the two buttons inside the delete dialog; any other id does nothing.
    int i = view.getId();
    if (i == R.id.tv_dialog_delete_address) {
      deleteAddress();
    } else if (i == R.id.tv_dialog_cancel) {
      deleteDialog.dismiss();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    address.setDefaultAddress(checked);
  }

  /**
   * Closes the dialog first; the presenter then deletes the working address and reports through
   * onDeleteSuccess or an error callback.
   */
  private void deleteAddress() {
    deleteDialog.dismiss();
    showShortLoading();
    ((AddressEditContract.View2) presenter).deleteAddress(address);
  }

  @Override
  public void onSelected(AreaInfo provinceInfo, AreaInfo cityInfo, AreaInfo areaInfo) {
    // A null level leaves that level's code and name as they were, and the label is rebuilt from
    // whatever names the address then holds.
    if (provinceInfo != null) {
      address.setProvinceCode(provinceInfo.getCode());
      address.setProvinceName(provinceInfo.getName());
    }
    if (cityInfo != null) {
      address.setCityCode(cityInfo.getCode());
      address.setCityName(cityInfo.getName());
    }
    if (areaInfo != null) {
      address.setAreaCode(areaInfo.getCode());
      address.setAreaName(areaInfo.getName());
    }
    mAddressTv.setText(formatAddress(address.getProvinceName(), address.getCityName(),
        address.getAreaName()));
  }

  @Override
  public void onAddressEditError(String message) {
    // Dismisses the loading indicator shown by save or delete before showing the message, as
    // showError does below.
    dismissLoading();
    showMessage(message);
  }

  @Override
  public void showError(@Nullable Throwable e) {
    dismissLoading();
    super.showError(e);
  }

  @Override
  public void onDeleteSuccess() {
    dismissLoading();
    showMessage(getString(R.string.delete_address_success));
    Bundle bundle = new Bundle();
    bundle.putParcelable("address", address);
    // Result 1281 tells ReceiveAddressFragment that the address was deleted, so it removes the
    // matching entry from its list.
    setFragmentResult(1281, bundle);
    pop();
  }

  @Override
  public void onSaveSuccess() {
    dismissLoading();
    showMessage(getString(R.string.save_success));
    Bundle bundle = new Bundle();
    bundle.putParcelable("address", address);
    // Result 1282 marks a save; the caller either reloads or reinserts the returned address,
    // depending on which request code opened this screen.
    setFragmentResult(1282, bundle);
    pop();
  }
}
