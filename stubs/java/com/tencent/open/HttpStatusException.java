// Stand-in for the Tencent open SDK's HTTP status error.
package com.tencent.open;

public class HttpStatusException extends Exception {
	private static final long serialVersionUID = 1L;
}
