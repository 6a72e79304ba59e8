/*
 * Binds the heart-rate-limits layout to typed, final fields so callers reach its views without
 * repeated ID lookups. Both inflate overloads end in bind, which looks up fifteen required child
 * views by ID in a fixed order. bind then passes them, with the root cast to RelativeLayout, to
 * the private constructor. If any child is missing, binding stops with a NullPointerException
 * naming that child's resource, so a constructed instance holds every view. The instance keeps no
 * other state, and its fields never change after construction.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentHeartRateLimitsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaContainer;

  @NonNull
  public final Button btnCeUpperLimit;

  @NonNull
  public final Button btnGa1UpperLimit;

  @NonNull
  public final Button btnGa2UpperLimit;

  @NonNull
  public final Button btnIntUpperLimit;

  @NonNull
  public final Button btnRegUpperLimit;

  @NonNull
  public final Button btnSaveHeartRateLimits;

  @NonNull
  public final CheckBox cbUseStatisticalValues;

  @NonNull
  public final ScrollView heartRateLimitsConfig;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCeLowerLimit;

  @NonNull
  public final TextView tvGa1LowerLimit;

  @NonNull
  public final TextView tvGa2LowerLimit;

  @NonNull
  public final TextView tvIntLowerLimit;

  @NonNull
  public final TextView tvRegLowerLimit;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup has returned a
   * non-null view.
   */
  private FragmentHeartRateLimitsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaContainer, @NonNull Button btnCeUpperLimit,
      @NonNull Button btnGa1UpperLimit, @NonNull Button btnGa2UpperLimit,
      @NonNull Button btnIntUpperLimit, @NonNull Button btnRegUpperLimit,
      @NonNull Button btnSaveHeartRateLimits, @NonNull CheckBox cbUseStatisticalValues,
      @NonNull ScrollView heartRateLimitsConfig, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCeLowerLimit, @NonNull TextView tvGa1LowerLimit,
      @NonNull TextView tvGa2LowerLimit, @NonNull TextView tvIntLowerLimit,
      @NonNull TextView tvRegLowerLimit) {
    this.rootView = rootView;
    this.areaContainer = areaContainer;
    this.btnCeUpperLimit = btnCeUpperLimit;
    this.btnGa1UpperLimit = btnGa1UpperLimit;
    this.btnGa2UpperLimit = btnGa2UpperLimit;
    this.btnIntUpperLimit = btnIntUpperLimit;
    this.btnRegUpperLimit = btnRegUpperLimit;
    this.btnSaveHeartRateLimits = btnSaveHeartRateLimits;
    this.cbUseStatisticalValues = cbUseStatisticalValues;
    this.heartRateLimitsConfig = heartRateLimitsConfig;
    this.progressBar = progressBar;
    this.tvCeLowerLimit = tvCeLowerLimit;
    this.tvGa1LowerLimit = tvGa1LowerLimit;
    this.tvGa2LowerLimit = tvGa2LowerLimit;
    this.tvIntLowerLimit = tvIntLowerLimit;
    this.tvRegLowerLimit = tvRegLowerLimit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartRateLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartRateLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater always gets false here: with true, LayoutInflater.inflate returns the parent
    // instead of the new layout, and bind must receive the layout's own root. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_heart_rate_limits, parent, false);
    // attachToRoot true requires a non-null parent, because addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeartRateLimitsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it; the block's
    // last statement returns, so control reaches that path only through a break.
    missingId: {
      id = R.id.areaContainer;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when none has the ID.
      LinearLayout areaContainer = ViewBindings.findChildViewById(rootView, id);
      if (areaContainer == null) {
        break missingId;
      }

      id = R.id.btnCeUpperLimit;
      Button btnCeUpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnCeUpperLimit == null) {
        break missingId;
      }

      id = R.id.btnGa1UpperLimit;
      Button btnGa1UpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnGa1UpperLimit == null) {
        break missingId;
      }

      id = R.id.btnGa2UpperLimit;
      Button btnGa2UpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnGa2UpperLimit == null) {
        break missingId;
      }

      id = R.id.btnIntUpperLimit;
      Button btnIntUpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnIntUpperLimit == null) {
        break missingId;
      }

      id = R.id.btnRegUpperLimit;
      Button btnRegUpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnRegUpperLimit == null) {
        break missingId;
      }

      id = R.id.btnSaveHeartRateLimits;
      Button btnSaveHeartRateLimits = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveHeartRateLimits == null) {
        break missingId;
      }

      id = R.id.cbUseStatisticalValues;
      CheckBox cbUseStatisticalValues = ViewBindings.findChildViewById(rootView, id);
      if (cbUseStatisticalValues == null) {
        break missingId;
      }

      id = R.id.heartRateLimitsConfig;
      ScrollView heartRateLimitsConfig = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLimitsConfig == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCeLowerLimit;
      TextView tvCeLowerLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCeLowerLimit == null) {
        break missingId;
      }

      id = R.id.tvGa1LowerLimit;
      TextView tvGa1LowerLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvGa1LowerLimit == null) {
        break missingId;
      }

      id = R.id.tvGa2LowerLimit;
      TextView tvGa2LowerLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvGa2LowerLimit == null) {
        break missingId;
      }

      id = R.id.tvIntLowerLimit;
      TextView tvIntLowerLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvIntLowerLimit == null) {
        break missingId;
      }

      id = R.id.tvRegLowerLimit;
      TextView tvRegLowerLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvRegLowerLimit == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentHeartRateLimitsBinding((RelativeLayout) rootView, areaContainer,
          btnCeUpperLimit, btnGa1UpperLimit, btnGa2UpperLimit, btnIntUpperLimit, btnRegUpperLimit,
          btnSaveHeartRateLimits, cbUseStatisticalValues, heartRateLimitsConfig, progressBar,
          tvCeLowerLimit, tvGa1LowerLimit, tvGa2LowerLimit, tvIntLowerLimit, tvRegLowerLimit);
    }
    // Example: if areaContainer is found but btnCeUpperLimit is not, id still equals
    // R.id.btnCeUpperLimit here, and getResourceName turns it into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it also passes straight out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
