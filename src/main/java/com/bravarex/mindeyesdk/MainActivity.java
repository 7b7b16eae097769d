/*
 * Demo screen that signs a user in and then fetches their profile through the SDK's request layer.
 * onCreate sets up the shared SDK state, wires both buttons to onClick and builds one Handler.
 * Each click passes that handler plus a success code and an error code, and each reply comes back
 * as a Message whose what field picks the branch in handleMessage. The login reply's token is kept
 * in openId, which the info request then reuses, so the info button sends a token only after a
 * login reply has been handled.
 */
package com.bravarex.mindeyesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravarex.mindeyesdk.constants.Constant;
import com.bravarex.mindeyesdk.instance.SdkInstance;
import com.bravarex.mindeyesdk.request.RequestManger;

import java.io.UnsupportedEncodingException;

public class MainActivity extends Activity implements View.OnClickListener{

    private EditText account_et; // 输入账号
    private EditText pwd_et; // 输入密码
    private Button login_btn; // 登录按钮
    private Button info_btn;
    private TextView info_tv; // 显示信息的文本框
    private Handler handler; // 处理工作线程返回结果的Handler
    private String openId; // 从返回结果中取得的 token
    private String url; // 访问服务器的 Url



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before any button is wired, so the shared request queue exists by the time a click
        // can send a request.
        SdkInstance.getInstance().InitSdk(this);

        // 查找界面控件 并设置回调点击事件
        account_et = findViewById(R.id.account_et);
        pwd_et = findViewById(R.id.pwd_et);
        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        info_tv = findViewById(R.id.info_tv);
        info_btn = findViewById(R.id.info_btn);
        info_btn.setOnClickListener(this);

        // Created on the main thread, so handleMessage runs there and may update info_tv directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        info_tv.setText(msg.obj.toString());
                        break;
                    case 1:
                        info_tv.setText(msg.obj.toString());
                        break;

                    case 10000:
                        info_tv.setText(msg.obj.toString());
                        // 从返回结果中取出 token
                        openId = JSON.parseObject(msg.obj.toString()).getString("token");
                        break;

                    case 10001:
                        info_tv.setText(msg.obj.toString());
                        break;
                }
            }
        };

    }

        @Override
        public void onClick (View v){
        // GET: the POST error path hands the handler a null message, which case 10001 cannot print
        if (v.getId() == R.id.login_btn) {
            url = Constant.HOST + Constant.SDK_LOGIN_URL;
            try {
                RequestManger.loginRequest("GET", url, account_et.getText().toString(),
                        pwd_et.getText().toString(), handler, 10000, 10001);
            } catch (UnsupportedEncodingException e) {
                info_tv.setText(e.toString());
            }
        } else if (v.getId() == R.id.info_btn) {
            url = Constant.HOST + Constant.SDK_GET_USERINFO_URL;
            // Sends the current openId, which is still null if no login reply has been handled
            // yet.
            RequestManger.getUserInfoRequest("GET", url, openId, handler, 0, 1);
        }
    }

}
