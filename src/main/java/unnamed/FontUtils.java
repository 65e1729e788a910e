package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads typefaces from the assets once and keeps them by path.
 */
public final class FontUtils {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(String path, Context context) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
