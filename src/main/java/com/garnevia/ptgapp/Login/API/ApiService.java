/*
 * Declares the Retrofit endpoints for the member account and for a place lookup, each returning an
 * RxJava Observable that emits the parsed reply. Every argument goes out as a URL query parameter,
 * POST calls included, so none of these calls sends a request body. Calls made for a signed-in
 * member pass the value and key pair, while login, registration and the code requests name the
 * member by username.
 */
package com.garnevia.ptgapp.Login.API;

import com.garnevia.ptgapp.Bean.BuryPointResult;
import com.garnevia.ptgapp.Bean.Personalresult;
import com.garnevia.ptgapp.Bean.Result;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    @GET("app/memberApi/index.jhtml")
    Observable<Personalresult> personal(@Query("value") String value, @Query("key") String key);

    @POST("app/memberApi/changePass.jhtml")
    Observable<Result> changPwd(@Query("value") String value, @Query("key") String key, @Query("oldPass") String oldPass, @Query("newPass") String newPass);

    @POST("app/memberApi/find.jhtml")
    Observable<Result> forgetPwd(@Query("username") String username, @Query("captcha") String captcha, @Query("password") String password, @Query("currentPassword") String currentPassword);

    @POST("app/memberApi/getCode.jhtml")
    Observable<Result> getCode(@Query("username") String username);//获取注册验证码

    @POST("app/memberApi/getForgetCode.jhtml")
    Observable<Result> getForgetCode(@Query("username") String username);//获取修改密码的验证码

    @POST("app/memberApi/logOff.jhtml")
    Observable<Result> exit(@Query("value") String value, @Query("key") String key, @Query("channelId") String channelId);

    @POST("app/memberApi/login.jhtml")
    Observable<Result> login(@Query("username") String username, @Query("password") String password, @Query("channelId") String channelId);

    /**
     * The Java parameter is named code, but it is sent under the query name captcha, the same name
     * the password-reset call uses.
     */
    @POST("app/memberApi/submit.jhtml")
    Observable<Result> register(@Query("username") String username, @Query("captcha") String code, @Query("password") String password, @Query("nickname") String nickname, @Query("channelId") String channelId);

    @POST("app/memberApi/save.jhtml")
    Observable<Result> advice(@Query("value") String value, @Query("key") String key, @Query("content") String content, @Query("phone") String phone);

    @POST("app/memberApi/modifyImage.jhtml")
    Observable<Result> ModifyHeadImage(@Query("value") String value, @Query("key") String key, @Query("url") String url);

    /**
     * Unlike the other update calls this one is a GET, so the new nickname goes into the request
     * URL along with the value and key pair.
     */
    @GET("app/memberApi/update.jhtml")
    Observable<Result> changName(@Query("value") String value, @Query("key") String key, @Query("nickname") String nickname);

    //获取打点数据
    @GET("api/place/comments.jhtml?")
    Observable<BuryPointResult> getPoints(@Query("longitude") double longitude, @Query("latitude") double latitude);


}
