/*
 * Shows a rating prompt unless a "don't show" flag is set in the SharedPreferences file named
 * after the app package. A rating above 3 sets that flag and opens the market details page for
 * this package, a lower rating shows a thank-you toast, and the close and later controls only
 * dismiss. suppressRatePrompt writes the flag that showRateDialog reads, so once it is set, later
 * calls return without showing anything.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import frames.photoframe.flowerphotoframeeditor.R;

public final class RateDialog {
	

	private static long timestamp;
	private static String packageKey ="";
/**
 * Key of the boolean flag written by suppressRatePrompt and read by showRateDialog; both use the
 * same preferences file name.
 */
private static String DONT_SHOW_PREF_KEY = "dont_show_pref";
private static String FIRST_LAUNCH_PREF_KEY = "first_launch_pref";
private static String LAST_LAUNCH_PREF_KEY = "last_launch_pref";

  public static void suppressRatePrompt(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes synchronously, so a showRateDialog call made right after already sees
        // the flag.
        preferences.edit().putBoolean(DONT_SHOW_PREF_KEY, true).commit();
    }

public static void showRateDialog(final Context context) {
        // The default false means the dialog appears until the flag is written.
        if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(DONT_SHOW_PREF_KEY, false)) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.app_rate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss, so the dialog closes only through its controls or a
        // rating.
        dialog.setCanceledOnTouchOutside(false);
 
        RatingBar rateNow = dialog.findViewById(R.id.rate_now);
        dialog.findViewById(R.id.rate_never);
        TextView rateLater = dialog.findViewById(R.id.rate_later);
       
        ImageView dialogCloseButton = dialog.findViewById(R.id.dialog_close);
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

      

        rateNow.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

				// Any rating above 3, such as 3.5 or 4, goes to the store; 3 or less gets the
				// toast.
				if (ratingBar.getRating() > 3) {

					// The flag is set before launching, so the prompt stays suppressed even if no
					// market app is found.
					suppressRatePrompt(context);
					try {

						Uri uri = Uri
								.parse("market://details?id=" + context.getPackageName());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						try {
							context.startActivity(intent);
							// Dismisses only after a successful launch; if no activity is found,
							// the dialog stays open behind the toast.
							dialog.dismiss();

						} catch (ActivityNotFoundException e) {
							Toast.makeText(context,
									"Unable to find market app",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e1) {
					}
				} else {
					Toast.makeText(context, "Thanx for Responce",
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			}
		});
      rateLater.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

        dialog.show();
    }

}
