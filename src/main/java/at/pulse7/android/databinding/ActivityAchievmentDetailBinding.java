/*
 * Binds the achievement detail screen's layout to typed fields, so callers reach each view without
 * their own lookups. Both inflate overloads end in bind. bind walks the thirteen required child
 * IDs in a fixed order inside a labelled block and builds the binding only when every one is
 * found. If any lookup comes back null, control breaks out to a path that turns the last-tried ID
 * into its resource name and throws, so no partially filled binding is ever returned. All views
 * are held in final fields and do not change after construction.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.CalculationResultBar;

/**
 * A view binding for {@link android.view.View android.view.View} sub-classes inflated from {@code @layout/activity_achievment_detail}.
 *
 * <p>
 * For layouts that are merged <em>into</em> other layouts, this creates but does not
 * inflate any views in the {@code @layout/activity_achievment_detail} layout. This class is
 * namely helpful for fetching the views included using the &lt;include&gt;
 * tag.
 *
 * <p>
 * For layouts that <em>are not</em> merged into other layouts, this class inflates and
 * provides access to all of the views in the bound {@code @layout/activity_achievment_detail} layout.
 */
public final class ActivityAchievmentDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind fills it by
   * casting the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView achievementDetailDescriptionBig;

  @NonNull
  public final TextView achievementDetailDescriptionSmall;

  @NonNull
  public final ImageView achievementDetailImage;

  @NonNull
  public final TextView achievementDetailLabelProgress;

  /**
   * Bronze, silver and gold each come as an ImageView plus TextView pair, and bind requires all
   * six.
   */
  @NonNull
  public final ImageView achievementDetailProgressBronze;

  @NonNull
  public final TextView achievementDetailProgressBronzeText;

  @NonNull
  public final ImageView achievementDetailProgressGold;

  @NonNull
  public final TextView achievementDetailProgressGoldText;

  @NonNull
  public final ImageView achievementDetailProgressSilver;

  @NonNull
  public final TextView achievementDetailProgressSilverText;

  @NonNull
  public final TextView achievementDetailTitle;

  /**
   * The only Button in the binding; this class attaches no click handling to it.
   */
  @NonNull
  public final Button buttonGoBackToOverview;

  /**
   * Typed as the app's CalculationResultBar widget, so the layout must use that class under this
   * ID or the typed assignment in bind fails.
   */
  @NonNull
  public final CalculationResultBar calibrationBar;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views it has
   * found.
   */
  private ActivityAchievmentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView achievementDetailDescriptionBig,
      @NonNull TextView achievementDetailDescriptionSmall,
      @NonNull ImageView achievementDetailImage,
      @NonNull TextView achievementDetailLabelProgress,
      @NonNull ImageView achievementDetailProgressBronze,
      @NonNull TextView achievementDetailProgressBronzeText,
      @NonNull ImageView achievementDetailProgressGold,
      @NonNull TextView achievementDetailProgressGoldText,
      @NonNull ImageView achievementDetailProgressSilver,
      @NonNull TextView achievementDetailProgressSilverText,
      @NonNull TextView achievementDetailTitle, @NonNull Button buttonGoBackToOverview,
      @NonNull CalculationResultBar calibrationBar) {
    this.rootView = rootView;
    this.achievementDetailDescriptionBig = achievementDetailDescriptionBig;
    this.achievementDetailDescriptionSmall = achievementDetailDescriptionSmall;
    this.achievementDetailImage = achievementDetailImage;
    this.achievementDetailLabelProgress = achievementDetailLabelProgress;
    this.achievementDetailProgressBronze = achievementDetailProgressBronze;
    this.achievementDetailProgressBronzeText = achievementDetailProgressBronzeText;
    this.achievementDetailProgressGold = achievementDetailProgressGold;
    this.achievementDetailProgressGoldText = achievementDetailProgressGoldText;
    this.achievementDetailProgressSilver = achievementDetailProgressSilver;
    this.achievementDetailProgressSilverText = achievementDetailProgressSilverText;
    this.achievementDetailTitle = achievementDetailTitle;
    this.buttonGoBackToOverview = buttonGoBackToOverview;
    this.calibrationBar = calibrationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same object bind received, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAchievmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and the inflater has no parent from which to
    // build layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies fitting layout params;
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_achievment_detail, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation happen in bind whether or not the view was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAchievmentDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labelled block skips the constructor call and lands on the error path,
    // with id still holding the ID that failed.
    missingId: {
      // id is set before every lookup so the error path can name the missing view; lookups run in
      // declaration order, so only the first missing view is reported.
      id = R.id.achievementDetailDescriptionBig;
      TextView achievementDetailDescriptionBig = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailDescriptionBig == null) {
        break missingId;
      }

      id = R.id.achievementDetailDescriptionSmall;
      TextView achievementDetailDescriptionSmall = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailDescriptionSmall == null) {
        break missingId;
      }

      id = R.id.achievementDetailImage;
      ImageView achievementDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailImage == null) {
        break missingId;
      }

      id = R.id.achievementDetailLabelProgress;
      TextView achievementDetailLabelProgress = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailLabelProgress == null) {
        break missingId;
      }

      id = R.id.achievementDetailProgressBronze;
      ImageView achievementDetailProgressBronze = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailProgressBronze == null) {
        break missingId;
      }

      id = R.id.achievementDetailProgressBronzeText;
      TextView achievementDetailProgressBronzeText = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailProgressBronzeText == null) {
        break missingId;
      }

      id = R.id.achievementDetailProgressGold;
      ImageView achievementDetailProgressGold = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailProgressGold == null) {
        break missingId;
      }

      id = R.id.achievementDetailProgressGoldText;
      TextView achievementDetailProgressGoldText = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailProgressGoldText == null) {
        break missingId;
      }

      id = R.id.achievementDetailProgressSilver;
      ImageView achievementDetailProgressSilver = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailProgressSilver == null) {
        break missingId;
      }

      id = R.id.achievementDetailProgressSilverText;
      TextView achievementDetailProgressSilverText = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailProgressSilverText == null) {
        break missingId;
      }

      id = R.id.achievementDetailTitle;
      TextView achievementDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementDetailTitle == null) {
        break missingId;
      }

      id = R.id.buttonGoBackToOverview;
      Button buttonGoBackToOverview = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBackToOverview == null) {
        break missingId;
      }

      id = R.id.calibrationBar;
      // findChildViewById is generic, so this assignment casts to CalculationResultBar; a view of
      // another class under this ID throws ClassCastException instead of reaching the null check.
      CalculationResultBar calibrationBar = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBar == null) {
        break missingId;
      }

      // The root itself is cast as well, so a layout whose root is not a RelativeLayout fails here
      // with ClassCastException.
      return new ActivityAchievmentDetailBinding((RelativeLayout) rootView,
          achievementDetailDescriptionBig, achievementDetailDescriptionSmall,
          achievementDetailImage, achievementDetailLabelProgress, achievementDetailProgressBronze,
          achievementDetailProgressBronzeText, achievementDetailProgressGold,
          achievementDetailProgressGoldText, achievementDetailProgressSilver,
          achievementDetailProgressSilverText, achievementDetailTitle, buttonGoBackToOverview,
          calibrationBar);
    }
    // Converts the numeric ID into its package:type/name resource string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so every public field of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
