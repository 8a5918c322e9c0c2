package com.garnevia.ptgapp.Api;

/**
 * The general part of the "android" bridge that the web pages call: photo, location,
 * navigation, network, payment, phone, push channel and the logged-in user.
 */
public interface JSInterface {

    String headPhoto(String url);

    String headAlbumPhoto(String url);

    String getPosition();

    void getNavigation(double lon, double lat);

    void getNavigation1(String lon, String lat);

    boolean checkNetWork();

    String openAliPay(String payParam, String sn);

    String wxpay(String payParam, String sn);

    String openCall(String number);

    String getChannelId();

    String getUsername();
}
