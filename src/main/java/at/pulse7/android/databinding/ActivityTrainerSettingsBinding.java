/*
 * Binds the trainer-settings layout: a RelativeLayout root holding three buttons, one of them the
 * app's CenteredIconButton, and a ListView. inflate creates the tree from
 * R.layout.activity_trainer_settings and passes the root to bind. bind finds the four children by
 * id in alphabetical order. It constructs the instance only if all are present, and otherwise
 * throws naming the first absent id.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.widget.CenteredIconButton;

public final class ActivityTrainerSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the app's CenteredIconButton, so the view with this id must be that class or a
   * subclass, or bind fails on assignment with ClassCastException.
   */
  @NonNull
  public final CenteredIconButton buttonAddTrainer;

  @NonNull
  public final Button buttonCertifiedTrainer;

  @NonNull
  public final Button buttonTrainerWithoutVitalmonitor;

  @NonNull
  public final ListView listView;

  /**
   * Two parameters are plain Button, so their order must match the call in bind; swapping them
   * would compile and cross-wire the fields.
   */
  private ActivityTrainerSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CenteredIconButton buttonAddTrainer, @NonNull Button buttonCertifiedTrainer,
      @NonNull Button buttonTrainerWithoutVitalmonitor, @NonNull ListView listView) {
    this.rootView = rootView;
    this.buttonAddTrainer = buttonAddTrainer;
    this.buttonCertifiedTrainer = buttonCertifiedTrainer;
    this.buttonTrainerWithoutVitalmonitor = buttonTrainerWithoutVitalmonitor;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the same RelativeLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityTrainerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller gets a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so it returns the layout's root rather than parent,
    // and bind can cast that root.
    View root = inflater.inflate(R.layout.activity_trainer_settings, parent, false);
    if (attachToParent) {
      // attachToParent set to true without a parent fails here, since addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainerSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A null from any lookup breaks to the throw below; the return inside is reached only when all
    // four views were found.
    missingId: {
      id = R.id.buttonAddTrainer;
      CenteredIconButton buttonAddTrainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddTrainer == null) {
        break missingId;
      }

      id = R.id.buttonCertifiedTrainer;
      Button buttonCertifiedTrainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonCertifiedTrainer == null) {
        break missingId;
      }

      id = R.id.buttonTrainerWithoutVitalmonitor;
      Button buttonTrainerWithoutVitalmonitor = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrainerWithoutVitalmonitor == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTrainerSettingsBinding((RelativeLayout) rootView, buttonAddTrainer,
          buttonCertifiedTrainer, buttonTrainerWithoutVitalmonitor, listView);
    }
    // For example, a layout lacking the list view yields a message ending in
    // at.pulse7.android:id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
