/*
 * Holds typed references to the six named children of the navigation_drawer_header layout:
 * imageViewCalibrationInfo, a CalibrationRoundedImageView profile picture, and four TextViews for
 * achievements and measurements with their counters. inflate builds the tree and hands it to bind.
 * bind finds each child by id in a fixed order and either returns a complete instance or throws
 * for the first id it cannot find. The RelativeLayout root is kept for getRoot.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.menu.CalibrationRoundedImageView;

public final class NavigationDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewCalibrationInfo;

  /**
   * Uses the app's own CalibrationRoundedImageView type. A view with this id of another class
   * makes bind fail with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final CalibrationRoundedImageView imageViewProfilePicture;

  @NonNull
  public final TextView textViewAchievements;

  @NonNull
  public final TextView textViewAchievementsCounter;

  @NonNull
  public final TextView textViewMeasurements;

  @NonNull
  public final TextView textViewMeasurementsCounter;

  /**
   * Private, so only bind creates instances, and only after confirming every child exists.
   */
  private NavigationDrawerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewCalibrationInfo,
      @NonNull CalibrationRoundedImageView imageViewProfilePicture,
      @NonNull TextView textViewAchievements, @NonNull TextView textViewAchievementsCounter,
      @NonNull TextView textViewMeasurements, @NonNull TextView textViewMeasurementsCounter) {
    this.rootView = rootView;
    this.imageViewCalibrationInfo = imageViewCalibrationInfo;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.textViewAchievements = textViewAchievements;
    this.textViewAchievementsCounter = textViewAchievementsCounter;
    this.textViewMeasurements = textViewMeasurements;
    this.textViewMeasurementsCounter = textViewMeasurementsCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the header's own root, which bind then casts to
    // RelativeLayout. Attaching happens on the next lines.
    View root = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block through break, with id still set to the failed lookup, and
    // reaches the throw below.
    missingId: {
      id = R.id.imageViewCalibrationInfo;
      ImageView imageViewCalibrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalibrationInfo == null) {
        break missingId;
      }

      id = R.id.imageViewProfilePicture;
      CalibrationRoundedImageView imageViewProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePicture == null) {
        break missingId;
      }

      id = R.id.textViewAchievements;
      TextView textViewAchievements = ViewBindings.findChildViewById(rootView, id);
      if (textViewAchievements == null) {
        break missingId;
      }

      id = R.id.textViewAchievementsCounter;
      TextView textViewAchievementsCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewAchievementsCounter == null) {
        break missingId;
      }

      id = R.id.textViewMeasurements;
      TextView textViewMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasurements == null) {
        break missingId;
      }

      id = R.id.textViewMeasurementsCounter;
      TextView textViewMeasurementsCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasurementsCounter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new NavigationDrawerHeaderBinding((RelativeLayout) rootView, imageViewCalibrationInfo,
          imageViewProfilePicture, textViewAchievements, textViewAchievementsCounter,
          textViewMeasurements, textViewMeasurementsCounter);
    }
    // Turns the failing id into its resource name, so the message names the view. For example, a
    // null textViewMeasurements lookup gives package:id/textViewMeasurements.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
