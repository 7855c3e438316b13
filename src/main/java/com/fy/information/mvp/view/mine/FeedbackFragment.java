/*
 * Runs a feedback form. The user picks one feedback type from a four-column grid, types text,
 * optionally attaches up to three images in a three-column grid, and sets a phone-revisit switch,
 * then submits through the presenter. Images go from a storage permission request to the picker,
 * and onActivityResult hands the URI to a pool thread. That thread decodes a preview for the UI
 * thread and compresses and encodes a copy for requestTags. The fragment is also the presenter's
 * callback target: showTypes fills the type grid, onSearchKeyword collects strings into
 * imagePaths, and the result callbacks close the loading state.
 */
package com.fy.information.mvp.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.SearchContract;
import com.fy.information.mvp.presenter4.StringListPresenter;
import com.fy.information.mvp.view.adapter.MineFeedbackImageAdapter;
import com.fy.information.mvp.view.adapter.MineFeedbackTypeAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.BitmapUtils;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.FileUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SimpleTextWatcher;
import com.fy.information.utils.ThreadPoolManager;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback side of the contract; every request casts the presenter it creates to
 * SearchContract.View2.
 */
public class FeedbackFragment extends BaseMvpListFragment implements CompoundButton.OnCheckedChangeListener, SearchContract.Presenter {
    private MineFeedbackTypeAdapter typeAdapter;
    private MineFeedbackImageAdapter imageAdapter;
    /**
     * Mirrors the revisit switch and is written only by onCheckedChanged; it is sent with the
     * feedback.
     */
    private boolean revisitChecked;
    /**
     * Set by any type click and cleared only by resetForm; submitFeedback sends nothing while it
     * is false.
     */
    private boolean typeSelected = false;
    /**
     * Text of the last type that setTypeChecked marked checked; resetForm does not clear it.
     */
    private String selectedType;

