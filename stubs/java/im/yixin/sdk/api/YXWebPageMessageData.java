// Stand-in for the Yixin SDK's web page data.
package im.yixin.sdk.api;

public class YXWebPageMessageData {
	public String webPageUrl;
}
