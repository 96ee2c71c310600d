// Stand-in for the Yixin SDK's share request and its answer (type 1).
package im.yixin.sdk.api;

public class SendMessageToYX {
	public static class Req extends BaseReq {
		public YXMessage message;
		public int scene;
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return 1;
		}
	}
}