    /* ---------------------- 这个区域用来存储临时图片处理 ----------------------- */
    private static final int REQ_PICK_IMAGE = 1040;
    /**
     * Base name for compressed copies; handleImageUri appends the current imagePaths count, so
     * with one string stored the name becomes temp_feedback.jpeg1.
     */
    private String tempFileName = "temp_feedback.jpeg";
    private String tempFilePath = AppConstants.photoDir + tempFileName;
    /**
     * Filled only by onSearchKeyword and kept index-aligned with the image grid, so removing
     * thumbnail i also removes entry i here.
     */
    private List<String> imagePaths = new ArrayList<>();

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.rv_feedback_type)
    RecyclerView mFeedbackTypeRv;
    @BindView(R.id.tv_feedback_input)
    EditText mFeedbackInputTv;
    @BindView(R.id.sbt_phone_revisit)
    SwitchButton mRevisitBt;
    @BindView(R.id.tv_submit_feedback)
    TextView mSubmitBtn;
    @BindView(R.id.rv_feedback_image)
    RecyclerView mFeedbakcImagesRv;

    @Override
    public BaseContract.BaseView createPresenter() {
        return createView();
    }

    public SearchContract.View2 createView() {
        return new StringListPresenter(this);
    }

    public static FeedbackFragment newInstance() {
        Bundle bundle = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds both grids, their spacing and click listeners, and the input and switch listeners,
     * then asks the presenter to start loading as the last step, so callbacks such as showTypes
     * find typeAdapter in place.
     */
    @Override
    public void loadData() {
        /* ----------- 简单适配列表 ----------- */
        typeAdapter = new MineFeedbackTypeAdapter(null);
        // The type adapter starts with no data until showTypes fills it; the image list starts as
        // a single null entry that serves as the add slot.
        imageAdapter = new MineFeedbackImageAdapter(createImageList());
        /* ----------- 设置列表布局 ----------- */
        mFeedbackTypeRv.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        mFeedbakcImagesRv.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        /* ----------- 设置适配器 ----------- */
        mFeedbackTypeRv.setAdapter(typeAdapter);
        mFeedbakcImagesRv.setAdapter(imageAdapter);
        /* ----------- 设置点击事件 ----------- */
        mFeedbackTypeRv.addOnItemTouchListener(new TypeItemClickListener());
        mFeedbakcImagesRv.addOnItemTouchListener(new ImageItemClickListener());
        /* ----------- 设置间距 ----------- */
        mFeedbackTypeRv.addItemDecoration(new SpaceItemDecoration(4, DisplayUtils.dpToPx(BaseApplication.appContext, 15)));
        mFeedbakcImagesRv.addItemDecoration(new SpaceItemDecoration(3, DisplayUtils.dpToPx(BaseApplication.appContext, 12)));

        /* ----------- 控制滚动 ----------- */
        mFeedbackInputTv.setMovementMethod(new ScrollingMovementMethod());

        /* ----------- 根据输入调整样式 ----------- */
        mFeedbackInputTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The gray style applies only when the trimmed text is blank and no type is
                // selected; it is recomputed on text edits only, so a type click alone does not
                // restyle the button.
                boolean enable = !(!TextUtils.isEmpty(s.toString().trim()) || typeSelected);
                mSubmitBtn.setBackgroundResource(enable?R.drawable.bg_login_button_gray : R.drawable.bg_login_button);
                mSubmitBtn.setTextColor(hostActivity.getResources().getColor(enable?R.color.risk_BBBBBB : R.color.material_white));
            }
        });

        /* ----------- 设置回访 ----------- */
        mRevisitBt.setOnCheckedChangeListener(this);

        ((SearchContract.View2) presenter).onLoadStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_feedback;
    }

    @Override
    protected void initViews() {
        /* ----------- 反馈页面padding ----------- */
        int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        // Adds the status bar height to the header's existing top padding rather than replacing
        // it, so the header content starts below the status bar.
        mHeader.setPadding(mHeader.getPaddingLeft(),
                mHeader.getPaddingTop() + statusHeight,
                mHeader.getPaddingRight(),
                mHeader.getPaddingBottom()
        );
    }

    @OnClick(R.id.iv_left_arrow)
    public void finishFragment() {
        hostActivity.onBackPressed();
    }

    @OnClick(R.id.tv_submit_feedback)
    public void submitFeedback() {
        String feedbackString = mFeedbackInputTv.getText().toString().trim();
        // The type is checked before the text, so with neither set the user sees only the
        // select-problem message.
        if (typeSelected) {
            if (!TextUtils.isEmpty(feedbackString)) {
                /* ----------- 显示 loading 方法 ----------- */
                showLoading();
                /* -------- 提交反馈，将数据清空 -------- */
                ((SearchContract.View2) presenter).submitTags(imagePaths, feedbackString, selectedType, revisitChecked);
                // The form is cleared right after the request is made, not when a result arrives;
                // success and failure callbacks only close the loading state and show messages.
                resetForm();
            } else {
                showToast(getString(R.string.please_input_content));
            }
        } else {
            showToast(getString(R.string.please_select_problem));
        }
    }

    /**
     * 提交反馈成功
     */
    private void onFeedbackSuccess() {
        hideLoading();
        showToast(getString(R.string.feedback_success));
    }

    /**
     * 反馈类型
     *
     * @param types 各种反馈类型
     */
    @Override
    public void showTypes(List<String> types) {
        mFeedbackTypeRv.setVisibility(View.VISIBLE);
        typeAdapter.setNewData(types);
    }

    /**
     * 隐藏反馈类型区域
     */
    @Override
    public void hideTypes() {
        mFeedbackTypeRv.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyState() {
        // The server took the feedback.
        onFeedbackSuccess();
    }

    @Override
    public void onRequestFailed() {
        hideLoading();
    }

    @Override
    public void onSearchEnd() {
        hideLoading();
    }

    @Override
    public void onSearchKeyword(String str) {
        // Strings are appended in arrival order, which is the only link between a string and its
        // thumbnail position.
        imagePaths.add(str);
    }

    @Override
    public void showError(@Nullable Throwable t) {
        super.showError(t);
        hideLoading();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        revisitChecked = isChecked;
    }

    /**
     * Gives every item the same right offset of space pixels; loadData passes 15 dp for the type
     * grid and 12 dp for the image grid.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int columns;

        private SpaceItemDecoration(int columns, int space) {
            this.columns = columns;
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = space;
        }
    }

    /**
     * Single-choice selection over the type grid, drawn by restyling each visible holder through
     * setTypeChecked.
     */
    class TypeItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            typeSelected = true;
            // Only attached children are visited. The clicked one is checked and all others are
            // unchecked. typeSelected stays true until the form is reset.
            int childCount = mFeedbackTypeRv.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mFeedbackTypeRv.getChildAt(i);
                MineFeedbackTypeAdapter.MineFeedbackHolder childViewHolder = (MineFeedbackTypeAdapter.MineFeedbackHolder) mFeedbackTypeRv.getChildViewHolder(childView);
                setTypeChecked(childViewHolder, childView == view);
            }
        }
    }

    class ImageItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<Bitmap> data = adapter.getData();
            // Only a click on the last item counts, and only when that item is still the null add
            // slot; a grid holding three images has no null entry, so clicks there do nothing.
            if (position == adapter.getItemCount() - 1) {
                Bitmap lastBitmap = data.get(data.size() - 1);
                if (lastBitmap == null) {
                    // The picker opens from onPermissionsGranted once storage access is granted.
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                }
            }
        }

        /**
         * Removes the thumbnail at position along with the matching imagePaths entry. If the grid
         * was full, it appends a new null add slot so another image can be picked.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            List<Bitmap> data = imageAdapter.getData();
            if (position <= data.size() - 1) {
                // An add slot is present, so one removal is enough: [a, b, null] with position 0
                // becomes [b, null].
                if (data.size() <= 3 && data.get(data.size() - 1) == null) {
                    data.remove(position);
                    // The guard keeps the removal in step when fewer strings than thumbnails have
                    // arrived so far.
                    if (imagePaths.size() > position) {
                        imagePaths.remove(position);
                    }
                    imageAdapter.notifyItemRemoved(position);
                } else {
                    // The grid was full: [a, b, c] with position 1 becomes [a, c], then the
                    // appended null gives [a, c, null].
                    data.remove(position);
                    if (imagePaths.size() > position) {
                        imagePaths.remove(position);
                    }
                    imageAdapter.notifyItemRemoved(position);
                    data.add(null);
                    imageAdapter.notifyItemInserted(data.size() - 1);
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(String[] perms) {
        super.onPermissionsGranted(perms);
        // Permission is the gate for the picker; the result comes back to onActivityResult under
        // REQ_PICK_IMAGE.
        FileUtils.openImagePicker(this, REQ_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent are dropped before the request code is
        // examined.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == REQ_PICK_IMAGE) {
            Uri uri = data.getData();

            // Path lookup, decoding and compression run on the pool thread, off the UI thread.
            ThreadPoolManager.getInstance().execute(() -> handleImageUri(uri));
        }
    }

    private void handleImageUri(Uri uri) {
        String fileUri = FileUtils.getPath(BaseApplication.appContext, uri);
        // With no resolvable path there is neither a preview nor an upload.
        if (TextUtils.isEmpty(fileUri)) {
            return;
        }
        String filePath = fileUri.substring(8);

        // The preview is decoded here and added on the UI thread because it touches the adapter.
        // Compression and upload continue here on the worker thread.
        loadBitmapFromPath(filePath);

        Bitmap bitmap = BitmapUtils.compressToBitmap(BaseApplication.appContext, filePath, tempFileName + imagePaths.size());
        // The encoded image goes to requestTags as a JPEG data URI only if compression produced a
        // bitmap and the presenter still exists.
        if (bitmap != null && presenter != null) {
            ((SearchContract.View2) presenter).requestTags("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(bitmap));
        }
    }

    private void loadBitmapFromPath(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // Decoding stays on the calling thread; only the adapter update is posted to the UI
        // thread.
        hostActivity.runOnUiThread(() -> addBitmap(bitmap));
    }

    /**
     * Inserts a new thumbnail before the trailing null add slot. When the slot sits at index 2,
     * the new image replaces it and the grid ends full with no add slot.
     */
    public void addBitmap(Bitmap bitmap) {
        List<Bitmap> data = imageAdapter.getData();
        // Two images plus the slot, [a, b, null], become [a, b, c], so the grid keeps at most
        // three items.
        if (data.size() == 3 && data.get(2) == null) {
            data.set(2, bitmap);
            imageAdapter.notifyItemChanged(2);
        } else {
            // Otherwise the image goes just before the last item: [null] becomes [x, null], and
            // [a, null] becomes [a, x, null].
            int insertPosition = data.size() - 1;
            data.add(insertPosition, bitmap);
            imageAdapter.notifyItemInserted(insertPosition);
        }
    }

    /**
     * Clears imagePaths while building the fresh one-slot list, so strings and thumbnails restart
     * aligned.
     */
    public List<Bitmap> createImageList() {
        imagePaths.clear();
        List<Bitmap> strings = new ArrayList<>();
        strings.add(null);
        return strings;
    }

    /**
     * Returns the form to its starting state: no type selected, empty text, only the add slot, all
     * visible types unchecked, and the revisit switch off.
     */
    private void resetForm() {
        typeSelected = false;
        mFeedbackInputTv.setText("");
        imageAdapter.setNewData(createImageList());
        // Like the click handler, this reaches only the type views currently attached to the
        // RecyclerView.
        int childCount = mFeedbackTypeRv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = mFeedbackTypeRv.getChildAt(i);
            setTypeChecked((MineFeedbackTypeAdapter.MineFeedbackHolder) mFeedbackTypeRv.getChildViewHolder(itemView), false);
        }
        mRevisitBt.setChecked(false);
    }

    /**
     * Swaps text color, background and check mark visibility for one type holder and records its
     * checked state on the holder.
     */
    private void setTypeChecked(MineFeedbackTypeAdapter.MineFeedbackHolder holder, boolean isChecked) {
        TextView typeChangeTv = (TextView) holder.getView(R.id.bt_type);
        ImageView checkImg = (ImageView) holder.getView(R.id.iv_checked);
        if (isChecked) {
            typeChangeTv.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.color_5d82ff));
            typeChangeTv.setBackgroundResource(R.drawable.bg_feedback_type_checked);
            checkImg.setVisibility(View.VISIBLE);
            // Only the checked branch writes selectedType, so it keeps the last checked type's
            // text.
            selectedType = typeChangeTv.getText().toString();
        } else {
            typeChangeTv.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.color_262626));
            typeChangeTv.setBackgroundResource(R.drawable.bg_feedback_type_unchecked);
            checkImg.setVisibility(View.INVISIBLE);
        }
        holder.setChecked(isChecked);
    }
}
