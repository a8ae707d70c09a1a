/*
 * Application class whose isExitOnFinish returns true; everything else is inherited from
 * YHApplication.
 */
package com.un.real.superslime;

import com.youhu.zen.framework.app.YHApplication;

public class MyApplication extends YHApplication {

    @Override
    public boolean isExitOnFinish() {
        return true;
    }

}
