/*
 * Activity that receives Yixin responses and reports share results to ShareManager. For
 * send-message responses, code 0 means success and -1 or -3 means failure. Every response closes
 * the activity.
 */
package com.netease.monstersaga.yxapi;

import com.netease.monstersaga.ShareManager;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;

public class YXEntryActivity extends BaseYXEntryActivity {

	@Override
	protected IYXAPI getIYXAPI() {
		return YXAPIFactory.createYXAPI(this, "YOUR_YIXIN_APP_ID");
	}
	
	@Override
	public void onResp(BaseResp resp) {

		// 1: 发送消息到易信的响应
		if(resp.getType() == 1)
		{
			SendMessageToYX.Resp resp1 = (SendMessageToYX.Resp) resp;
						
			// Codes other than 0, -1 and -3 fall through without reporting anything.
			switch (resp1.errCode)
			{
				// 分享成功
				case 0:
				{
					ShareManager.ShareSuccess();
				}
				break;
				
				// 分享失败
				case -1:
				{
					ShareManager.ShareFailed();
				}
				break;
				
				// 分享失败
				case -3:
				{
					ShareManager.ShareFailed();
				}
				break;
			}
		}
		
		// Runs for every response type, including those not handled above.
		finish();
	}
	
	@Override
	public void onReq(BaseReq req) {
        
	}

}
