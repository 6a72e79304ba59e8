/*
 * Binds the views of the activity_sign_up_card_code layout to six typed fields plus a ScrollView
 * root. inflate builds the view tree and passes its root to bind, which looks up each child id in
 * turn and builds the instance only when all six are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivitySignUpCardCodeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ScrollView and returned by getRoot. The six public fields
   * below are descendants of it, and none is null on a built instance.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonStartApp;

  @NonNull
  public final Button buttonStartTutorial;

  @NonNull
  public final EditText editTextCardCode;

  @NonNull
  public final RelativeLayout formSignUpCardCode;

  /**
   * bind requires this container to be present just as strictly as the controls; removing its id
   * from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ProgressBar progressSignUpCardCode;

  private ActivitySignUpCardCodeBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonStartApp, @NonNull Button buttonStartTutorial,
      @NonNull EditText editTextCardCode, @NonNull RelativeLayout formSignUpCardCode,
      @NonNull LinearLayout linearLayout2, @NonNull ProgressBar progressSignUpCardCode) {
    this.rootView = rootView;
    this.buttonStartApp = buttonStartApp;
    this.buttonStartTutorial = buttonStartTutorial;
    this.editTextCardCode = editTextCardCode;
    this.formSignUpCardCode = formSignUpCardCode;
    this.linearLayout2 = linearLayout2;
    this.progressSignUpCardCode = progressSignUpCardCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpCardCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpCardCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent. parent only
    // supplies LayoutParams, and the attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_up_card_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpCardCodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Lookup order decides the reported id: a tree lacking both editTextCardCode and
    // progressSignUpCardCode fails on R.id.editTextCardCode.
    missingId: {
      id = R.id.buttonStartApp;
      Button buttonStartApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartApp == null) {
        break missingId;
      }

      id = R.id.buttonStartTutorial;
      Button buttonStartTutorial = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartTutorial == null) {
        break missingId;
      }

      id = R.id.editTextCardCode;
      EditText editTextCardCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCardCode == null) {
        break missingId;
      }

      id = R.id.formSignUpCardCode;
      RelativeLayout formSignUpCardCode = ViewBindings.findChildViewById(rootView, id);
      if (formSignUpCardCode == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.progressSignUpCardCode;
      ProgressBar progressSignUpCardCode = ViewBindings.findChildViewById(rootView, id);
      if (progressSignUpCardCode == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root of any other type makes bind throw
      // ClassCastException.
      return new ActivitySignUpCardCodeBinding((ScrollView) rootView, buttonStartApp,
          buttonStartTutorial, editTextCardCode, formSignUpCardCode, linearLayout2,
          progressSignUpCardCode);
    }
    // id holds the constant of the failed lookup, and getResourceName gives a name such as
    // package:id/linearLayout2 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
