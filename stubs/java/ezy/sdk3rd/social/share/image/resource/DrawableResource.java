// Stand-in for sdk3rd's DrawableResource: a small replacement written from the app's calls.
package ezy.sdk3rd.social.share.image.resource;

import android.graphics.drawable.Drawable;

public class DrawableResource implements ImageResource {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        this.drawable = drawable;
    }
}
