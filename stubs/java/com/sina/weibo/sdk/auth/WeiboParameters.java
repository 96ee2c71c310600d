// Stand-in for the Weibo SDK's request parameters: an ordered key/value list.
package com.sina.weibo.sdk.auth;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	private final List<String> mKeys = new ArrayList<String>();
	private final List<String> mValues = new ArrayList<String>();

	public void add(String key, String value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public String getValue(String key) {
		int index = mKeys.indexOf(key);
		return index < 0 ? null : mValues.get(index);
	}

	public int size() {
		return mKeys.size();
	}

	public String getKey(int index) {
		return mKeys.get(index);
	}

	public String getValue(int index) {
		return mValues.get(index);
	}
}
