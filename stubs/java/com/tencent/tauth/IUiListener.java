// Stand-in for the Tencent open SDK's answer callback.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onCancel();

	void onComplete(JSONObject response);

	void onError(UiError e);
}
