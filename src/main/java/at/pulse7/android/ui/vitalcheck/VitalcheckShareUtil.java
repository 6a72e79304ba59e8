/*
 * Renders a vitalcheck result into a PNG and wraps it in an ACTION_SEND intent. getSharingIntent
 * calls getImageToShare, which inflates share_vitalcheck off-screen. It fills in the title date,
 * name, age and three result bars from ShareVitalcheckModel, then measures, lays out and draws the
 * view into a bitmap. getImageUri writes that bitmap to images/image.png in the cache directory
 * and returns a FileProvider content URI. Every call overwrites the same file, so a newer share
 * replaces the image that an earlier intent points to.
 */
package at.pulse7.android.ui.vitalcheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import at.pulse7.android.R;
import at.pulse7.android.prefs.MeasurementResultUtils;
import at.pulse7.android.ui.measurement.widget.CalculationResultBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class VitalcheckShareUtil {
    /**
     * Day.month.year and 24-hour time patterns fill the two placeholders of the title;
     * SimpleDateFormat is not synchronized, so these shared instances assume calls come from one
     * thread at a time.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    public static Intent getSharingIntent(Context context, ShareVitalcheckModel model)  {
        Uri uri = getImageToShare(context, model);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI for this intent without the file itself
        // being exported.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text) + "\n" + context.getString(R.string.website_url));
        // For a FileProvider URI the type comes from the file extension, so a .png file gives
        // image/png.
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }

    public static Uri getImageToShare(Context context, ShareVitalcheckModel model)  {
        // create bitmap screen capture
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout goes into a fresh RelativeLayout that is never attached to a window, so
        // nothing here lays it out automatically.
        RelativeLayout view = new RelativeLayout(context);
        inflater.inflate(R.layout.share_vitalcheck, view, true);
        ((TextView) view.findViewById(R.id.tvResultTitle)).setText(
                String.format(
                        context.getString(R.string.measurement_protocol_image_title),
                        DATE_FORMAT.format(model.date),
                        TIME_FORMAT.format(model.date)));
        ((TextView) view.findViewById(R.id.textViewName)).setText(model.firstname + " " + model.lastname);
        ((TextView) view.findViewById(R.id.textViewAge)).setText("" + model.age);

        final CalculationResultBar progressBarRegeneration = view.findViewById(R.id.progressBarRegeneration);
        final CalculationResultBar progressBarFlexibility = view.findViewById(R.id.progressBarFlexibility);
        final CalculationResultBar progressBarVitality = view.findViewById(R.id.progressBarVitality);
        TextView tvRegenerationResult = view.findViewById(R.id.tvRegenerationResult);
        TextView tvFlexibilityResult = view.findViewById(R.id.tvFlexibilityResult);
        TextView tvVitalityResult = view.findViewById(R.id.tvVitalityResult);

        progressBarRegeneration.setProgressItems(MeasurementResultUtils.getRegenerationProgressItems());
        progressBarFlexibility.setProgressItems(MeasurementResultUtils.getRegenerationProgressItems());
        // Vitality uses its own segment set from VitalcheckFragment, while the other bars get
        // theirs from MeasurementResultUtils.
        progressBarVitality.setProgressItems(VitalcheckFragment.getVitalityProgressItems());

        progressBarRegeneration.setProgress(model.reg);
        progressBarFlexibility.setProgress(model.flex);
        // The text colour is looked up from the same progress items the bar uses, so the label
        // colour matches the bar segment for model.reg.
        MeasurementResultUtils.setSpannableString(
                context,
                tvRegenerationResult,
                R.string.vitalcheck_regeneration,
                model.reg +"%",
                MeasurementResultUtils.getTextColorForCalculationResult(
                        context,
                        progressBarRegeneration.getProgressItems(),
                        model.reg
                )
        );
        MeasurementResultUtils.setSpannableString(
                context,
                tvFlexibilityResult,
                R.string.vitalcheck_flexibility,
                model.flex +"%",
                MeasurementResultUtils.getTextColorForCalculationResult(
                        context,
                        progressBarFlexibility.getProgressItems(),
                        model.flex
                )
        );
        int vitality = model.vitality;
        // Values under 8 pin the bar at 8 and print a floor label: vitality 5 shows the bar at 8
        // and "< 8%", while vitality 12 shows the bar at 12 and "+ 12%". Both labels use light
        // green.
        if(vitality < 8) {
            progressBarVitality.setProgress(8);
            MeasurementResultUtils.setSpannableString(
                    context,
                    tvVitalityResult,
                    R.string.vitalcheck_vitality,
                    "< " + 8 + "%",
                    context.getResources().getColor(R.color.measurementProtocolLightGreen)
            );
        } else {
            progressBarVitality.setProgress(vitality);
            MeasurementResultUtils.setSpannableString(
                    context,
                    tvVitalityResult,
                    R.string.vitalcheck_vitality,
                    "+ " + model.vitality + "%",
                    context.getResources().getColor(R.color.measurementProtocolLightGreen)
            );
        }
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the view take its natural content size; without the measure and layout
        // calls getWidth() and getHeight() stay 0 and Bitmap.createBitmap would throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // ARGB_8888 keeps full colour and transparency at the laid-out size of the view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return getImageUri(bitmap, context);
    }

    private static Uri getImageUri(Bitmap bitmap, Context context) {
        try {
            // The images subfolder of the cache directory must be a path the FileProvider is
            // configured to serve, or getUriForFile throws IllegalArgumentException.
            File file = new File(context.getCacheDir(), "images");
            // The return value is ignored; an already existing directory is fine.
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file+"/image.png");
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            // A write failure is only logged; execution continues and a URI for the same path is
            // still returned.
            e.printStackTrace();
        }
        File file = new File(context.getCacheDir(), "images");
        // The authority string has to equal the authority of the provider declared for the app.
        Uri uri = FileProvider.getUriForFile(context, "at.pulse7.android.fileprovider", new File(file , "image.png"));
        return uri;
    }
}
