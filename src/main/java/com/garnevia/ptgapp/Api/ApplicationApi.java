package com.garnevia.ptgapp.Api;

import com.garnevia.ptgapp.Bean.MapRoute;
import com.garnevia.ptgapp.Bean.MapSerachInfo;
import com.garnevia.ptgapp.Bean.Message;
import com.garnevia.ptgapp.Bean.PushDiDiMsgResult;
import com.garnevia.ptgapp.Bean.QueryDiOrderMsg;
import com.garnevia.ptgapp.Bean.SelectMapInfo;
import com.garnevia.ptgapp.Bean.SiteInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app server's calls besides the member ones (Login/API/ApiService), each created with
 * RxService.createApi(X.class, Constans.BaseUrl). Messages come back as {"type":"success"|"error","content"}.
 */
public interface ApplicationApi {

    /** The home page's HTML, kept in ACache under Constans.HtmlCachePath. */
    interface ICacheForHtml {
        @GET("./")
        Observable<String> getHtml();
    }

    /** The entries of the comma-joined category names (e.g. "民宿,景点,美食"), each with its distance from lon/lat. */
    interface selectAll {
        @GET("api/place/selectAll.jhtml")
        Observable<SelectMapInfo> getAllSelect(@Query("longitude") double lon, @Query("latitude") double lat, @Query("name") String name);
    }

    /** The entries whose name, address or category holds the keyword. */
    interface MapSerach {
        @GET("api/place/search.jhtml")
        Observable<MapSerachInfo> MapSerach(@Query("keyword") String keyword);
    }

    /** The public places near lon/lat, one page of them. */
    interface IgetSiteInfoList {
        @GET("api/place/siteList.jhtml")
        Observable<List<SiteInfo>> getSiteInfoList(@Query("longitude") double lon, @Query("latitude") double lat, @Query("page") int page);
    }

    interface USBInterface {
        /** The recommended routes, each a "lat,lon;lat,lon…" list. */
        @GET("api/place/routes.jhtml")
        Observable<MapRoute> getRoute();

        /** The number of the user's (key, value) open DiDi orders and the URL of their page. */
        @GET("api/didi/queryOrder.jhtml")
        Observable<QueryDiOrderMsg> QueryDiOrder(@QueryMap Map<String, String> params);

        /** Counts one click on the named entry. */
        @GET("api/place/statistics.jhtml")
        Observable<Message> Statistics(@Query("name") String name);
    }

    /** Posts a DiDi order: username, content (text or the uploaded voice's URL), location, type, channelId, appUniqueTag… */
    interface PushDiDiMsg {
        @FormUrlEncoded
        @POST("api/didi/push.jhtml")
        Observable<PushDiDiMsgResult> PostMsg(@FieldMap Map<String, String> params);
    }

    /** Sends a check code to the phone. */
    interface IGetCode {
        @POST("api/didi/getCode.jhtml")
        Observable<PushDiDiMsgResult> GetCode(@Query("username") String phone);
    }

    /** Checks the phone's code (username, code) and makes the phone a member. */
    interface IRegister {
        @POST("api/didi/register.jhtml")
        Observable<PushDiDiMsgResult> Register(@QueryMap Map<String, String> params);
    }
}
