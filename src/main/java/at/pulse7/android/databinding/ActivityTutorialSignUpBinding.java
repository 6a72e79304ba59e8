/*
 * Binds the R.layout.activity_tutorial_sign_up layout, whose only bound view is the FrameLayout
 * root itself. bind looks up no children: it rejects a null root and casts the root, then uses it
 * both as the root and as the tutorialSignUpPlayerFragment field.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.pulse7.android.R;

public final class ActivityTutorialSignUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, so getRoot and this field always return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout tutorialSignUpPlayerFragment;

  private ActivityTutorialSignUpBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tutorialSignUpPlayerFragment) {
    this.rootView = rootView;
    this.tutorialSignUpPlayerFragment = tutorialSignUpPlayerFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false, so the returned view is the layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_tutorial_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialSignUpBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts, since casting null does not throw, and
    // would produce an instance with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout tutorialSignUpPlayerFragment = (FrameLayout) rootView;

    return new ActivityTutorialSignUpBinding((FrameLayout) rootView, tutorialSignUpPlayerFragment);
  }
}
