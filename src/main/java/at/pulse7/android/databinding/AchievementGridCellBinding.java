package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.widget.GridViewCell;

/**
 * A view binding for {@link android.view.View android.view.View} sub-classes inflated from {@code @layout/achievement_grid_cell}.
 *
 * <p>
 * For layouts that are merged <em>into</em> other layouts, this creates but does not
 * inflate any views in the {@code @layout/achievement_grid_cell} layout. This class is
 * namely helpful for fetching the views included using the &lt;include&gt;
 * tag.
 *
 * <p>
 * For layouts that <em>are not</em> merged into other layouts, this class inflates and
 * provides access to all of the views in the bound {@code @layout/achievement_grid_cell} layout.
 */
public final class AchievementGridCellBinding implements ViewBinding {
  @NonNull
  private final GridViewCell rootView;

  @NonNull
  public final ImageView achievementGridCellImage;

  @NonNull
  public final TextView achievementGridCellLabelProgress;

  @NonNull
  public final TextView achievementGridCellLabelTitle;

  private AchievementGridCellBinding(@NonNull GridViewCell rootView,
      @NonNull ImageView achievementGridCellImage,
      @NonNull TextView achievementGridCellLabelProgress,
      @NonNull TextView achievementGridCellLabelTitle) {
    this.rootView = rootView;
    this.achievementGridCellImage = achievementGridCellImage;
    this.achievementGridCellLabelProgress = achievementGridCellLabelProgress;
    this.achievementGridCellLabelTitle = achievementGridCellLabelTitle;
  }

  @Override
  @NonNull
  public GridViewCell getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementGridCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementGridCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.achievement_grid_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementGridCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.achievement_grid_cell_image;
      ImageView achievementGridCellImage = ViewBindings.findChildViewById(rootView, id);
      if (achievementGridCellImage == null) {
        break missingId;
      }

      id = R.id.achievement_grid_cell_label_progress;
      TextView achievementGridCellLabelProgress = ViewBindings.findChildViewById(rootView, id);
      if (achievementGridCellLabelProgress == null) {
        break missingId;
      }

      id = R.id.achievement_grid_cell_label_title;
      TextView achievementGridCellLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementGridCellLabelTitle == null) {
        break missingId;
      }

      return new AchievementGridCellBinding((GridViewCell) rootView, achievementGridCellImage,
          achievementGridCellLabelProgress, achievementGridCellLabelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
