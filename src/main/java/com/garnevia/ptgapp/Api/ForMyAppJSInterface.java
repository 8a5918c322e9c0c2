package com.garnevia.ptgapp.Api;

/**
 * The part of the "android" bridge that belongs to this app's pages: sharing, album pictures,
 * opening pages, the map and the main screen's tabs, suggestions and complaints.
 */
public interface ForMyAppJSInterface {

    void ShareUrl(String url, String title, String imageUrl, String content);

    void getAlbumPhoto(String pluginId);

    void AlbumPhotoDelete(String url);

    void OpenNewPagerl(String url);

    void PostNewPagerl(String url);

    void toNativeMap();

    void NativeMapModel(int index);

    void getSuggest(String url);

    void returnMemberIndex();

    void complain(String url);

    void goHome();

    void go2SellerPager(String url);
}
