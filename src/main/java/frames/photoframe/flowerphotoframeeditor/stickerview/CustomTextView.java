/*
 * TextView that switches its typeface to "fonts/Roboto-Condensed.ttf" via FontUtils when built
 * with attributes, its only constructor.
 */
package frames.photoframe.flowerphotoframeeditor.stickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.FontUtils;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontUtils.loadTypeface("fonts/Roboto-Condensed.ttf", context));

    }
}
