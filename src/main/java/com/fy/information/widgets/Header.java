/*
 * Builds a header bar view from settings held in a Builder. The constructor inflates
 * layout_headers, binds its four child views through ButterKnife, then applies the title, the
 * right icon and the left arrow in that order. Each bind step either wires a click listener and
 * content or hides the view with GONE, so the header shows only the parts the builder filled in.
 * The public visibility setters let callers change any part afterwards, and they do nothing once a
 * field is null.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.information.R;

public class Header {
    @BindView(R.id.iv_left_arrow)
    ImageView mLeftArrow;
    @BindView(R.id.tv_right_plain)
    TextView mRightPlain;
    @BindView(R.id.iv_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.tv_title)
    TextView mTitle;
    private View rootView;

    public Header(Context context, Builder builder) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_headers, null, false);
        Resources resource = context.getResources();
        // Binding has to happen before the bind calls below, since each of them dereferences the
        // bound view fields.
        ButterKnife.bind(this, rootView);
        bindTitle(builder, resource);
        // Because of this order, the icon stays visible only if both rightIconDrawable and
        // rightIconVisible are non-zero. Either pass that finds its field at 0 sets the icon GONE,
        // and neither pass sets it VISIBLE again.
        bindRightIconOnly(builder);
        bindRightIcon(builder, resource);
        bindLeftArrow(builder);
    }

    private void bindRightIcon(Builder builder, Resources resource) {
        if (builder.rightIconVisible != 0) {
            mRightIcon.setOnClickListener(builder.rightClickListener);
            mRightIcon.setImageResource(builder.rightIconDrawable);
            mRightIcon.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            setRightIconVisibility(View.GONE);
        }
    }

    private void bindLeftArrow(Builder builder) {
        // The arrow appears only when a left click listener was given; with no listener it is
        // hidden rather than left inert.
        if (mLeftArrow != null && builder.leftClickListener != null) {
            mLeftArrow.setOnClickListener(builder.leftClickListener);
        } else {
            setLeftArrowVisibility(View.GONE);
        }
    }

    private void bindTitle(Builder builder, Resources resource) {
        // A null or empty title falls back to titleRes, which then has to name an existing string
        // resource, because Resources.getText throws NotFoundException for an unknown id such as
        // 0.
        if (TextUtils.isEmpty(builder.title)) {
            mTitle.setText(resource.getText(builder.titleRes));
        } else {
            mTitle.setText(builder.title);
        }
        // titleColor is resolved unconditionally, so it must always be a valid color resource.
        // titleSize goes to setTextSize, which reads it as scaled pixels.
        mTitle.setTextColor(resource.getColor(builder.titleColor));
        mTitle.setTextSize(builder.titleSize);
    }

    private void bindRightIconOnly(Builder builder) {
        if (builder.rightIconDrawable != 0) {
            mRightIcon.setOnClickListener(builder.rightClickListener);
            mRightIcon.setImageResource(builder.rightIconDrawable);
            mRightIcon.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            setRightIconVisibility(View.GONE);
        }
    }

    public void setTitleVisibility(int visibility) {
        if (mTitle != null) {
            mTitle.setVisibility(visibility);
        }
    }

    public void setLeftArrowVisibility(int visibility) {
        if (mLeftArrow != null) {
            mLeftArrow.setVisibility(visibility);
        }
    }

    public void setRightPlainVisibility(int visibility) {
        if (mRightPlain != null) {
            mRightPlain.setVisibility(visibility);
        }
    }

    public void setRightIconVisibility(int visibility) {
        if (mRightIcon != null) {
            mRightIcon.setVisibility(visibility);
        }
    }

    class Builder {
        private String title;
        @StringRes
        private int titleRes;
        @ColorRes
        private int titleColor;
        @DrawableRes
        private int rightIconDrawable;
        @ColorRes
        private int extraColor;
        private View.OnClickListener rightClickListener;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener centerClickListener;
        private int titleSize;
        @StringRes
        private int rightIconVisible;
        private int extraFlag;

        public Header build(Context context) {
            return new Header(context, this);
        }
    }
}
