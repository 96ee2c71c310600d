// Stand-in for the Yixin SDK's request.
package im.yixin.sdk.api;

public abstract class BaseReq {
	public String transaction;
}
