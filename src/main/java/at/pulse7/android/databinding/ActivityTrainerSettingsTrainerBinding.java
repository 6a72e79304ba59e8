/*
 * Binds the layout R.layout.activity_trainer_settings_trainer: a RelativeLayout root containing
 * one ImageView and two TextViews. The inflate overloads build the tree and pass its root to bind.
 * bind resolves the three ids in turn. It returns an instance holding all of them, or throws a
 * NullPointerException naming the first id that was not found.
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

public final class ActivityTrainerSettingsTrainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public view fields are final and non-null; bind never reaches the constructor unless every
   * lookup succeeded.
   */
  @NonNull
  public final ImageView imageViewDeleteTrainer;

  @NonNull
  public final TextView textViewTrainerId;

  @NonNull
  public final TextView textViewTrainerName;

  /**
   * Both TextView parameters share a type, so only their position separates them; the call in bind
   * must keep this order.
   */
  private ActivityTrainerSettingsTrainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewDeleteTrainer, @NonNull TextView textViewTrainerId,
      @NonNull TextView textViewTrainerName) {
    this.rootView = rootView;
    this.imageViewDeleteTrainer = imageViewDeleteTrainer;
    this.textViewTrainerId = textViewTrainerId;
    this.textViewTrainerName = textViewTrainerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root view stored at construction.
    return rootView;
  }

  @NonNull
  public static ActivityTrainerSettingsTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainerSettingsTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns this layout's root; returning parent
    // instead would break the cast in bind.
    View root = inflater.inflate(R.layout.activity_trainer_settings_trainer, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainerSettingsTrainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Breaking out of this labeled block skips the constructor and goes to the throw. At that
    // point id holds the id of the view that failed.
    missingId: {
      id = R.id.imageViewDeleteTrainer;
      ImageView imageViewDeleteTrainer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeleteTrainer == null) {
        break missingId;
      }

      id = R.id.textViewTrainerId;
      TextView textViewTrainerId = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrainerId == null) {
        break missingId;
      }

      id = R.id.textViewTrainerName;
      TextView textViewTrainerName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrainerName == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException.
      return new ActivityTrainerSettingsTrainerBinding((RelativeLayout) rootView,
          imageViewDeleteTrainer, textViewTrainerId, textViewTrainerName);
    }
    // For example, a missing name view produces a message ending in
    // at.pulse7.android:id/textViewTrainerName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
