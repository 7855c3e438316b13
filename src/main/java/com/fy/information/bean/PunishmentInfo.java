/*
 * Builds a three-level nesting on top of BaseInstanceBean. PunishmentData holds the punishable
 * string and a list of RelationItem. Each RelationItem holds a label and a list of StockItem. Each
 * StockItem holds two strings, sortName and cid. Nothing is validated or copied, so a list that is
 * never set stays null and the getters hand back the stored objects.
 */
package com.fy.information.bean;

import java.util.List;

public class PunishmentInfo extends BaseInstanceBean<PunishmentInfo.PunishmentData> {
    public static class PunishmentData {
        private String punishable;
        private List<RelationItem> relationList;

        public String getPunishable() {
            return punishable;
        }

        public void setPunishable(String punishable) {
            this.punishable = punishable;
        }

        public List<RelationItem> getRelationList() {
            return relationList;
        }

        public void setRelationList(List<RelationItem> relationList) {
            this.relationList = relationList;
        }

        public static class RelationItem {
            private String label;
            private List<StockItem> stockList;

            /**
             * The label field is read and written under the accessor names getLable and setLable.
             */
            public String getLable() {
                return label;
            }

            public void setLable(String label) {
                this.label = label;
            }

            public List<StockItem> getStockList() {
                return stockList;
            }

            public void setStockList(List<StockItem> stockList) {
                this.stockList = stockList;
            }

            public static class StockItem {
                private String sortName;
                private String cid;

                public String getSortName() {
                    return sortName;
                }

                public void setSortName(String sortName) {
                    this.sortName = sortName;
                }

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }
            }
        }
    }
}
