// Stand-in for the Yixin SDK's bitmap helper: the bitmap as PNG bytes, as the WeChat stand-in's Util makes them.
package im.yixin.sdk.util;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.platformtools.Util;

public class BitmapUtil {
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		return Util.bmpToByteArray(bmp, needRecycle);
	}
}
