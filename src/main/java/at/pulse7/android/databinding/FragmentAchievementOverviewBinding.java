/*
 * Binds the achievement overview fragment layout: a LinearLayout root containing a top button bar
 * LinearLayout, a GridView and a HorizontalScrollView. inflate builds the tree, using the parent
 * only for layout parameters, and passes it to bind. bind resolves the three children by ID in
 * that order. It returns a binding only when all of them are present, so each public field of a
 * returned instance is non-null.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentAchievementOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout achievementsTopButtonbar;

  @NonNull
  public final GridView gridViewAchievements;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  private FragmentAchievementOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout achievementsTopButtonbar, @NonNull GridView gridViewAchievements,
      @NonNull HorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.achievementsTopButtonbar = achievementsTopButtonbar;
    this.gridViewAchievements = gridViewAchievements;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAchievementOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where getRoot is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAchievementOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true; addView performs the attachment, and a
    // null parent combined with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_achievement_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAchievementOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the failing ID in id. For example, if
    // gridViewAchievements is absent, id holds R.id.gridViewAchievements and horizontalScrollView
    // is never searched.
    missingId: {
      id = R.id.achievementsTopButtonbar;
      LinearLayout achievementsTopButtonbar = ViewBindings.findChildViewById(rootView, id);
      if (achievementsTopButtonbar == null) {
        break missingId;
      }

      id = R.id.gridViewAchievements;
      GridView gridViewAchievements = ViewBindings.findChildViewById(rootView, id);
      if (gridViewAchievements == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // Casting the root runs only after all children are found, so a root that is not a
      // LinearLayout surfaces as ClassCastException rather than the missing-view message.
      return new FragmentAchievementOverviewBinding((LinearLayout) rootView,
          achievementsTopButtonbar, gridViewAchievements, horizontalScrollView);
    }
    // The numeric ID is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
