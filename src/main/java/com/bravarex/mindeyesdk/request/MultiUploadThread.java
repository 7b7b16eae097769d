package com.bravarex.mindeyesdk.request;

import android.os.Handler;
import android.os.Message;

import com.bravarex.mindeyesdk.util.FormFileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends openId and all the images as one multipart post, then tells the handler whether it went
 * through: message 1 when it did, 0 when it did not.
 */
public class MultiUploadThread implements Runnable {

    private String path;
    private String openId;
    private List<FormFileUtil> imgList;
    private Handler mHandler;

    public MultiUploadThread(String path, String openId, List<FormFileUtil> imgList, Handler mHandler) {
        this.path = path;
        this.openId = openId;
        this.imgList = imgList;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        boolean sent;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            sent = RequestManger.postFiles(path, params, imgList.toArray(new FormFileUtil[0]));
        } catch (Exception e) {
            e.printStackTrace();
            sent = false;
        }
        Message message = mHandler.obtainMessage();
        message.what = sent ? 1 : 0;
        mHandler.sendMessage(message);
    }
}
