// Stand-in for the Tencent open SDK's error answer.
package com.tencent.tauth;

public class UiError {
}
