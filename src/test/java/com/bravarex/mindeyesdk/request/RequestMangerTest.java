/*
 * Exercises RequestManger against a local platform server that is started once for the class with
 * two accounts. Most requests answer through a main-looper handler. Each call gets a fresh
 * recording handler, ask waits until that handler holds a message, and the tests compare its what
 * against the success and failure codes they passed in. echo turns a successful answer into the
 * path and sorted parameters the server reports, so the order of the parameters never matters. The
 * upload and box calls instead return their answers directly. The box answers are reduced to the
 * JSON body and the token header that the server received.
 */
package com.bravarex.mindeyesdk.request;

import static com.bravarex.mindeyesdk.constants.Constant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.bravarex.mindeyesdk.constants.Constant;
import com.bravarex.mindeyesdk.instance.SdkInstance;
import com.bravarex.mindeyesdk.net.VolleyServer;
import com.bravarex.mindeyesdk.util.FormFileUtil;
import com.istrong.xsd.Screen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RequestMangerTest {
    /**
     * Handed to each request as the message codes for success and failure. The handler's what then
     * shows which path the request took.
     */
    private static final int OK = 7, ERR = 8;
    private static final String H = HOST;
    /**
     * Started in startServer and stopped in stopServer; every test talks to this one instance.
     */
    private static PlatformServer server;

    /**
     * Lets a test pass a request as a lambda, which receives the recording handler the request
     * must answer to.
     */
    interface Call {
        void send(Handler h) throws Exception;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 18081 and the accounts the tests log in with, written as account:password.
        server = PlatformServer.start(18081, "alice:secret", "bob@x.com:pw");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void init() {
        // Initialises the SDK with the test application before each test, so that RequestManger
        // has an SDK instance to work with.
        SdkInstance.getInstance().InitSdk(RuntimeEnvironment.getApplication());
    }

    private static Handler recorder(List<Message> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // Message.obtain(m) copies the message. The looper recycles the original after
                // handleMessage returns, which clears its what and obj.
                got.add(Message.obtain(m));
            }
        };
    }

    /**
     * Sends the request and waits for the first message, then returns that message. The assertion
     * fails if waitFor gives up before one arrives. Any later messages are ignored.
     */
    private static Message ask(Call c) throws Exception {
        List<Message> got = new ArrayList<>();
        c.send(recorder(got));
        assertTrue(Screen.waitFor(() -> !got.isEmpty()));
        return got.get(0);
    }

    private static int code(Call c) throws Exception {
        return ask(c).what;
    }

    /** The path and parameters the server got, keys sorted. */
    private static String echo(Call c) throws Exception {
        Message m = ask(c);
        // The answer text goes into the assertion message, so a refused request shows why it was
        // refused.
        assertEquals(String.valueOf(m.obj), OK, m.what);
        JSONObject o = (JSONObject) m.obj, p = o.getJSONObject("params");
        StringBuilder sb = new StringBuilder(o.getString("path"));
        // Sorting the keys makes the result independent of JSON key order. The first parameter
        // gets '?' and each later one gets '&'. For example, path app/randCode with phone=139 and
        // account=al gives app/randCode?account=al&phone=139.
        TreeSet<String> keys = new TreeSet<>();
        p.keys().forEachRemaining(keys::add);
        for (String k : keys) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(k).append('=').append(p.getString(k));
        }
        return sb.toString();
    }

    /**
     * Logs in with the plain login call and returns the token, failing the test if the login is
     * refused. Tests use it both to get a token and to prove that a password now works.
     */
    private static String token(String account, String password) throws Exception {
        Message m = ask(h -> RequestManger.loginRequest("GET", H + SDK_LOGIN_URL, account, password, h, OK, ERR));
        assertEquals(String.valueOf(m.obj), OK, m.what);
        return ((JSONObject) m.obj).getString("token");
    }

    /**
     * A temporary .jpg file of size bytes, all zero. The upload tests use it to check the part
     * sizes the server reports.
     */
    private static File file(int size) throws Exception {
        File f = File.createTempFile("part", ".jpg");
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    @Test
    public void loginVariantsAndSessionCallsAnswerOnTheirCodes() throws Exception {
        String login = H + SDK_LOGIN_URL, heart = H + SDK_HEART_INTERFACE_URL, user = H + SDK_GET_USERINFO_URL;
        assertEquals(OK, code(h -> RequestManger.loginRequestSJCJ("GET", login, "alice", "secret", h, OK, ERR)));
        assertEquals(OK, code(h -> RequestManger.loginRequestSJCJZSDD("POST", login, "alice", "secret", "u1", h, OK, ERR)));
        assertEquals(OK, code(h -> RequestManger.forceLoginRequest("GET", login, "alice", "secret", h, OK, ERR)));
        // forceLoginRequest still checks the password, so a wrong one gets the failure code.
        assertEquals(ERR, code(h -> RequestManger.forceLoginRequest("GET", login, "alice", "bad", h, OK, ERR)));
        String t = token("alice", "secret");
        // The token alone logs in, and the answer names the account.
        Message m = ask(h -> RequestManger.loginTokenRequest("GET", login, t, h, OK, ERR));
        assertEquals("alice", ((JSONObject) m.obj).getString("account"));
        assertEquals(OK, code(h -> RequestManger.heartRequest("GET", heart, t, "1", h, OK, ERR)));
        assertEquals(OK, code(h -> RequestManger.getUserInfoRequest("GET", user, t, h, OK, ERR)));
        assertEquals(OK, code(h -> RequestManger.logout("GET", H + SDK_LOGOUT_URL, t, h, OK, ERR)));
        // After logout, the same token is refused by the heartbeat, by token login and by the
        // user-info request.
        assertEquals(ERR, code(h -> RequestManger.heartRequest("GET", heart, t, "1", h, OK, ERR)));
        assertEquals(ERR, code(h -> RequestManger.loginTokenRequest("GET", login, t, h, OK, ERR)));
        assertEquals(ERR, code(h -> RequestManger.getUserInfoRequest("POST", user, t, h, OK, ERR)));
    }

    @Test
    public void registerAndPasswordChangeAreSignedWithAppKey() throws Exception {
        String reg = H + SDK_REGISTER_ACCOUNT_URL;
        assertEquals(OK, code(h -> RequestManger.registerAccount("GET", reg, "139", "carol", "pw1", "Carol", "12", h, OK, ERR)));
        String t = token("carol", "pw1");
        assertEquals(OK, code(h -> RequestManger.updataPwd("GET", H + SDK_UPDATE_PWD_URL, t, "pw1", "pw2", h, OK, ERR)));
        // After the change, the old password is refused; the next call shows that the new one is
        // accepted.
        assertEquals(ERR, code(h -> RequestManger.loginRequest("GET", H + SDK_LOGIN_URL, "carol", "pw1", h, OK, ERR)));
        token("carol", "pw2");
        // APP_KEY is a static shared by all tests. It is swapped only inside try and restored in
        // finally, so it comes back even when the assertion fails.
        String key = Constant.APP_KEY;
        Constant.APP_KEY = "8765432187654321";
        try {
            // With a different app key, the same registration is refused, so the request depends
            // on APP_KEY.
            assertEquals(ERR, code(h -> RequestManger.registerAccount("POST", reg, "139", "erin", "pw", "E", "12", h, OK, ERR)));
        } finally {
            Constant.APP_KEY = key;
        }
        // With the key restored, the registration goes through, and the new account can then log
        // in.
        assertEquals(OK, code(h -> RequestManger.registerAccount("POST", reg, "139", "erin", "pw", "E", "12", h, OK, ERR)));
        token("erin", "pw");
    }

    @Test
    public void accountChangesReachServerWithTheirParameters() throws Exception {
        // The password reaches the server as a 32-character hex value, not as the plain text
        // given. loginType=3 is added by resetPassword itself.
        assertEquals("app/forgetPwd?account=alice&loginType=3&phone=139&pwd=5ebe2294ecd0e0f08eab7690d2a6ee69",
                echo(h -> RequestManger.resetPassword("GET", H + SDK_RESET_PWD_URL, "139", "alice", "secret", h, OK, ERR)));
        String code = H + SDK_GET_PHONE_VERIFICAT_CODE_URL;
        // An empty account is left out of the parameters, while a non-empty one is sent.
        assertEquals("app/randCode?phone=139", echo(h -> RequestManger.getCode("GET", code, "", "139", h, OK, ERR)));
        assertEquals("app/randCode?account=al&phone=139", echo(h -> RequestManger.getCode("GET", code, "al", "139", h, OK, ERR)));
        assertEquals("app/chkRandCode?phone=139&randCode=12",
                echo(h -> RequestManger.checkCode("GET", H + SDK_VERIFICAT_PHONE_CODE_URL, "139", "12", h, OK, ERR)));
        // Spaces and Chinese text reach the server unchanged after encoding.
        assertEquals("app/updateNick?nick=小明 2&openId=t",
                echo(h -> RequestManger.updateNikName("GET", H + SDK_UPDATE_NIKNAME_URL, "t", "小明 2", h, OK, ERR)));
        assertEquals("app/updateRealName?openId=t&realName=张三",
                echo(h -> RequestManger.updateRealName("GET", H + SDK_UPDATE_REALNAME_URL, "t", "张三", h, OK, ERR)));
        assertEquals("app/updateEmail?email=a@x.com&openId=t",
                echo(h -> RequestManger.updateEmail("GET", H + SDK_UPDATE_EMAIL_URL, "t", "a@x.com", h, OK, ERR)));
        assertEquals("app/updateMobile?mobile=139&openId=t&randCode=12",
                echo(h -> RequestManger.updataPhone("GET", H + SDK_UPDATE_PHONE_URL, "t", "139", "12", h, OK, ERR)));
    }

    @Test
    public void deviceAndOrganisationCallsReachServerWithTheirParameters() throws Exception {
        // The echoed paths start at app/, without the monitor-platform/ prefix that
        // getDevTypeList's URL shows.
        String org = H + GET_REMOTE_BY_CONDITION, dev = "app/device/";
        assertEquals("app/organization/select?openId=t",
                echo(h -> RequestManger.getAllRemotePlan("GET", H + SDK_GET_ALL_VIDEOLIVE_PLAN_URL, "t", h, OK, ERR)));
        // getOrganizationByCondition sends the id as id, while the Video variant and
        // getOrganizationByPage send it as parentId.
        assertEquals("app/organization/selectByCondition?id=5&openId=t&pageNum=1&pageSize=20",
                echo(h -> RequestManger.getOrganizationByCondition("GET", org, "t", "5", 1, 20, h, OK, ERR)));
        assertEquals("app/organization/selectByCondition?openId=t&pageNum=2&pageSize=10&parentId=5",
                echo(h -> RequestManger.getOrganizationByConditionVideo("GET", org, "t", "5", 2, 10, h, OK, ERR)));
        // A null method still reaches the server.
        assertEquals("app/organization/selectByCondition?openId=t&pageNum=3&pageSize=5&parentId=6",
                echo(h -> RequestManger.getOrganizationByPage(null, org, "t", "6", 3, 5, h, OK, ERR)));
        assertEquals(dev + "selectByCondition?openId=t&pageNum=1&pageSize=20",
                echo(h -> RequestManger.getDevice("GET", H + SDK_GET_CONTAINER_DEVICELIST_URL, "t", 1, 20, h, OK, ERR)));
        assertEquals(dev + "select?openId=t&pageNum=2&pageSize=9",
                echo(h -> RequestManger.getChannel("GET", H + SDK_GET_CHANNEL_LIST_URL, "t", 2, 9, h, OK, ERR)));
        assertEquals(dev + "updateDevName?devName=大门 1&id=9&openId=t",
                echo(h -> RequestManger.reDeviceName("GET", H + SDK_UPDATE_DEVICE_NAME_URL, "t", "9", "大门 1", h, OK, ERR)));
        assertEquals(dev + "getLocation?openId=t",
                echo(h -> RequestManger.getDeviceLocation("GET", H + SDK_GET_DEVICER_LOCATION_URL, "t", h, OK, ERR)));
        // addDevice_new sends devType on top of what addDevice sends. The _zsdd variant sends the
        // same parameters over POST.
        String add = H + SDK_ADD_DEVICE_URL, added = dev + "addDev?devId=D1&devName=";
        assertEquals(added + "大门&latitude=30&longitude=120&openId=t",
                echo(h -> RequestManger.addDevice("GET", add, "t", "D1", "大门", "120", "30", h, OK, ERR)));
        assertEquals(added + "大门&devType=3&latitude=30&longitude=120&openId=t",
                echo(h -> RequestManger.addDevice_new("GET", add, "t", "D1", "大门", "3", "120", "30", h, OK, ERR)));
        assertEquals(added + "Gate&devType=3&latitude=30&longitude=120&openId=t",
                echo(h -> RequestManger.addDevice_new_zsdd("POST", add, "t", "D1", "Gate", "3", "120", "30", h, OK, ERR)));
        assertEquals("app/demoShow", echo(h -> RequestManger.getGloble("GET", H + SDK_GLOBEL_SHOW_URL, h, OK, ERR)));
        assertEquals(dev + "types", echo(h -> RequestManger.getDevTypeList("GET", H + "monitor-platform/app/device/types", h, OK, ERR)));
        // The URL already ends in '?', yet devId still arrives as an ordinary parameter.
        assertEquals(dev + "type?devId=D1",
                echo(h -> RequestManger.getDeviceType("GET", H + "monitor-platform/app/device/type?", "D1", h, OK, ERR)));
        assertEquals("app/recordLog?id=9&openId=t&recordBy=2&type=1",
                echo(h -> RequestManger.getWatchLongTime("GET", H + SDK_GETWATCHRECOD_URL, "t", "9", 1, 2, h, OK, ERR)));
        assertEquals(dev + "queryDeviceName?account=bob@x.com&channId=c1",
                echo(h -> RequestManger.getDeviceNameRequest("GET", H + SDK_GETDEVICENAME_URL, "bob@x.com", "c1", h, OK, ERR)));
        // For the same version, checkVersion sends type=1 and checkVersionCJ sends type=4.
        assertEquals("app/checkVersion?type=1&version=1.0",
                echo(h -> RequestManger.checkVersion("GET", H + SDK_CHECT_VERSION_URL, "1.0", h, OK, ERR)));
        assertEquals("app/checkVersion?type=4&version=1.0",
                echo(h -> RequestManger.checkVersionCJ("GET", H + SDK_CHECT_VERSION_URL, "1.0", h, OK, ERR)));
        // A trailing space in the content is kept.
        assertEquals("app/feedback?content=很好 &openId=t",
                echo(h -> RequestManger.commitOpinion("GET", H + SDK_COMMIT_OPINION_URL, "t", "很好 ", h, OK, ERR)));
    }

    @Test
    public void disposeConnectCancelsPendingRequestsOfItsTag() throws Exception {
        List<Message> got = new ArrayList<>();
        // Codes 1 and 2 would show up if the device request were still answered.
        RequestManger.getDevice("GET", H + SDK_GET_CONTAINER_DEVICELIST_URL, "t", 1, 20, recorder(got), 1, 2);
        // Cancels the request tagged SDK_GETDEVICE before it can answer.
        VolleyServer.disposeConnect(SDK_GETDEVICE);
        RequestManger.getGloble("GET", H + SDK_GLOBEL_SHOW_URL, recorder(got), 3, 4);
        assertTrue(Screen.waitFor(() -> !got.isEmpty()));
        // Gives a late answer to the cancelled request time to arrive. The single message recorded
        // then shows that it never came.
        Screen.run(500);
        assertEquals(1, got.size());
        assertEquals(3, got.get(0).what);
    }

    /**
     * Reduces an upload answer to one name=size entry per part, in the order the server lists
     * them.
     */
    private static String parts(String answer) {
        List<String> out = new ArrayList<>();
        for (Object p : JSON.parseObject(answer).getJSONArray("parts")) {
            out.add(((Map<?, ?>) p).get("name") + "=" + ((Map<?, ?>) p).get("size"));
        }
        return out.toString();
    }

    @Test
    public void uploadImageAnswersWithPartNamesAndSizes() throws Exception {
        Handler h = new Handler(Looper.getMainLooper());
        String answer = RequestManger.uploadImage(H + SDK_UPDATE_HEAD_URL, "令牌", file(100).getPath(), h, OK, ERR);
        // The size of openId is its UTF-8 byte count: two Chinese characters at three bytes each
        // make 6. The image part is the 100-byte file.
        assertEquals("[openId=6, image=100]", parts(answer));
        // The token text itself reaches the server unchanged.
        assertTrue(answer, answer.contains("\"value\":\"令牌\""));
    }

    @Test
    public void postFilesAndFeedbackUploadSendFileAndBytesParts() throws Exception {
        Map<String, String> params = new HashMap<>(Map.of("openId", "t"));
        // One part streams a file with an explicit content type. The other sends bytes from memory
        // with a null type, so it gets the default type.
        assertTrue(RequestManger.postFiles(H + SDK_COMMIT_OPINION_URL, params, new FormFileUtil[] {
                new FormFileUtil(file(50), "img", "image/jpeg"), new FormFileUtil("a.bin", new byte[7], "data", null)}));
        List<FormFileUtil> images = List.of(new FormFileUtil(file(60), "img", null));
        // The feedback upload reports success on its handler as message 1, not as the OK code.
        assertEquals(1, code(h -> RequestManger.uploadFeedbackImage(H + SDK_COMMIT_OPINION_URL, "t", images, h)));
    }

    @Test
    public void refusedUploadsReportFailure() throws Exception {
        String missing = H + "upload";
        // For a path the server does not serve, uploadImage returns null and postFiles returns
        // false; neither throws.
        assertNull(RequestManger.uploadImage(missing, "t", file(10).getPath(), new Handler(Looper.getMainLooper()), OK, ERR));
        FormFileUtil[] bytes = {new FormFileUtil("a.bin", new byte[7], "data", null)};
        assertFalse(RequestManger.postFiles(missing, new HashMap<>(), bytes));
        List<FormFileUtil> images = List.of(new FormFileUtil(file(10), "img", null));
        // When the server cannot be reached, the handler gets message 0.
        assertEquals(0, code(h -> RequestManger.uploadFeedbackImage("http://sdk-server.example:1/x", "t", images, h)));
    }

    /** The JSON body the server got, keys sorted, with the token header as "(token)". */
    private static String box(String answer) {
        // The server's answer holds the received body as a string and the token header separately.
        // A TreeMap sorts the body's keys.
        com.alibaba.fastjson.JSONObject o = JSON.parseObject(answer);
        Map<String, Object> got = new TreeMap<>(JSON.parseObject(o.getString("body")));
        // The header goes in under a key that starts with '(', which sorts before the letter keys,
        // so it comes first.
        got.put("(token)", o.get("token"));
        return got.toString();
    }

    @Test
    public void boxCallsPostJsonBodyAndTokenHeader() throws Exception {
        String b = H + "monitor-platform/box/";
        // getDevToken sends no token header, so the header shows as null.
        assertEquals("{(token)=null, client_flag=c1}", box(RequestManger.getDevToken(b + "token", "c1")));
        assertEquals("{(token)=tk}", box(RequestManger.updateDevToken(b + "update", "tk")));
        assertEquals("{(token)=tk}", box(RequestManger.releaseToken(b + "release", "tk")));
        assertEquals("{(token)=tk, device_sn=S1}", box(RequestManger.getDevBindInfo(b + "bind", "S1", "tk")));
        assertEquals("{(token)=tk, device_sn=S1}", box(RequestManger.getDevUserBindInfo(b + "user", "S1", "tk")));
        assertEquals("{(token)=tk, device_sn=S1, device_type=2, password=p, user_name=u}",
                box(RequestManger.saveUserDevBindInfo(b + "save", "S1", "tk", "u", "p", "2")));
        assertEquals("{(token)=tk, device_sn=S1, password=p, user_name=u}",
                box(RequestManger.unBindUserDevInfo(b + "unbind", "S1", "tk", "u", "p")));
        // A path outside monitor-platform/box/ and a server that cannot be reached both give an
        // empty string rather than an exception.
        assertEquals("", RequestManger.getDevToken(H + "box/token", "c1"));
        assertEquals("", RequestManger.releaseToken("http://sdk-server.example:1/", "tk"));
    }
}
