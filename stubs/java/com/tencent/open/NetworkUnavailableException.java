// Stand-in for the Tencent open SDK's no-network error.
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
	private static final long serialVersionUID = 1L;
}
