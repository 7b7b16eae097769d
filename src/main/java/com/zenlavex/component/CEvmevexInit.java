package com.zenlavex.component;

import android.view.View;

/**
 * 初始化View的数据
 *
 */
public interface CEvmevexInit {
    /**
     * Each implementer must supply all four methods; none has a default body.
     */
    public void initView();


    public void event();

    /**
     * 返回上一页
     *
     * @param view
     */
    public void goBack(View view);

    /**
     * 等待点击时事件的处理
     *
     * @param view
     */
    public void myOnClick(View view);


}
