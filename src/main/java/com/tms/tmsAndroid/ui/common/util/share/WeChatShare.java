/*
 * Shares a webpage link or an image to WeChat through the open SDK. Both share methods create an
 * API object for the given app id and stop with a toast when WeChat is not installed. They then
 * build a WXMediaMessage with a square JPEG thumbnail made by compressThumbnail from a scaled copy
 * of the bitmap. Finally they send a SendMessageToWX request whose scene is the flag argument.
 */
package com.tms.tmsAndroid.ui.common.util.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tms.tmsAndroid.ui.common.toast.ToastUtils;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 分享网页
     * @param context 上下文
     * @param appid 微信appid
     * @param weburl 分享的网址
     * @param title 分享的标题
     * @param description 分享的描述
     * @param thumb 分享的缩略图
     * @param flag 调用无界面api接口 0:分享到会话 1:分享到朋友圈 2:分享到收藏
     */
    public static void shareWebpage(Context context, String appid, String weburl, String title, String description, Bitmap thumb, int flag){
        IWXAPI api = WXAPIFactory.createWXAPI(context,appid);

        // 判断是否安装微信客户端
        if(api.isWXAppInstalled()==false){
            ToastUtils.showToast(context, "您还没有安装微信");
            // Returning here sends nothing.
            return;
        }
        //建立一个代表网页的object，WXWebpageObject
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl;
        //新建一个分享媒体对WXMediaMessage, Title标题,  Description描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The copy is scaled to 100x100 first, so compressThumbnail crops nothing and returns a
        // 100x100 JPEG; the copy is recycled inside it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        msg.thumbData = compressThumbnail(thumbBmp, true);
        //用transaction唯一标识一个请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every webpage share sends this same transaction string.
        req.transaction = "webpage";
        req.message = msg;

        req.scene=flag;//调用无界面api接口,0:分享到会话,1:分享到朋友圈,2:分享到收藏
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享图片
     * @param context 上下文
     * @param appid 微信appid
     * @param thumb 分享的图片
     * @param flag 调用无界面api接口 0:分享到会话 1:分享到朋友圈 2:分享到收藏
     */
    public static void shareImage(Context context, String appid, Bitmap thumb, int flag){
        IWXAPI api = WXAPIFactory.createWXAPI(context,appid);

        // 判断是否安装微信客户端
        if(api.isWXAppInstalled()==false){
            ToastUtils.showToast(context, "您还没有安装微信");
            return;
        }
        //建立一个代表图片的object，WXImageObject
        WXImageObject wxImageObject = new WXImageObject(thumb);
        //新建一个分享媒体对象WXMediaMessage
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        msg.thumbData = compressThumbnail(thumbBmp, true);

        //用transaction唯一标识一个请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        req.scene=flag;//调用无界面api接口,0:分享到会话,1:分享到朋友圈,2:分享到收藏
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     *
     * 方法描述：压缩图片
     * @param image：原图片
     * @return 压缩后的图片
     *
     */
    public static byte[] compressThumbnail(Bitmap image, boolean recycled) {
        // 计算出图片的正方形最大边长
        int size;
        // The side is the smaller dimension, so a 200x300 image gives 200, and only its top-left
        // 200x200 square is drawn.
        if (image.getHeight() > image.getWidth()) {
            size = image.getWidth();
        } else {
            size = image.getHeight();
        }
        // RGB_565 stores no alpha, so the output carries no transparency.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        while (true) {
            // 图片绘制
            Rect rect = new Rect(0, 0, size, size);
            canvas.drawBitmap(image, rect, rect, null);
            // With recycled true, the source bitmap cannot be used after this call, so callers
            // must not draw it again.
            if (recycled) {
                image.recycle();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 applies no extra JPEG reduction; the byte size comes from the 100 or 150
            // pixel scaling the callers do.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The output bitmap is released once compressed, leaving only the returned JPEG bytes.
            bitmap.recycle();
            byte[] bytes = baos.toByteArray();
            // The loop returns on the pass where close completes.
            try {
                baos.close();
                return bytes;
            } catch (Exception e) {
                // 关闭失败时按图片高度重新绘制
                size = image.getHeight();
            }
        }
    }
}
