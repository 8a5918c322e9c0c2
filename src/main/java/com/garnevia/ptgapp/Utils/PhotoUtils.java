/*
 * Static image helpers: decoding a file and scaling it to a target size, building a timestamped
 * file path under external storage, and uploading an image as a multipart form. postForm makes a
 * blocking HTTP request, so it has to be called off the main thread. It reports outcomes to the
 * caller's Handler as Messages, with what 202 for index 1 and 200 or 201 otherwise. The two static
 * fields keep the last parsed upload result and the last built path across calls.
 */
package com.garnevia.ptgapp.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.garnevia.ptgapp.Bean.UploadImageResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class PhotoUtils {
    /**
     * Overwritten by each response line parsed in postForm.
     */
    static UploadImageResult uploadImageResult;
    static String imagepath;

    //从图片文件路径中获取缩放后的图片
    public static Bitmap getBitmapFromUrl(String url, double w, double h) {
        //获得原始图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Precondition: url must name a decodable image file, since the result is dereferenced
        // right away.
        Bitmap oldbmp = BitmapFactory.decodeFile(url);
        options.inJustDecodeBounds = false;
        int bmpWidth = oldbmp.getWidth();
        int bmpHeight = oldbmp.getHeight();
        float scaleWidth, scaleHeight;

        Matrix matrix = new Matrix();
        //计算缩放比，宽不大于高
        if (bmpWidth <= bmpHeight) {
            scaleWidth = (float) (w / bmpWidth);
            scaleHeight = (float) (h / bmpHeight);

        } else {
            scaleWidth = (float) (h / bmpWidth);
            scaleHeight = (float) (w / bmpHeight);
        }
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        //获得新的图片
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
        //回收原始bitmap
        oldbmp.recycle();
        // The source bitmap has been recycled, so the caller owns only the returned bitmap.
        return newbmp;
    }


    /**
     * Creates the image directory if needed. Example: time = 1500 gives
     * ".../JDZSpecialMAPP/images/1500random.jpg".
     */
    public static String getPhotopath(long time){
        String pathname = Environment.getExternalStorageDirectory()+"/JDZSpecialMAPP/images/";
        File path = new File(pathname);
        path.mkdirs();
        imagepath = time+""+ "random.jpg";
        imagepath = pathname + imagepath;
        // The same path is also kept in the static imagepath.
        return imagepath;
    }


    public static void postForm(String imgPath,final int index,final Handler myhandle) {
        //多项参数可以存放在map中
        Map<String, String> param = new HashMap<String, String>();

        // Fixed form fields sent with every upload; adId is always sent empty.
        param.put("fileType", "image");
        param.put("ftype", "cover");
        param.put("adId","");

        param.put("commercialTenant","999999999");
        param.put("category","000000000");

        try {
            String url = Constans.BaseUrl+Constans.UploadUrl;
            HttpPost post = new HttpPost(url);
            HttpClient client = new DefaultHttpClient();
            String BOUNDARY = "*****";   //数据分隔线
            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE, BOUNDARY, null);

            // param is filled just above, so all five text parts are always added.
            if (param != null && !param.isEmpty()) {
                entity.addPart("fileType", new StringBody(param.get("fileType"), Charset.forName("UTF-8")));
                entity.addPart("ftype", new StringBody(param.get("ftype"), Charset.forName("UTF-8")));

                entity.addPart("adId", new StringBody(param.get("adId"), Charset.forName("UTF-8")));
                entity.addPart("commercialTenant", new StringBody(param.get("commercialTenant"), Charset.forName("UTF-8")));
                entity.addPart("category", new StringBody(param.get("category"), Charset.forName("UTF-8")));
            }

            File file = new File(imgPath);
            // If the file is missing, the form is still posted, only without the file part.
            if (file != null && file.exists()) {
                entity.addPart("file", new FileBody(file));
            }

            post.setEntity(entity);
            HttpResponse response = client.execute(post);    //执行post提交
            int stateCode = response.getStatusLine().getStatusCode();

            // Only status 200 reads the body; any other status sends a single failure message.
            if (stateCode == 200) {
                HttpEntity result = response.getEntity();
                if (result != null) {
                    InputStream is = result.getContent();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String tempLine;
                    // Each line of the body is parsed as its own JSON object, so one Handler
                    // message is sent per line.
                    while ((tempLine = br.readLine()) != null) {
                        Gson gson=new Gson();
                        uploadImageResult = gson.fromJson(tempLine, UploadImageResult.class);
                        if(uploadImageResult.getMessage().getType().equals("success")) {//图片上传成功
                            String path="";
                            path = uploadImageResult.getUrl();
                            // index 1 gets the uploaded URL as a String with what 202; other
                            // callers get a fixed success text with what 200.
                            if(index ==1){
                                Message msg = new Message();
                                msg.obj = path;
                                msg.what = 202;
                                myhandle.sendMessage(msg);
                            }else {
                                Message msg = new Message();
                                msg.obj = "图片上传成功!";
                                msg.what = 200;
                                myhandle.sendMessage(msg);
                            }
                        }else{
                            if(index ==1){
                                Message msg = new Message();
                                // On failure, index 1 still gets what 202, but obj holds the
                                // Integer constant android.R.attr.path instead of a URL string.
                                msg.obj = android.R.attr.path;
                                msg.what = 202;
                                myhandle.sendMessage(msg);
                            }else {
                                Message msg = new Message();
                                msg.obj = uploadImageResult.getMessage().getContent();
                                msg.what = 201;
                                myhandle.sendMessage(msg);
                            }
                        }
                    }
                }
            } else {
                if(index ==1){
                    Message msg = new Message();
                    msg.obj = android.R.attr.path;
                    msg.what = 202;
                    myhandle.sendMessage(msg);
                }else {
                    Message msg = new Message();
                    msg.obj = "图片上传失败!";
                    msg.what = 201;
                    myhandle.sendMessage(msg);
                }
            }
            // Releases the connection after the body has been read.
            post.abort();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
