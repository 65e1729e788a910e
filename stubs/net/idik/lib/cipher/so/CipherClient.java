// Stand-in for the cipher.so key store: gives the frame-category service's address from the backend setting.
package net.idik.lib.cipher.so;

import unnamed.GalleryUtils;

public final class CipherClient {
    private CipherClient() {
    }

    public static String service_photo_lab() {
        return GalleryUtils.backendUrl + "category";
    }
}
