/*
 * Turns a ranking group of stocks into a shuffled deck of cards. Each stock gives two cards, one
 * showing its code and one its name, which share a gradient background and a name_code key.
 * setCards picks backgrounds, builds the pairs and shuffles them. bindCard sizes each card to a
 * height computed once from the screen width, and passes clicks to OnCardClickListener. The ten
 * preset gradients are built once in the constructor and reused. Random gradients are created only
 * when a group has more than ten stocks.
 */
package com.fy.information.mvp.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.CardBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.NumberUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.CardFlipLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameCardAdapter extends BaseQuickAdapter {

    private List<Drawable> gradients = new ArrayList<>();
    private OnCardClickListener cardClickListener;

    /**
     * Ten top-to-bottom colour pairs. Their count is how many stocks get a preset gradient before
     * random ones are added.
     */
    private int[][] gradientColors = {
            {Color.parseColor("#ffe34a"), Color.parseColor("#fab03c")},
            {Color.parseColor("#ffa3a3"), Color.parseColor("#ff5858")},
            {Color.parseColor("#ff4dcf"), Color.parseColor("#d11cad")},
            {Color.parseColor("#aa88fe"), Color.parseColor("#6c56f2")},
            {Color.parseColor("#dc75fe"), Color.parseColor("#b60dee")},
            {Color.parseColor("#f5c507"), Color.parseColor("#ed8102")},
            {Color.parseColor("#ff944d"), Color.parseColor("#f22c2c")},
            {Color.parseColor("#5ccef9"), Color.parseColor("#377ff6")},
            {Color.parseColor("#fb8686"), Color.parseColor("#c71717")},
            {Color.parseColor("#6795fe"), Color.parseColor("#3957ee")}
    };

    private int cardHeight;

    public GameCardAdapter() {
        super(R.layout.rv_item_game_card, null);
        int padding = DisplayUtils.dpToPx(BaseApplication.appContext, 14);
        int divide = DisplayUtils.dpToPx(BaseApplication.appContext, 2);
        int width = ScreenUtils.getScreenWidth(BaseApplication.appContext);
        // Four columns with 14dp padding on each side and three 2dp gaps, then three quarters of
        // the column width as height. If dpToPx gives 42 and 6 on a 1080px screen: (1080 - 84 -
        // 18) / 4 = 244, then 244 * 3 / 4 = 183 px.
        cardHeight = (width - padding * 2 - divide * 3) / 4;
        cardHeight = cardHeight * 3 / 4;
        createGradients(gradients);
    }

    public void setCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    private void createGradients(List<Drawable> gradients) {
        for (int i = 0, len = gradientColors.length; i < len; i++) {
            // Each preset becomes one rounded GradientDrawable, and these objects are shared by
            // every deck built later.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors[i]);
            gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(BaseApplication.appContext, 6));
            gradients.add(gradientDrawable);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCard(helper, (CardItem) item);

    }

    protected void bindCard(BaseViewHolder helper, final CardItem item) {
        // The row's root view is cast, so the item layout must have CardFlipLayout as its root.
        // The card's key is passed to reset before the new content is bound.
        CardFlipLayout flipLayout = (CardFlipLayout) helper.getConvertView();
        flipLayout.reset(item.getKey());
        helper.setText(R.id.tv_front_content, item.getContent());

        ((FrameLayout) helper.getView(R.id.fl_front_side)).setBackground(item.getDrawable());

        // Only the height is forced; the width stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams = flipLayout.getLayoutParams();
        layoutParams.height = cardHeight;
        flipLayout.setLayoutParams(layoutParams);
        flipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(v, item);
                }
            }
        });
    }

    public void setCards(List<CardBean.CardStock.RankingGroupItem> stocks) {
        List<CardItem> cardItems = new ArrayList<>();
        if (stocks != null && !stocks.isEmpty()) {
            int size = stocks.size();
            // Copying keeps the shared preset list unchanged when random gradients are appended
            // for a large group.
            List<Drawable> usedGradientDrawableList = new ArrayList<>(gradients);
            // Add random gradients when there are more stocks than preset colors
            if (size > gradientColors.length) {
                int colorLength = gradientColors.length;
                Random random = new Random();
                for (int i = 0; i < size - colorLength; i++) {
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, randomGradient(random));
                    usedGradientDrawableList.add(gradientDrawable);
                }
            }

            // Asks for exactly size drawables. The loop below runs over the returned list and
            // indexes stocks with the same counter, so the result must not be longer than stocks.
            usedGradientDrawableList = NumberUtils.pickRandomSubset(usedGradientDrawableList, size);

            for (int i = 0, length = usedGradientDrawableList.size(); i < length; i++) {
                final Drawable gradientDrawable = usedGradientDrawableList.get(i);
                CardBean.CardStock.RankingGroupItem stock = stocks.get(i);
                // A null entry yields no cards but still uses up its drawable, so a deck can hold
                // fewer than 2*size cards.
                if (stock != null) {
                    // Both cards of a stock get this key and the same drawable, so the two halves
                    // of a pair can be recognised by equal keys.
                    String key = stock.getStockName().concat("_").concat(stock.getStockCode());
                    cardItems.add(new CardItem(gradientDrawable, stock.getStockCode(), key));
                    cardItems.add(new CardItem(gradientDrawable, stock.getStockName(), key));
                }
            }
            // Shuffling after pairing scatters the two cards of each stock across the grid.
            cardItems = shuffleCards(cardItems);
        }
        super.setNewData(cardItems);
    }

    /**
     * Fisher-Yates shuffle in place: step i swaps position i with a random index from i to
     * length-1. With 4 cards, step 0 draws from 0..3 and step 3 can only swap with itself. It
     * returns the list it was given.
     */
    private List<CardItem> shuffleCards(List<CardItem> list) {
        int length = list.size();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int changeIndex = random.nextInt(length - i) + i;
            CardItem t = list.get(i);
            list.set(i, list.get(changeIndex));
            list.set(changeIndex, t);
        }
        return list;
    }

    /**
     * Two independent random opaque colours, each channel 0 to 255, used as a gradient's top and
     * bottom.
     */
    private int[] randomGradient(Random random) {
        return new int[]{
                Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)),
                Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
        };
    }

    public interface OnCardClickListener {
        void onCardClick(View view, CardItem item);
    }

    /**
     * One face of the deck. The two cards of a stock differ only in content.
     */
    public static class CardItem {
        private Drawable drawable;
        private String content;
        private String key;

        public CardItem(Drawable drawable, String content, String key) {
            this.drawable = drawable;
            this.content = content;
            this.key = key;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
