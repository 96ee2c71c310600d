// Stand-in for the Yixin SDK's entry activity: the Yixin app opens it with the answer to a share,
// here the extra "errCode" of its intent, which it hands to onResp as a SendMessageToYX.Resp.
package im.yixin.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseYXEntryActivity extends Activity {
	protected abstract IYXAPI getIYXAPI();

	public abstract void onReq(BaseReq req);

	public abstract void onResp(BaseResp resp);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SendMessageToYX.Resp resp = new SendMessageToYX.Resp();
		resp.errCode = getIntent().getIntExtra("errCode", 0);
		onResp(resp);
	}
}
