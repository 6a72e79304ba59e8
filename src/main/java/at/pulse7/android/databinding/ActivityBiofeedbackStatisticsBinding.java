package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.pulse7.android.R;

/**
 * A view binding for {@link android.view.View android.view.View} sub-classes inflated from {@code @layout/activity_biofeedback_statistics}.
 *
 * <p>
 * For layouts that are merged <em>into</em> other layouts, this creates but does not
 * inflate any views in the {@code @layout/activity_biofeedback_statistics} layout. This class is
 * namely helpful for fetching the views included using the &lt;include&gt;
 * tag.
 *
 * <p>
 * For layouts that <em>are not</em> merged into other layouts, this class inflates and
 * provides access to all of the views in the bound {@code @layout/activity_biofeedback_statistics} layout.
 */
public final class ActivityBiofeedbackStatisticsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityBiofeedbackStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiofeedbackStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiofeedbackStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_biofeedback_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiofeedbackStatisticsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout container = (FrameLayout) rootView;

    return new ActivityBiofeedbackStatisticsBinding((FrameLayout) rootView, container);
  }
}
