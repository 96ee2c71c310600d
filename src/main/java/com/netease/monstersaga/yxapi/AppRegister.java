/*
 * Broadcast receiver whose only addition to the Yixin SDK base class is the app id it returns.
 */
package com.netease.monstersaga.yxapi;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

public class AppRegister extends YXAPIBaseBroadcastReceiver {
    @Override
    protected String getAppId() {
        return "YOUR_YIXIN_APP_ID";
    }
}
