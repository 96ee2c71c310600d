// Stand-in for the Weibo SDK's single sign-on handler (only declared by the code here).
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}
