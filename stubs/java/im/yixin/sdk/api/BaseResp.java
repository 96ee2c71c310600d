// Stand-in for the Yixin SDK's answer.
package im.yixin.sdk.api;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
