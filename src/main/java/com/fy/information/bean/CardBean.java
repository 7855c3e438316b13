package com.fy.information.bean;

import java.util.List;

/**
 * One round of the card game (prizesQuiz/roundNext): the stocks to pair, the round number and
 * whether it is the last round.
 */
public class CardBean extends BaseInstanceBean<CardBean.CardStock> {

    public static class CardStock {
        private List<RankingGroupItem> stockList;
        private boolean lasted;
        private int round;

        public List<RankingGroupItem> getStockList() {
            return stockList;
        }

        public void setStockList(List<RankingGroupItem> stockList) {
            this.stockList = stockList;
        }

        public boolean isLasted() {
            return lasted;
        }

        public void setLasted(boolean lasted) {
            this.lasted = lasted;
        }

        public int getRound() {
            return round;
        }

        public void setRound(int round) {
            this.round = round;
        }

        /**
         * One stock: its name card and its code card make a pair.
         */
        public static class RankingGroupItem {
            private String stockName;
            private String stockCode;

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public String getStockCode() {
                return stockCode;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }
        }
    }
}
