/*
 * A one-method callback that takes the bitmap and the string key of its load.
 */
package listeners;

import android.graphics.Bitmap;

/** Gets a loaded cover's bitmap with the key it was loaded for. */
public interface CoverListener {
    void onCoverLoaded(Bitmap bitmap, String key);
}
