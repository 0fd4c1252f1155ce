// Stand-in for PictureSelector 2.x's PictureFileUtils (the library is not served here). The real
// picker keeps compressed and cropped copies in a cache folder; the stand-in gallery makes no
// copies, so there is nothing to delete.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    public static void deleteCacheDirFile(Context context) {
    }
}
