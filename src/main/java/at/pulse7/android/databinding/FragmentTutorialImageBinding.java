/*
 * Gives typed access to the tutorial image layout: a LinearLayout root holding a button, an image
 * and a text view. inflate creates the tree from R.layout.fragment_tutorial_image and passes it to
 * bind. bind checks the three children in declaration order and only then calls the private
 * constructor, so every instance has all fields set.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentTutorialImageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTutorialBuy;

  @NonNull
  public final ImageView imageViewTutorial;

  @NonNull
  public final TextView textViewTutorial;

  private FragmentTutorialImageBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonTutorialBuy, @NonNull ImageView imageViewTutorial,
      @NonNull TextView textViewTutorial) {
    this.rootView = rootView;
    this.buttonTutorialBuy = buttonTutorialBuy;
    this.imageViewTutorial = imageViewTutorial;
    this.textViewTutorial = textViewTutorial;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only provides layout params, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_tutorial_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first,
      // buttonTutorialBuy before the others, is reported.
      id = R.id.buttonTutorialBuy;
      Button buttonTutorialBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonTutorialBuy == null) {
        break missingId;
      }

      id = R.id.imageViewTutorial;
      ImageView imageViewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTutorial == null) {
        break missingId;
      }

      id = R.id.textViewTutorial;
      TextView textViewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (textViewTutorial == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentTutorialImageBinding((LinearLayout) rootView, buttonTutorialBuy,
          imageViewTutorial, textViewTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
