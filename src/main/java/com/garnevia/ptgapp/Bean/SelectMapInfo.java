/*
 * Holds the home-page search response, with the same four-part shape as MapSerachInfo. Here the
 * message uses the package's Message type, the same one MapRoute uses, not MapInfo.Message.
 */
package com.garnevia.ptgapp.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页搜索功能
 */
public class SelectMapInfo implements Serializable {


    private Message message;
    private List<MapInfo.Result> result;
    /**
     * Places come back as SiteInfo, ready to wrap in MapItem with index 2.
     */
    private List<SiteInfo> placeResult;
    private List<MapInfo.Result> goodsResult;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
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
     * Prints all four fields, which show as null when the response lacked them.
     */
    @Override
    public String toString() {
        return "SelectMapInfo{" +
                "message=" + message +
                ", result=" + result +
                ", placeResult=" + placeResult +
                ", goodsResult=" + goodsResult +
                '}';
    }


}
