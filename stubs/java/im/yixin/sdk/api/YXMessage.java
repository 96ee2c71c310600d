// Stand-in for the Yixin SDK's message.
package im.yixin.sdk.api;

public class YXMessage {
	public YXWebPageMessageData messageData;
	public String title;
	public String description;
	public byte[] thumbData;

	public YXMessage(YXWebPageMessageData data) {
		messageData = data;
	}
}
