package com.fy.information.bean;

/**
 * Result of a finished game: the score it earned.
 */
public class GameResultData extends BaseInstanceBean<GameResultData.RankingSummaryItem> {

    public static class RankingSummaryItem {
        private int score;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
