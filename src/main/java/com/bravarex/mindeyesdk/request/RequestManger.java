/*
 * Static request builders for a backend service. Most public methods take an HTTP method name, a
 * base path, request values and an Android Handler with two int codes. They turn these into either
 * a parameter map for VolleyServer.requestPost or a query string appended to path for
 * VolleyServer.requestGet, tagged with a fixed string such as "LOGIN". No state is kept between
 * calls; the device id comes from SdkInstance, and signed requests pass their parameter text
 * through SecretUtils with Constant.APP_KEY. Image uploads build multipart/form-data bodies by
 * hand over HttpURLConnection or a raw Socket, and the JSON methods at the end post through
 * HttpUtil1 and return the reply text.
 */
package com.bravarex.mindeyesdk.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.bravarex.mindeyesdk.constants.Constant;
import com.bravarex.mindeyesdk.instance.SdkInstance;
import com.bravarex.mindeyesdk.net.HttpUtil1;
import com.bravarex.mindeyesdk.net.VolleyServer;
import com.bravarex.mindeyesdk.safe.MD5;
import com.bravarex.mindeyesdk.safe.SecretUtils;
import com.bravarex.mindeyesdk.util.FormFileUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求管理类
 */

public class RequestManger {

    /**
     * Logs in with account and password under loginType 3, using the device id from SdkInstance as
     * uniqueId. The reply is never returned here: VolleyServer receives mHandler, keyCode and
     * resultCode together with the "LOGIN" tag. Every builder below shares this shape, so a change
     * to the pattern belongs in all of them.
     */
    public static void loginRequest(String method, String path, String account,
                                    String password, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        // Each guard returns without touching mHandler, so a caller waiting for a message gets
        // none when path, method or mHandler is null.
        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Only the exact strings "POST" and "GET" are handled, case included. Any other value,
        // such as "post", falls through both branches and the method returns having sent nothing.
        if ("POST".equals(method)) {

            Map<String, String> params = new HashMap<String, String>();
            // The POST map holds the already URL-encoded account, for example "a b" becomes "a+b".
            // A null account makes URLEncoder.encode throw NullPointerException.
            // UnsupportedEncodingException cannot arise for "utf-8", which every Java platform
            // supports.
            params.put("account", URLEncoder.encode(account, "utf-8"));
            // Only the output of MD5.MD5Encode is sent, never the password as typed, and the GET
            // branch does the same.
            params.put("password", MD5.MD5Encode(password));
            params.put("loginType", "3");
            // The id is read from SdkInstance on every call, so it reflects whatever SdkInstance
            // holds at that moment. A null id goes into the map as a null value.
            String imei = SdkInstance.getInstance().getPhoneImei();
            params.put("uniqueId", imei);
            // This method does not wait for or see the reply; it returns as soon as requestPost
            // does.
            VolleyServer.requestPost(path, "LOGIN", mHandler, params, keyCode, resultCode);

        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("account=").append(URLEncoder.encode(account, "utf-8"));
            urlSB.append("&password=").append(MD5.MD5Encode(password));
            urlSB.append("&loginType=").append(3);
            String imei = SdkInstance.getInstance().getPhoneImei();
            urlSB.append("&uniqueId=").append(imei);
            // Only path is printed here, not the built URL.
            System.out.println("===login_test:" + path);
            VolleyServer.requestGet(urlSB.toString(), "LOGIN", mHandler,
                    keyCode, resultCode);
        }
    }

