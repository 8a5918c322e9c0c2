/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms of the app's share board.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
