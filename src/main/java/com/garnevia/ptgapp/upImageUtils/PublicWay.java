/*
 * Shared static state: a list of registered activities and the pick cap num, which AlbumActivity
 * resets to 3 or 4.
 */
package com.garnevia.ptgapp.upImageUtils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay
{
	public static List<Activity> activityList = new ArrayList<>();
	public static int               num          = 4;                             // 图片的选择数量
}
