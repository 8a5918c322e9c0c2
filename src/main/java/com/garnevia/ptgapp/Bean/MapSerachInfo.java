/*
 * Holds a search response: a status message plus three separate result lists. General results and
 * goods are both MapInfo.Result, while places are SiteInfo, the type MapItem uses for site
 * markers. Each list and the message stay null unless set.
 */
package com.garnevia.ptgapp.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网上商城搜索数据结构
 */
public class MapSerachInfo implements Serializable {


    /**
     * Typed as MapInfo.Message, not the nested Message declared below.
     */
    private MapInfo.Message message;
    private List<MapInfo.Result> result;
    /**
     * Place hits, which can be wrapped in MapItem with index 2 to draw site icons.
     */
    private List<SiteInfo> placeResult;
    /**
     * Goods hits share the MapInfo.Result shape with the main result list.
     */
    private List<MapInfo.Result> goodsResult;

    public MapInfo.Message getMessage() {
        return message;
    }

    public void setMessage(MapInfo.Message message) {
        this.message = message;
    }

    public List<MapInfo.Result> getResult() {
        return result;
    }

    public void setResult(List<MapInfo.Result> result) {
        this.result = result;
    }

    public List<SiteInfo> getPlaceResult() {
        return placeResult;
    }

    public void setPlaceResult(List<SiteInfo> placeResult) {
        this.placeResult = placeResult;
    }

    public List<MapInfo.Result> getGoodsResult() {
        return goodsResult;
    }

    public void setGoodsResult(List<MapInfo.Result> goodsResult) {
        this.goodsResult = goodsResult;
    }

    /**
     * A standalone type/content pair; it is Serializable, as is its outer class.
     */
    public class Message implements Serializable {

        private String type;
        private String content;

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "Message{" +
                    "type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * Includes all four fields; lists print through their own toString.
     */
    @Override
    public String toString() {
        return "MapSerachInfo{" +
                "message=" + message +
                ", result=" + result +
                ", placeResult=" + placeResult +
                ", goodsResult=" + goodsResult +
                '}';
    }

}
