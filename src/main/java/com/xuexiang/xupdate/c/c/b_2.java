package com.xuexiang.xupdate.c.c;

import com.xuexiang.xupdate.d.c;
import com.xuexiang.xupdate.entity.UpdateError;

/**
 * 更新错误处理器
 */
public class b_2 implements com.xuexiang.xupdate.c.b_2 {

    @Override
    public void a(UpdateError error) {
        // Only delegates the error; nothing else is done here.
        c.a(error);
    }
}
