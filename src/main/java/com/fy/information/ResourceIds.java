package com.fy.information;

/**
 * Names for the resources that a few views look up under ResourceIds instead of R: the view ids
 * of the risk-classify and risk-result screens, and the attribute arrays of the custom views
 * (their TypedArray indexes follow the attr order of each declare-styleable).
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class Id {
        public static final int rl_tittlebar = R.id.rl_tittlebar;
        public static final int rv_risk_classify = R.id.rv_risk_classify;
        public static final int tv_ensure = R.id.tv_ensure;
        public static final int iv_back = R.id.iv_back;
        public static final int viewpager = R.id.viewpager;
    }

    public static final class LoadingStyleable {
        public static final int[] SelectorImageView = R.styleable.SelectorImageView;
        public static final int[] LoadingView = R.styleable.LoadingView;
        public static final int[] MissionCompleteProgress = R.styleable.MissionCompleteProgress;
        public static final int[] PieChart = R.styleable.PieChart;
        public static final int[] MineLinearItemView = R.styleable.MineLinearItemView;
    }
}
