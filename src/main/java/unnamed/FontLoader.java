/*
 * Lists the file names in the assets fonts folder and turns a chosen name into a typeface through
 * FontUtils, which caches it by its assets path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fonts in the assets' fonts folder, by file name.
 */
public final class FontLoader {
    private final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }

    public final List<String> getFonts() {
        try {
            // Copied into an ArrayList so callers get a list they can change. A read error gives
            // an empty list instead.
            return new ArrayList<>(Arrays.asList(context.getAssets().list("fonts")));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    public final Typeface getTypeface(String name) {
        return FontUtils.loadTypeface("fonts/" + name, context);
    }
}