    // 登录，loginType 为 1
    public static void loginRequestSJCJ(String method, String path, String account,
                                        String password, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        // Follows the same flow as loginRequest, differing only in the loginType value and the log
        // text. Keep the POST and GET branches in step when changing either one.
        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("account", URLEncoder.encode(account, "utf-8"));
            params.put("password", MD5.MD5Encode(password));
            params.put("loginType", "1");
            String imei = SdkInstance.getInstance().getPhoneImei();
            params.put("uniqueId", imei);
            VolleyServer.requestPost(path, "LOGIN", mHandler, params, keyCode, resultCode);

        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("account=").append(URLEncoder.encode(account, "utf-8"));
            urlSB.append("&password=").append(MD5.MD5Encode(password));
            urlSB.append("&loginType=").append(1);
            String imei = SdkInstance.getInstance().getPhoneImei();
            urlSB.append("&uniqueId=").append(imei);
            System.out.println("===login_get===:" + path);
            VolleyServer.requestGet(urlSB.toString(), "LOGIN", mHandler,
                    keyCode, resultCode);
        }
    }

    // 登录，loginType 为 1，使用传入的 uniqueId
    public static void loginRequestSJCJZSDD(String method, String path, String account,
                                        String password,String uniqueId, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        // Identical to loginRequestSJCJ except that SdkInstance is not consulted. The uniqueId is
        // sent unencoded in the GET query, where a null value appears as the text "null" because
        // StringBuilder.append writes null that way.
        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("account", URLEncoder.encode(account, "utf-8"));
            params.put("password", MD5.MD5Encode(password));
            params.put("loginType", "1");
            params.put("uniqueId", uniqueId);
            VolleyServer.requestPost(path, "LOGIN", mHandler, params, keyCode, resultCode);

        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("account=").append(URLEncoder.encode(account, "utf-8"));
            urlSB.append("&password=").append(MD5.MD5Encode(password));
            urlSB.append("&loginType=").append(1);
            urlSB.append("&uniqueId=").append(uniqueId);
            System.out.println("===login_get===:" + path);
            VolleyServer.requestGet(urlSB.toString(), "LOGIN", mHandler,
                    keyCode, resultCode);
        }
    }

    /**
     * Logs in with a previously issued token instead of credentials, under loginType 3 with the
     * device id as uniqueId. Nothing here encodes the token, so for GET it must already be text
     * that can sit in a URL query as it is.
     */
    public static void loginTokenRequest(String method, String path, String token,
                                         Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            params.put("loginType", "3");
            String imei = SdkInstance.getInstance().getPhoneImei();
            params.put("uniqueId", imei);
            VolleyServer.requestPost(path, "LOGIN", mHandler, params, keyCode, resultCode);

        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("token=").append(token);
            urlSB.append("&loginType=").append(3);
            String imei = SdkInstance.getInstance().getPhoneImei();
            urlSB.append("&uniqueId=").append(imei);
            System.out.println("===========fdsfdsfsdfsdfsd:"+path);
            VolleyServer.requestGet(urlSB.toString(), "LOGIN", mHandler,
                    keyCode, resultCode);
        }
    }

    /**
     * Sends the same fields as loginRequest plus a fixed tickFlag parameter in both branches.
     * Unlike loginRequest, the GET branch prints nothing.
     */
    public static void forceLoginRequest(String method, String path,
                                         String account, String password, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {
        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("account", URLEncoder.encode(account, "utf-8"));
            params.put("password", MD5.MD5Encode(password));
            params.put("loginType", "3");
            String imei = SdkInstance.getInstance().getPhoneImei();
            params.put("uniqueId", imei);
            params.put("tickFlag", "smile");
            VolleyServer.requestPost(path, "LOGIN", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("account=").append(URLEncoder.encode(account, "utf-8"));
            urlSB.append("&password=").append(MD5.MD5Encode(password));
            urlSB.append("&loginType=").append(3);
            String imei = SdkInstance.getInstance().getPhoneImei();
            urlSB.append("&uniqueId=").append(imei);
            urlSB.append("&tickFlag=").append("smile");
            VolleyServer.requestGet(urlSB.toString(), "LOGIN", mHandler,
                    keyCode, resultCode);
        }
    }

    /**
     * Requests user info for openId under the "USERINFO" tag. openId is not encoded in either
     * branch. A null openId becomes the text "null" in the GET query but a null value in the POST
     * map.
     */
    public static void getUserInfoRequest(String method, String path,
                                          String openId, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            VolleyServer.requestPost(path, "USERINFO", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            VolleyServer.requestGet(urlSB.toString(), "USERINFO", mHandler, keyCode, resultCode);
        }
    }

    /**
     * Sends the caller's version with a fixed type of "1"; checkVersionCJ sends the same request
     * with type 4. Both use the tag "CHECKVERSION", so the tag alone does not tell their replies
     * apart.
     */
    public static void checkVersion(String method, String path, String version,
                                    Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("version", version);
            params.put("type", "1");
            VolleyServer.requestPost(path, "CHECKVERSION", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("version=").append(version);
            urlSB.append("&type=").append(1);
            // Prints the full URL before sending.
            System.out.println("url:" + urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "CHECKVERSION", mHandler, keyCode, resultCode);
        }
    }

    // 检查版本，type 为 4
    public static void checkVersionCJ(String method, String path, String version,
                                    Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("version", version);
            // The map gets the string "4" and the GET query appends the int 4 as text, so both
            // branches put the same characters on the wire.
            params.put("type", "4");
            VolleyServer.requestPost(path, "CHECKVERSION", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("version=").append(version);
            urlSB.append("&type=").append(4);
            System.out.println("url:" + urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "CHECKVERSION", mHandler, keyCode, resultCode);
        }
    }

    // 获取验证码
    public static void getCode(String method, String path, String account, String phone,
                               Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // An empty or null account sends only phone, and any other account adds an account field.
        // "".equals comes first because it accepts null without throwing, and the null test then
        // catches the remaining case. Neither value is encoded.
        if ("".equals(account) || account == null) {
            if ("POST".equals(method)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", phone);
                VolleyServer.requestPost(path, "GETCODE", mHandler, params, keyCode, resultCode);
            } else if ("GET".equals(method)) {
                StringBuilder urlSB = new StringBuilder(path);
                urlSB.append("phone=").append(phone);
                VolleyServer.requestGet(urlSB.toString(), "GETCODE", mHandler, keyCode, resultCode);
            }
        } else {
            if ("POST".equals(method)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("account", account);
                params.put("phone", phone);
                VolleyServer.requestPost(path, "GETCODE", mHandler, params, keyCode, resultCode);
            } else if ("GET".equals(method)) {
                StringBuilder urlSB = new StringBuilder(path);
                urlSB.append("account=").append(account);
                urlSB.append("&phone=").append(phone);
                VolleyServer.requestGet(urlSB.toString(), "GETCODE", mHandler, keyCode, resultCode);
            }
        }
    }

    // 校验验证码
    public static void checkCode(String method, String path, String phone,
                                 String randCode, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            // The code goes under "randCode" here, while registerAccount spells its key
            // "randcode", so a new caller must copy the spelling of the method it imitates.
            params.put("randCode", randCode);
            VolleyServer.requestPost(path, "CHECKCODE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("phone=").append(phone);
            urlSB.append("&randCode=").append(randCode);
            VolleyServer.requestGet(urlSB.toString(), "CHECKCODE", mHandler, keyCode, resultCode);
        }
    }

    // 注册
    public static void registerAccount(String method, String path, String phone,
                                       String account, String password, String nick,
                                       String randCode, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // 参数串用 APP_KEY 加密后作为签名
        long timestamp = System.currentTimeMillis();
        // sb is built once and used twice: it is encrypted into the sign, and in the GET branch it
        // is appended verbatim as the query. The signed text and the sent text are therefore the
        // same characters. The timestamp is read once for the same reason, so the sign covers
        // exactly the value that is sent.
        StringBuilder sb = new StringBuilder();
        sb.append("phone=").append(phone);
        // The password appears only as MD5.MD5Encode output, and it is computed again for the POST
        // map below.
        sb.append("&password=").append(MD5.MD5Encode(password));
        sb.append("&nick=").append(nick);
        sb.append("&account=").append(account);
        sb.append("&randcode=").append(randCode);
        sb.append("&timestamp=").append(timestamp);
        String md5String = sb.toString();
        String result = SecretUtils.encrypt(md5String, Constant.APP_KEY);
        // The POST map carries the same six fields as sb under the same names, plus sign. Adding a
        // field to one without the other makes the sign cover different data from what is sent.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("password", MD5.MD5Encode(password));
            params.put("nick", nick);
            params.put("account", account);
            params.put("randcode", randCode);
            // timestamp + "" turns the long into its decimal text, for example 12345 becomes
            // "12345".
            params.put("timestamp", timestamp + "");
            params.put("sign", result);
            VolleyServer.requestPost(path, "REGISTER", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            // No "?" is inserted, so path must end where the query begins, as in the login
            // methods.
            urlSB.append(sb.toString());
            urlSB.append("&sign=").append(result);
            VolleyServer.requestGet(urlSB.toString(), "REGISTER", mHandler, keyCode, resultCode);
        }
    }

    // 找回密码
    public static void resetPassword(String method, String path, String phone,
                                     String account, String password, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // The account is URL-encoded in both branches, but phone and the password digest are not.
        // The password travels under the key "pwd", not "password".
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("account", URLEncoder.encode(account, "utf-8"));
            params.put("pwd", MD5.MD5Encode(password));
            VolleyServer.requestPost(path, "RESETPWD", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("account=").append(URLEncoder.encode(account, "utf-8"));
            urlSB.append("&phone=").append(phone);
            urlSB.append("&pwd=").append(MD5.MD5Encode(password));
            // Only the GET branch adds loginType=3; the POST map has no loginType field.
            urlSB.append("&loginType=").append(3);
            VolleyServer.requestGet(urlSB.toString(), "RESETPWD", mHandler, keyCode, resultCode);
        }
    }

    // 获取所有远程预览方案
    public static void getAllRemotePlan(String method, String path,
                                        String openId, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Mirrors getUserInfoRequest apart from the tag "GET_ALL_VIDEOLIVE_PLAN".
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            VolleyServer.requestPost(path, "GET_ALL_VIDEOLIVE_PLAN", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            VolleyServer.requestGet(urlSB.toString(), "GET_ALL_VIDEOLIVE_PLAN",
                    mHandler, keyCode, resultCode);
        }
    }

    // 条件检索组织 pageNum 页码 pageSize 当前页条数
    public static void getOrganizationByCondition(String method, String path,
                                                  String openId, String id, int pageNum, int pageSize,
                                                  Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // pageNum and pageSize are ints turned into text, with + "" in the map and append in the
        // query. For example, pageNum 2 and pageSize 20 give pageNum=2&pageSize=20. Neither is
        // range-checked, so zero or negative values are sent as they are.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("id", id);
            params.put("pageNum", pageNum + "");
            params.put("pageSize", pageSize + "");
            VolleyServer.requestPost(path, "GET_ORGANIZATION_CONDITION", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&id=").append(id);
            urlSB.append("&pageNum=").append(pageNum);
            urlSB.append("&pageSize=").append(pageSize);
            // Prints the full URL before sending.
            System.out.println("!!!!==思维盒通道：" + urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "GET_ORGANIZATION_CONDITION",
                    mHandler, keyCode, resultCode);
        }
    }

    // 条件检索组织 parentId 上一级组织id pageNum 页码 pageSize 当前页条数
    public static void getOrganizationByConditionVideo(String method, String path, String openId,
                                                       String parentId, int pageNum, int pageSize,
                                                       Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Uses the same paging as getOrganizationByCondition, but the organization is named by
        // parentId instead of id and the tag is "GET_ORGANIZATION_CONDITION_VEDIO".
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("parentId", parentId);
            params.put("pageNum", pageNum + "");
            params.put("pageSize", pageSize + "");
            VolleyServer.requestPost(path, "GET_ORGANIZATION_CONDITION_VEDIO", mHandler,
                    params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&parentId=").append(parentId);
            urlSB.append("&pageNum=").append(pageNum);
            urlSB.append("&pageSize=").append(pageSize);
            VolleyServer.requestGet(urlSB.toString(), "GET_ORGANIZATION_CONDITION_VEDIO",
                    mHandler, keyCode, resultCode);
        }
    }

    // 组织分页
    public static void getOrganizationByPage(String method, String path,
                                             String openId, String parentId, int pageNum, int pageSize,
                                             Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        // This is the one builder that does not give up on a null method: it falls back to POST.
        // An unknown non-null value such as "PUT" still sends nothing.
        if (method == null) {
            method = "POST";
        }

        if (mHandler == null) {
            return;
        }
        // The fields match getOrganizationByConditionVideo, and only the tag
        // "GET_ORGANIZATION_PAGE_VEDIO" differs, so the two requests reach VolleyServer under
        // different tags.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("parentId", parentId);
            params.put("pageNum", pageNum + "");
            params.put("pageSize", pageSize + "");
            VolleyServer.requestPost(path, "GET_ORGANIZATION_PAGE_VEDIO",
                    mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&parentId=").append(parentId);
            urlSB.append("&pageNum=").append(pageNum);
            urlSB.append("&pageSize=").append(pageSize);
            System.out.println("===organized====01:" + urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "GET_ORGANIZATION_PAGE_VEDIO",
                    mHandler, keyCode, resultCode);
        }
    }

    // 获取设备
    public static void getDevice(String method, String path, String openId,
                                 int pageNum, int pageSize, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // Pages through devices for openId under "GETDEVICE". getChannel below sends the same
        // fields under "GETCHANNEL".
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("pageNum", pageNum + "");
            params.put("pageSize", pageSize + "");
            VolleyServer.requestPost(path, "GETDEVICE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&pageNum=").append(pageNum);
            urlSB.append("&pageSize=").append(pageSize);
            VolleyServer.requestGet(urlSB.toString(), "GETDEVICE", mHandler, keyCode, resultCode);
        }
    }

    // 获取设备通道
    public static void getChannel(String method, String path, String openId,
                                  int pageNum, int pageSize, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // Same body as getDevice; only the tag differs.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("pageNum", pageNum + "");
            params.put("pageSize", pageSize + "");
            VolleyServer.requestPost(path, "GETCHANNEL", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&pageNum=").append(pageNum);
            urlSB.append("&pageSize=").append(pageSize);
            VolleyServer.requestGet(urlSB.toString(), "GETCHANNEL", mHandler, keyCode, resultCode);
        }
    }

    // 修改设备名称
    public static void reDeviceName(String method, String path, String openId,
                                    String id, String devName, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // devName is URL-encoded only in the GET branch, so the POST map holds the raw name. id
        // and openId are encoded in neither branch. The declared UnsupportedEncodingException can
        // come only from the GET branch.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("id", id);
            params.put("devName", devName);
            VolleyServer.requestPost(path, "RENAMEDEVICE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&id=").append(id);
            urlSB.append("&devName=").append(URLEncoder.encode(devName, "utf-8"));
            // Prints the full URL before sending.
            System.out.println("!!!==修改名称：" + urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "RENAMEDEVICE", mHandler, keyCode, resultCode);
        }
    }

    /**
     * 文件上传
     */
    public static String uploadImage(String path,
                                     String openId, String image, Handler mHandler, int keyCode,
                                     int resultCode) throws IOException {
        // Unlike the VolleyServer builders, this upload runs synchronously on the calling thread
        // through uploadPost and returns the server's reply directly. mHandler is checked, but
        // neither it nor keyCode or resultCode is passed on. Null means path or mHandler was null
        // or the status was not 200. Android rejects network I/O on the main thread, so call this
        // from a worker thread.
        if (path == null) {
            return null;
        }

        if (mHandler == null) {
            return null;
        }
        // Only openId goes in as a text field; uploadPost attaches the image itself under the
        // field name "image".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("openId", openId);

        // A missing file throws FileNotFoundException carrying the given path before any
        // connection opens. A null image throws NullPointerException from the File constructor.
        File f = new File(image);
        if (!f.exists()) {
            throw new FileNotFoundException(image);
        }
        return uploadPost(params, path, f);
    }

    /**
     * Hands the upload to a MultiUploadThread running on a new Thread, so this method returns at
     * once and reports nothing itself. A null path or mHandler skips the upload with no signal.
     * Each call starts its own thread, so concurrent calls run side by side.
     */
    public static void uploadFeedbackImage(String path, String openId,
                                           List<FormFileUtil> imgList, Handler mHandler)
            throws IOException {
        if (path == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        MultiUploadThread multiUploadThread = new MultiUploadThread(path,
                openId, imgList, mHandler);
        new Thread(multiUploadThread).start();

    }

    // 修改昵称
    public static void updateNikName(String method, String path, String openId,
                                     String nick, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // nick is encoded only for GET, as devName is in reDeviceName; the POST map gets the raw
        // text.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("nick", nick);
            VolleyServer.requestPost(path, "RENIKNAME", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&nick=").append(URLEncoder.encode(nick, "utf-8"));
            VolleyServer.requestGet(urlSB.toString(), "RENIKNAME", mHandler, keyCode, resultCode);
        }
    }

    // 更新姓名
    public static void updateRealName(String method, String path, String openId,
                                      String realName, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // Follows the same pattern as updateNikName, with realName and the tag "UPDATAREALNAME".
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("realName", realName);
            VolleyServer.requestPost(path, "UPDATAREALNAME", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&realName=").append(URLEncoder.encode(realName, "utf-8"));
            VolleyServer.requestGet(urlSB.toString(), "UPDATAREALNAME", mHandler, keyCode, resultCode);
        }
    }

    // 更新邮箱
    public static void updateEmail(String method, String path, String openId,
                                   String email, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // email is unencoded in both branches, so for GET it must already be text that a query
        // accepts as it is.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("email", email);
            VolleyServer.requestPost(path, "UPDATAEMAIL", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&email=").append(email);
            VolleyServer.requestGet(urlSB.toString(), "UPDATAEMAIL", mHandler, keyCode, resultCode);
        }
    }

    // 更新手机号
    public static void updataPhone(String method, String path, String openId,
                                   String phone, String code, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // The phone number goes under the key "mobile" and the code under "randCode", so the
        // parameter names phone and code do not match the keys sent.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("mobile", phone);
            params.put("randCode", code);
            VolleyServer.requestPost(path, "UPDATAPHONE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&mobile=").append(phone);
            urlSB.append("&randCode=").append(code);
            VolleyServer.requestGet(urlSB.toString(), "UPDATAPHONE", mHandler, keyCode, resultCode);
        }
    }

    // 更新密码
    public static void updataPwd(String method, String path, String openId,
                                 String oldPwd, String newPwd, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Signed like registerAccount: sb holds openId, both password digests and one timestamp.
        // It is encrypted with Constant.APP_KEY into sign and also serves as the GET query. The
        // POST map must list the same fields with the same values, or the sign will not describe
        // what is sent.
        long timestamp = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("openId=").append(openId);
        sb.append("&oldPwd=").append(MD5.MD5Encode(oldPwd));
        sb.append("&newPwd=").append(MD5.MD5Encode(newPwd));
        sb.append("&timestamp=").append(timestamp);
        String md5String = sb.toString();
        String result = SecretUtils.encrypt(md5String, Constant.APP_KEY);
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            // Both the old and the new password are sent only as MD5.MD5Encode output.
            params.put("oldPwd", MD5.MD5Encode(oldPwd));
            params.put("newPwd", MD5.MD5Encode(newPwd));
            params.put("timestamp", timestamp + "");
            params.put("sign", result);
            VolleyServer.requestPost(path, "UPDATAPWD", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append(sb.toString());
            urlSB.append("&sign=").append(result);
            VolleyServer.requestGet(urlSB.toString(), "UPDATAPWD", mHandler, keyCode, resultCode);
        }
    }

    // 意见提交
    public static void commitOpinion(String method, String path, String openId,
                                     String content, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // content is encoded only in the GET branch. The GET text begins with "&openId=", not
        // "openId=", so the caller's path must already supply everything before it.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("content", content);
            VolleyServer.requestPost(path, "COMMITOPINION", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("&openId=").append(openId);
            urlSB.append("&content=").append(URLEncoder.encode(content,"utf-8"));
            VolleyServer.requestGet(urlSB.toString(), "COMMITOPINION", mHandler, keyCode, resultCode);
        }
    }

    // 获取设备地图位置
    public static void getDeviceLocation(String method, String path,
                                         String openId, Handler mHandler, int keyCode, int resultCode) {
        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Same single-openId request as getUserInfoRequest, except that the GET text starts with
        // "&". logout and getDeviceType build their queries the same way.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            VolleyServer.requestPost(path, "DEVICELOCATION", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("&openId=").append(openId);
            VolleyServer.requestGet(urlSB.toString(), "DEVICELOCATION", mHandler, keyCode, resultCode);
        }
    }

    // 添加设备
    public static void addDevice(String method, String path, String openId,
                                 String devId, String devName, String longitude, String latitude,
                                 Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // devName is the only encoded value, and only for GET. The GET query lists devId first and
        // openId last; this order changes nothing about which fields are sent, and they match the
        // POST map.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("devId", devId);
            params.put("devName", devName);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            VolleyServer.requestPost(path, "ADDDEVICE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("devId=").append(devId);
            urlSB.append("&devName=").append(URLEncoder.encode(devName, "utf-8"));
            urlSB.append("&longitude=").append(longitude);
            urlSB.append("&latitude=").append(latitude);
            urlSB.append("&openId=").append(openId);
            VolleyServer.requestGet(urlSB.toString(), "ADDDEVICE", mHandler, keyCode, resultCode);
        }
    }

    // 添加设备(new)
    public static void addDevice_new(String method, String path, String openId,
                                     String devId, String devName, String devType, String longitude,
                                     String latitude, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // Adds devType to the fields of addDevice. The tag stays "ADDDEVICE", so all three
        // add-device builders report under one tag.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("devId", devId);
            params.put("devName", devName);
            params.put("devType", devType);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            VolleyServer.requestPost(path, "ADDDEVICE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("devId=").append(devId);
            urlSB.append("&devName=").append(URLEncoder.encode(devName,"utf-8"));
            urlSB.append("&devType=").append(devType);
            urlSB.append("&longitude=").append(longitude);
            urlSB.append("&latitude=").append(latitude);
            urlSB.append("&openId=").append(openId);
            System.out.println("======add_device_url==:"+urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "ADDDEVICE", mHandler, keyCode, resultCode);
        }
    }

    // 添加设备，GET 方式下设备名不编码
    public static void addDevice_new_zsdd(String method, String path, String openId,
                                     String devId, String devName, String devType, String longitude,
                                     String latitude, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        // The POST branch matches addDevice_new field for field, so the two methods differ only in
        // how GET builds its query. Here a devName with spaces or non-ASCII text goes into the URL
        // as given.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("devId", devId);
            params.put("devName", devName);
            params.put("devType", devType);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            VolleyServer.requestPost(path, "ADDDEVICE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("devId=").append(devId);
            urlSB.append("&devName=").append(devName);
            urlSB.append("&devType=").append(devType);
            urlSB.append("&longitude=").append(longitude);
            urlSB.append("&latitude=").append(latitude);
            urlSB.append("&openId=").append(openId);
            System.out.println("======add_device_url==:"+urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "ADDDEVICE", mHandler, keyCode, resultCode);
        }
    }

    // 退出登录
    public static void logout(String method, String path, String openId,
                              Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Sends openId under "LOGOUT"; the GET text begins with "&" as in getDeviceLocation.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            VolleyServer.requestPost(path, "LOGOUT", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("&openId=").append(openId);
            VolleyServer.requestGet(urlSB.toString(), "LOGOUT", mHandler, keyCode, resultCode);
        }
    }

    // 心跳包
    public static void heartRequest(String method, String path,
                                    String token, String userId, Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Carries the same loginType 3 and device id as loginTokenRequest, plus userId. The id is
        // read from SdkInstance on every beat, so a change there shows up in the next request.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            params.put("userId", userId);
            params.put("loginType", "3");
            String imei = SdkInstance.getInstance().getPhoneImei();
            params.put("uniqueId", imei);
            VolleyServer.requestPost(path, "HEART", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("token=").append(token);
            urlSB.append("&userId=").append(userId);
            urlSB.append("&loginType=").append(3);
            String imei = SdkInstance.getInstance().getPhoneImei();
            urlSB.append("&uniqueId=").append(imei);
            VolleyServer.requestGet(urlSB.toString(), "HEART", mHandler, keyCode, resultCode);
        }
    }

    /**
     * Fetches with no parameters: POST sends an empty map and GET uses path unchanged.
     * getDevTypeList has the same body and the same "GLOBLE" tag, so a handler cannot tell the two
     * replies apart by tag.
     */
    public static void getGloble(String method, String path, Handler mHandler,
                                 int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            VolleyServer.requestPost(path, "GLOBLE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            VolleyServer.requestGet(path, "GLOBLE", mHandler, keyCode, resultCode);
        }
    }

    /**
     * Sends the same empty request as getGloble, tag included; only the path the caller passes
     * sets it apart.
     */
    public static void getDevTypeList(String method, String path, Handler mHandler,
                                     int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            VolleyServer.requestPost(path, "GLOBLE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            VolleyServer.requestGet(path, "GLOBLE", mHandler, keyCode, resultCode);
        }
    }

    //获取设备的设备类型
    public static void getDeviceType(String method, String path,String devId,
                                 Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // Asks for one device's type by devId. The GET text starts with "&devId=", and the full
        // URL is printed before sending.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("devId", devId);
            VolleyServer.requestPost(path, "DEVICETYPE", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("&devId=").append(devId);
            System.out.println("!!!===path:"+urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "DEVICETYPE", mHandler, keyCode, resultCode);
        }
    }

    // 获取 watchLongTime
    public static void getWatchLongTime(String method, String path,
                                        String openId, String id, int type, int recordBy,
                                        Handler mHandler, int keyCode, int resultCode) {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // type and recordBy are ints sent as decimal text, for example type 2 and recordBy 1 give
        // "&type=2&recordBy=1". No range is checked.
        if ("POST".equals(method)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openId", openId);
            params.put("id", id);
            params.put("type", type + "");
            params.put("recordBy", recordBy + "");
            VolleyServer.requestPost(path, "WATCHLONGTIME", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("openId=").append(openId);
            urlSB.append("&id=").append(id);
            urlSB.append("&type=").append(type);
            urlSB.append("&recordBy=").append(recordBy);
            VolleyServer.requestGet(urlSB.toString(), "WATCHLONGTIME", mHandler, keyCode, resultCode);
        }
    }

    // 获取设备名称
    public static void getDeviceNameRequest(String method, String path,
                                            String account, String channelId, Handler mHandler, int keyCode, int resultCode) throws UnsupportedEncodingException {

        if (path == null) {
            return;
        }

        if (method == null) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        // account is URL-encoded in both branches. channelId is unencoded and goes under the key
        // "channId", not "channelId".
        if ("POST".equals(method)) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("account", URLEncoder.encode(account, "utf-8"));
            params.put("channId", channelId);
            VolleyServer.requestPost(path, "GETDEVICENAME", mHandler, params, keyCode, resultCode);
        } else if ("GET".equals(method)) {
            StringBuilder urlSB = new StringBuilder(path);
            urlSB.append("account=").append(URLEncoder.encode(account, "utf-8"));
            urlSB.append("&channId=").append(channelId);
            System.out.println("!!!!==requestURL:" + urlSB.toString());
            VolleyServer.requestGet(urlSB.toString(), "GETDEVICENAME",
                    mHandler, keyCode, resultCode);
        }
    }

    /**
     * Builds and sends a multipart/form-data POST by hand over HttpURLConnection: one text part
     * per params entry, then a single image part read from imgFile, then the closing boundary.
     * Content-Length is computed up front from the same byte arrays that are later written, so any
     * change to the body must be mirrored in contentLength. Returns the reply decoded as UTF-8 on
     * HTTP 200, null on any other status, and rethrows IOException after cleanup.
     */
    private static String uploadPost(Map<String, Object> params,
                                     String uploadPath, File imgFile) throws IOException {
        InputStream inputStream;
        String newStr = null;
        HttpURLConnection httpURLconnection = null;
        DataOutputStream request = null;
        FileInputStream fis = null;
        try {
            URL url = new URL(uploadPath);
            StringBuilder sb = new StringBuilder();
            // Each entry becomes "--" and the boundary, CRLF, a Content-Disposition line naming
            // the field, a blank line, the value and CRLF. Values go in through append(Object), so
            // a null value is written as "null".
            for (Map.Entry<String, Object> entry : params.entrySet()) {

                sb.append("--");
                // This boundary string appears in every part, in the end marker and in the
                // Content-Type header. All copies must match or the receiver cannot split the
                // body.
                sb.append("---------------------------7da2137580612");
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey());
                sb.append("\"\r\n\r\n");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }

            StringBuilder sb1 = new StringBuilder();
            sb1.append("--");
            sb1.append("---------------------------7da2137580612");
            sb1.append("\r\n");
            // The file part is always named "image" and always labelled image/jpeg, whatever the
            // file actually holds.
            sb1.append("Content-Disposition:form-data;name=\"image\";filename=\"");
            // The filename is the current time in milliseconds plus ".jpg", for example 12345.jpg;
            // it is not taken from imgFile.
            sb1.append(System.currentTimeMillis() + ".jpg");
            sb1.append("\"\r\n");
            sb1.append("Content-Type:image/jpeg");
            sb1.append("\r\n\r\n");

            String tmp = "--";
            // The closing marker is "--", the boundary, "--" and CRLF, and it is the last thing
            // written.
            String endString = tmp + "---------------------------7da2137580612" + tmp + "\r\n";
            byte[] end_data = endString.getBytes();
            fis = new FileInputStream(imgFile);
            // The sum counts each piece written below: text parts, file header, file bytes, the
            // CRLF after them and the end marker. For example, 120 bytes of text parts, a 110-byte
            // header, a 1000-byte file, 2 for the CRLF and a 45-byte end marker give 1277.
            // getBytes uses the same default charset here as in the writes, so the counts agree.
            long contentLength = sb.toString().getBytes().length
                    + end_data.length
                    + sb1.toString().getBytes().length
                    + imgFile.length() + "\r\n".getBytes().length;
            // Output must be enabled and the headers set before getOutputStream is called, because
            // the request line and headers go out once the body starts.
            httpURLconnection = (HttpURLConnection) url.openConnection();
            httpURLconnection.setDoInput(true);
            httpURLconnection.setDoOutput(true);
            httpURLconnection.setUseCaches(false);
            httpURLconnection.setRequestMethod("POST");
            httpURLconnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLconnection.setRequestProperty("Content-Type",
                    "multipart/form-data" + ";boundary=" + "---------------------------7da2137580612");
            httpURLconnection.setRequestProperty("Content-Length",
                    Long.toString(contentLength));

            // The body is written in the same order the length was summed: text parts, then the
            // file header, then the file bytes.
            request = new DataOutputStream(httpURLconnection.getOutputStream());
            request.write(sb.toString().getBytes());
            request.write(sb1.toString().getBytes());

            int bytes = 0;
            byte[] bufferOut = new byte[1024];
            // Copies the file in 1024-byte chunks, writing only the count each read returned, so a
            // short final chunk is not padded.
            while ((bytes = fis.read(bufferOut)) != -1) {
                request.write(bufferOut, 0, bytes);
            }

            request.write("\r\n".getBytes());
            request.write(end_data);
            request.flush();
            // Closed here once the copy is done. The finally block closes it again, and
            // FileInputStream ignores a repeated close.
            fis.close();
            // getResponseCode completes the request and reads the status. Only 200 counts, so 201
            // or 204 also leave newStr null.
            int code = httpURLconnection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLconnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                int t;
                // Reads one char at a time until end of stream, so the whole body, line breaks
                // included, is kept as it arrived.
                while ((t = reader.read()) != -1) {
                    char c = (char) t;
                    builder.append(c);
                }
                reader.close();
                newStr = builder.toString();
            }
        } catch (IOException e) {
            // The exception is printed and then rethrown, so uploadImage's caller sees the failure
            // while finally still releases the stream and the connection.
            e.printStackTrace();
            throw e;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (request != null) {
                try {
                    request.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // disconnect runs on every path, whether the upload succeeded or failed.
            if (httpURLconnection != null) {
                httpURLconnection.disconnect();
            }
        }
        return newStr;

    }

    /**
     * 上传文件
     */
    public static boolean postFiles(String path, Map<String, String> params,
                                    FormFileUtil[] files) throws Exception {
        // Sends a multipart/form-data POST over a raw Socket, writing the HTTP/1.1 request line,
        // headers and body itself. Returns true only when the first reply line contains "200".
        // Content-Length is summed before connecting, so this loop must account for exactly the
        // bytes the send loop later writes for each file.
        int fileDataLength = 0;
        for (FormFileUtil uploadFile : files) {// 得到文件类型数据的总长度
            StringBuilder fileExplain = new StringBuilder();
            fileExplain.append("--");
            fileExplain.append("---------------------------7da2137580612");
            fileExplain.append("\r\n");
            fileExplain.append("Content-Disposition: form-data;name=\""
                    + uploadFile.getParameterName() + "\";filename=\""
                    + uploadFile.getFilname() + "\"\r\n");
            fileExplain.append("Content-Type: " + uploadFile.getContentType()
                    + "\r\n\r\n");
            // The CRLF written after each file's data is counted here inside the header text, so
            // it needs no separate term in dataLength.
            fileExplain.append("\r\n");
            // length() counts chars while the send loop writes getBytes(), so the two agree only
            // while parameter names, file names and content types are single-byte text.
            fileDataLength += fileExplain.length();
            // When a stream is present, its size is taken from getFile(), so a FormFileUtil with a
            // stream must also return the file that stream reads. Otherwise the getData() array is
            // measured.
            if (uploadFile.getInStream() != null) {
                fileDataLength += uploadFile.getFile().length();
            } else {
                fileDataLength += uploadFile.getData().length;
            }
        }
        StringBuilder textEntity = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {// 得到文本类型数据的总长度
            textEntity.append("--");
            textEntity.append("---------------------------7da2137580612");
            textEntity.append("\r\n");
            textEntity.append("Content-Disposition: form-data; name=\""
                    + entry.getKey() + "\"\r\n\r\n");
            textEntity.append(entry.getValue());
            textEntity.append("\r\n");
        }
        // 计算传输给服务器的实体数据总长度
        int dataLength = textEntity.toString().getBytes().length
                + fileDataLength
                + "-----------------------------7da2137580612--\r\n".getBytes().length;

        // dataLength covers the text parts, all file parts and the end marker. The end marker is
        // written as a literal both in that sum and at the end of the send, so the two copies must
        // stay identical.
        URL url = new URL(path);
        // getPort returns -1 when the URL names no port, and 80 is used in that case. Only a plain
        // TCP socket is opened, whatever the URL scheme.
        int port = url.getPort() == -1 ? 80 : url.getPort();
        Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);

        OutputStream outStream = socket.getOutputStream();
        // 下面完成HTTP请求头的发送
        String requestmethod = "POST " + url.getPath() + " HTTP/1.1\r\n";
        // The request line takes url.getPath() alone, so any query string in path is not sent.
        outStream.write(requestmethod.getBytes());
        String accept = "Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n";
        outStream.write(accept.getBytes());
        String language = "Accept-Language: zh-CN\r\n";
        outStream.write(language.getBytes());
        String contenttype = "Content-Type: multipart/form-data; boundary="
                + "---------------------------7da2137580612" + "\r\n";
        outStream.write(contenttype.getBytes());
        String contentlength = "Content-Length: " + dataLength + "\r\n";
        outStream.write(contentlength.getBytes());
        String alive = "Connection: Keep-Alive\r\n";
        outStream.write(alive.getBytes());
        // Host always includes the port, even the default; host h with no port gives "Host: h:80".
        String host = "Host: " + url.getHost() + ":" + port + "\r\n";
        outStream.write(host.getBytes());
        // 写完HTTP请求头后根据HTTP协议再写一个回车换行
        outStream.write("\r\n".getBytes());
        // 把所有文本类型的实体数据发送出来
        outStream.write(textEntity.toString().getBytes());

        // 把所有文件类型的实体数据发送出来
        for (FormFileUtil uploadFile : files) {
            // Each file part repeats the header counted earlier, minus its trailing CRLF, which is
            // written after the data below.
            StringBuilder fileEntity = new StringBuilder();
            fileEntity.append("--");
            fileEntity.append("---------------------------7da2137580612");
            fileEntity.append("\r\n");
            fileEntity.append("Content-Disposition: form-data;name=\""
                    + uploadFile.getParameterName() + "\";filename=\""
                    + uploadFile.getFilname() + "\"\r\n");
            fileEntity.append("Content-Type: " + uploadFile.getContentType()
                    + "\r\n\r\n");
            outStream.write(fileEntity.toString().getBytes());
            if (uploadFile.getInStream() != null) {
                InputStream inStream = uploadFile.getInStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies 1024 bytes at a time, then closes the caller's stream once it is
                // exhausted.
                while ((len = inStream.read(buffer, 0, 1024)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                uploadFile.getInStream().close();
            } else {
                // Without a stream, the whole array is written in one call, so getData() must then
                // be non-null.
                outStream.write(uploadFile.getData(), 0,
                        uploadFile.getData().length);
            }
            outStream.write("\r\n".getBytes());
        }
        // 下面发送数据结束标志
        outStream.write("-----------------------------7da2137580612--\r\n".getBytes());
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                socket.getInputStream()));
        // Only the status line is read: "HTTP/1.1 200 OK" gives true and "HTTP/1.1 404 Not Found"
        // gives false. The test is a substring match, so "200" anywhere on that line counts. A
        // connection that closes with no line yields null and false.
        String line = reader.readLine();
        if (line == null || line.indexOf("200") == -1) {// 读取web服务器返回的数据,成功:200
            // Both outcomes flush and close the output stream, the reader and the socket before
            // returning.
            outStream.flush();
            outStream.close();
            reader.close();
            socket.close();
            return false;
        }
        outStream.flush();
        outStream.close();
        reader.close();
        socket.close();
        return true;
    }

    /**
     * 第三方盒子获取设备 devToken
     */
    public static String getDevToken(String url, String clientFlag) {
        // Posts a JSON body with client_flag through HttpUtil1.post and returns whatever text
        // comes back. The body is a fastjson JSONObject serialized by Gson, which treats it as a
        // Map, so clientFlag "abc" gives {"client_flag":"abc"}. An IOException is printed and
        // swallowed, leaving "" as the result, so callers see an empty string rather than an
        // exception.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        JSONObject json = new JSONObject();
        json.put("client_flag", clientFlag);
        String toJson = new Gson().toJson(json);

        String result = "";
        try {
            //调接口拿到devToken
            result = HttpUtil1.post(url, toJson, headers);
            // Prints the raw reply before returning it.
            System.out.println("===czsw_get_token_info===:" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 第三方盒子更新设备 devToken
     */
    public static String updateDevToken(String url, String token) {
        // The token travels as a header named "token", not in the body, and the body is the empty
        // JSON object "{}". Failure handling matches getDevToken: the method returns "" on
        // IOException.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", token);
        JSONObject json = new JSONObject();
        String toJson = new Gson().toJson(json);
        String result = "";
        try {
            result = HttpUtil1.post(url, toJson, headers);
            System.out.println("===czsw_update_token_info===:" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 第三方盒子释放设备 devToken
     */
    public static String releaseToken(String url, String token) {
        // Has the same request shape as updateDevToken; only the url the caller passes and the log
        // text differ.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", token);
        JSONObject json = new JSONObject();
        String toJson = new Gson().toJson(json);
        String result = "";
        try {
            //调接口清除devToken
            result = HttpUtil1.post(url, toJson, headers);
            System.out.println("===czsw_release_token_info===:" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 第三方盒子设备sn 查询绑定
     */
    public static String getDevBindInfo(String url,String deviceSn,String token) {
        // Sends device_sn in the body and the token as a header. Returns the raw reply text, or ""
        // when HttpUtil1.post throws IOException.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", token);
        JSONObject json = new JSONObject();
        json.put("device_sn", deviceSn);
        String toJson = new Gson().toJson(json);
        String result = "";
        try {
            result = HttpUtil1.post(url, toJson, headers);
            System.out.println("===czsw_get_dev_bind_info===:" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 第三方盒子设备sn 查询用户绑定信息
     */
    public static String getDevUserBindInfo(String url,String deviceSn,String token) {
        // The body and headers are identical to getDevBindInfo; only the url and the log text
        // differ.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", token);
        JSONObject json = new JSONObject();
        json.put("device_sn", deviceSn);
        String toJson = new Gson().toJson(json);
        String result = "";
        try {
            result = HttpUtil1.post(url, toJson, headers);
            System.out.println("===czsw_get_dev_user_bind_info===:" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 第三方盒子设备绑定 保存用户设备绑定信息
     */
    public static String saveUserDevBindInfo(String url,String deviceSn,String token,String userName,String psw,String devType) {
        // Sends four body fields, device_sn, user_name, password and device_type, along with the
        // token header. psw is placed into the JSON as given, with none of the MD5.MD5Encode step
        // the login builders apply.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", token);
        JSONObject json = new JSONObject();
        json.put("device_sn", deviceSn);
        json.put("user_name", userName);
        json.put("password", psw);
        json.put("device_type", devType);
        String toJson = new Gson().toJson(json);
        String result = "";
        try {
            result = HttpUtil1.post(url, toJson, headers);
            System.out.println("===czsw_save_dev_user_dev_bind_info===:" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 第三方盒子设备绑定 解绑设备信息
     */
    public static String unBindUserDevInfo(String url,String deviceSn,String token,String userName,String psw) {
        // Same as saveUserDevBindInfo without device_type. The password again goes into the body
        // unchanged, and an IOException again yields "".
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", token);
        JSONObject json = new JSONObject();
        json.put("device_sn", deviceSn);
        json.put("user_name", userName);
        json.put("password", psw);
        String toJson = new Gson().toJson(json);
        String result = "";
        try {
            result = HttpUtil1.post(url, toJson, headers);
            System.out.println("===czsw_unbind_user_dev_bind_info===:" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

}
