// Stand-in for the Yixin SDK's API: what a share would hand to Yixin.
package im.yixin.sdk.api;

public interface IYXAPI {
	boolean registerApp();

	boolean sendRequest(BaseReq req);
}
