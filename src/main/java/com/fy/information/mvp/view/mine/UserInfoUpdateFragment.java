/*
 * Edits the nickname. The current name arrives in the arguments under NICK_NAME_KEY, and loadData
 * puts it into the EditText. Saving a non-empty name sets it as fragment result 1028, which
 * UserInfoFragment.onFragmentResult checks for, and then pops this fragment. The back arrow only
 * calls onBackPressed.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.EmptyContract;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;

/***
 * 描述：修改nick name
 */
public class UserInfoUpdateFragment extends BaseMvpListFragment implements EmptyContract.Presenter {
    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }
    @BindView(R.id.et_nickname)
    EditText mNickNameET;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    /**
     * UserInfoFragment reads the returned nickname with this key.
     */
    public static final String NICK_NAME_KEY = "nick_name";

    public static UserInfoUpdateFragment newInstance(String nikeName) {
        Bundle args = new Bundle();
        args.putString(NICK_NAME_KEY, nikeName);
        UserInfoUpdateFragment fragment = new UserInfoUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_userinfo_update;
    }

    public EmptyContract.View2 newPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to an empty field when the key is absent.
            mNickNameET.setText(bundle.getString(NICK_NAME_KEY, ""));
        }
    }

    @Override
    protected void initViews() {
        // Pushes the header below the status bar, as in UserInfoFragment.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), statusBarHeight + mHeader.getPaddingTop(),
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @OnClick(R.id.iv_left_arrow)
    public void finishFragment() {
        activity.onBackPressed();
    }

    @OnClick(R.id.tv_save)
    public void saveNickName() {
        String nickName = mNickNameET.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so a name of spaces is accepted.
        if (TextUtils.isEmpty(nickName)) {
            showMessage(getString(R.string.empty_nickname));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("nick_name", nickName);
            // 1028：昵称修改完成
            setFragmentResult(1028, bundle);
            pop();
        }
    }
}
