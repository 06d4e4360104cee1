/*
 * Pairs an ImageView with its CoverListener; both are final, so any holder built from one owner
 * always reaches the same image and listener.
 */
package listeners;

import android.widget.ImageView;

/** A cover image and the listener that gets its bitmap once loaded. */
public final class CoverOwner {
    public final ImageView coverImage;
    public final CoverListener coverListener;

    public CoverOwner(ImageView coverImage, CoverListener coverListener) {
        this.coverImage = coverImage;
        this.coverListener = coverListener;
    }
}
