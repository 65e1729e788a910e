/*
 * Inflates one layout per pager position and writes the user's choices into the public static
 * fields. These outlive the fragment and are shared by every page. Each change ends in show, which
 * repaints the activity's EditText addTxtEditText and the view behind it, viewBG, from those
 * statics, so the preview always matches what the editor will read. Both views are looked up in
 * the activity, so the fragment must be attached to one whose layout has them. The grids and seek
 * bars on all pages share this fragment as their listener and are told apart by view id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the editor's text panel, chosen by its pager position: 0 keyboard, 1 fonts, 2 text
 * colour and opacity, 3 background and shadow. The choices are kept in the statics the editor reads
 * when it makes a text sticker, and shown on the editor's EditText.
 */
public class TextFragment extends Fragment implements AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Null until a font is picked.
     */
    public static Typeface typeface;
    /**
     * textOpacity and backgroundOpacity are percentages, 0..100; show converts them to alpha
     * 0..255.
     */
    public static int textColor = Color.WHITE, textColorType = 0, textOpacity = 100;
    public static boolean backgroundEnabled;
    /** Type 0: backgroundValue is a colour; type 1: it is a texture's drawable id. */
    public static int backgroundType = 0, backgroundValue = Color.WHITE, backgroundOpacity = 100;
    /**
     * Shadow offsets are stored as seek progress minus 20, so progress 20 means no offset and 0
     * means -20.
     */
    public static int shadowRadius, shadowDx, shadowDy, shadowColor = Color.BLACK;

    /**
     * Colour swatches shared by the text, background and shadow grids. A grid's click position
     * indexes this array.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800,
            Color.YELLOW, 0xFFCDDC39, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE, 0xFF1A237E,
            0xFF9C27B0, Color.MAGENTA, 0xFFE91E63, 0xFF795548};
    /**
     * Texture drawable ids. The texture grid's click position indexes this array.
     */
    private static final int[] TEXTURES = {R.drawable.texture_stripes, R.drawable.texture_checks,
            R.drawable.texture_dots};
    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Found in the activity, not in this page, so every page edits the same EditText.
        editText = getActivity().findViewById(R.id.addTxtEditText);
        // The pager position picks the page and indexes layouts, so it must be 0 to 3.
        int position = FragmentPagerItem.getPosition(getArguments());
        int[] layouts = {R.layout.text_page_keyboard, R.layout.text_page_font, R.layout.text_page_color,
                R.layout.text_page_adjust};
        View page = inflater.inflate(layouts[position], container, false);
        if (position == 0) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the keyboard page focuses the EditText and asks for the soft
                    // keyboard.
                    showKeyboard((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), editText);
                }
            });
        } else if (position == 1) {
            final FontLoader fontLoader = new FontLoader(getActivity());
            final List<String> fonts = fontLoader.getFonts();
            final FontAdapter adapter = new FontAdapter(getActivity(), fonts, fontLoader);
            // The font page's root view is the RecyclerView itself.
            RecyclerView list = (RecyclerView) page;
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            list.setAdapter(adapter);
            list.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.ItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // Sets the shared static as well as the preview, so the editor sees the choice
                    // later.
                    typeface = fontLoader.getTypeface(fonts.get(i));
                    editText.setTypeface(typeface);
                    // The adapter stores the position as text, and every row is then rebound.
                    adapter.selectedIndex = String.valueOf(i);
                    adapter.notifyDataSetChanged();
                }
            }));
        } else if (position == 2) {
            // Colour grids get style 1; the texture grid gets style 0.
            grid(page, R.id.textColorGrid, COLORS, 1);
            seekBar(page, R.id.textOpacitySeek, textOpacity);
        } else {
            CheckBox check = page.findViewById(R.id.bgCheck);
            check.setChecked(backgroundEnabled);
            check.setOnCheckedChangeListener(this);
            grid(page, R.id.bgColorGrid, COLORS, 1);
            grid(page, R.id.bgTextureGrid, TEXTURES, 0);
            grid(page, R.id.shadowColorGrid, COLORS, 1);
            seekBar(page, R.id.bgOpacitySeek, backgroundOpacity);
            seekBar(page, R.id.shadowRadiusSeek, shadowRadius);
            // Shifted by 20 onto the bar: an offset of -5 shows as progress 15.
            seekBar(page, R.id.shadowDxSeek, shadowDx + 20);
            seekBar(page, R.id.shadowDySeek, shadowDy + 20);
        }
        return page;
    }

    /**
     * Boxes the int array for TextColorAdapter, passes the style on unchanged, and makes this
     * fragment the grid's click listener.
     */
    private void grid(View page, int id, int[] values, int style) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        GridView grid = page.findViewById(id);
        grid.setAdapter(new TextColorAdapter(getActivity(), list, style));
        grid.setOnItemClickListener(this);
    }

    private void seekBar(View page, int id, int progress) {
        SeekBar seekBar = page.findViewById(id);
        // Set before the listener is attached, so restoring a saved value does not fire
        // onProgressChanged.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TextColorAdapter) parent.getAdapter()).setSelectedPosition(position);
        // Picks the array this grid was built from, so the position indexes the same values that
        // were shown.
        int value = (parent.getId() == R.id.bgTextureGrid ? TEXTURES : COLORS)[position];
        if (parent.getId() == R.id.textColorGrid) {
            textColor = value;
            textColorType = 0;
        } else if (parent.getId() == R.id.shadowColorGrid) {
            shadowColor = value;
        } else {
            // Reached by bgColorGrid and bgTextureGrid. Ticking the check box, if it was unticked,
            // runs onCheckedChanged, which sets backgroundEnabled and calls show.
            backgroundType = parent.getId() == R.id.bgTextureGrid ? 1 : 0;
            backgroundValue = value;
            ((CheckBox) getView().findViewById(R.id.bgCheck)).setChecked(true);
        }
        // Only a text colour pick passes true, so only then is the text's colour and alpha
        // rewritten; shadow and background are always redrawn.
        show(parent.getId() == R.id.textColorGrid);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any id not matched by the earlier branches reaches the last one and is stored as
        // shadowDy.
        int id = seekBar.getId();
        if (id == R.id.textOpacitySeek) {
            textOpacity = progress;
        } else if (id == R.id.bgOpacitySeek) {
            backgroundOpacity = progress;
        } else if (id == R.id.shadowRadiusSeek) {
            shadowRadius = progress;
        } else if (id == R.id.shadowDxSeek) {
            // Progress 20 gives no offset and progress 0 gives -20.
            shadowDx = progress - 20;
        } else {
            shadowDy = progress - 20;
        }
        // Only the text opacity bar makes show rewrite the text colour.
        show(id == R.id.textOpacitySeek);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        backgroundEnabled = checked;
        show(false);
    }

    /**
     * Shows the text colour and opacity (when they changed), the shadow and the background on the
     * editor's EditText and the view behind it.
     */
    private void show(boolean textChanged) {
        if (textChanged) {
            // Percent to alpha: 60 gives round(0.6 * 255) = 153.
            int alpha = Math.round(textOpacity / 100.0f * 255.0f);
            // Keeps the colour's RGB and puts the alpha in the top byte. White 0xFFFFFFFF at alpha
            // 153 becomes 0x99FFFFFF.
            editText.setTextColor(textColor & 0xFFFFFF | alpha << 24);
            editText.getPaint().setAlpha(alpha);
        }
        // A shadow radius of 0 removes the shadow layer.
        editText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        View background = getActivity().findViewById(R.id.viewBG);
        // Same percent-to-alpha rule as the text, applied to the background.
        int alpha = Math.round(backgroundOpacity / 100.0f * 255.0f);
        if (!backgroundEnabled) {
            background.setBackgroundDrawable(null);
        } else if (backgroundType == 0) {
            background.setBackgroundColor(backgroundValue & 0xFFFFFF | alpha << 24);
        } else {
            // Decodes the texture and tiles it both ways to fill the view, faded by the same
            // alpha.
            BitmapDrawable texture = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), backgroundValue));
            texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            texture.setAlpha(alpha);
            background.setBackgroundDrawable(texture);
        }
    }

    public static void showKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        // Focus comes first, since showSoftInput acts on a focused view.
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        // Uses the EditText's window token and passes no flags.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Puts the cursor at the end of the text; the keyboard shows on the keyboard page.
     */
    public static void focusEditText(EditText editText, Activity activity) {
        editText.requestFocus();
        // Putting the selection at length() puts the cursor after the last character.
        editText.setSelection(editText.length());
    }
}
