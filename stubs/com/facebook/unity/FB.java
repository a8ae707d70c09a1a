// Stand-in for the Facebook Unity SDK's Java class: only the gallery flag that the game sets.
package com.facebook.unity;

public class FB {
    public static boolean galleryShow;

    public static boolean isGalleryShow() {
        return galleryShow;
    }
}
