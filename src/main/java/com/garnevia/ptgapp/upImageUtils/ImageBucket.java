/*
 * Holds one image folder: its name, its images, and a count field that starts at zero.
 */
package com.garnevia.ptgapp.upImageUtils;

import java.util.List;

/**
 * 封装一个相册，每个相册下有好多的照片
 */
public class ImageBucket
{
    public int count = 0;// 这个文件夹里图片的数量
    public String bucketName;
    public List<ImageItem> imageList;
    public ImageBucket(){

    }
}
