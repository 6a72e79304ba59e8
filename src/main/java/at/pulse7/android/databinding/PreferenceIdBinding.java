/*
 * Binds the preference_id layout with a LinearLayout root and exposes four children: title and
 * summary TextViews under platform ids, a cardState TextView, and the widget_frame container. bind
 * resolves them in order and returns an instance only when all four are present; otherwise it
 * throws naming the first missing id. inflate creates the tree and passes it to bind.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class PreferenceIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardState;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceIdBinding(@NonNull LinearLayout rootView, @NonNull TextView cardState,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.cardState = cardState;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceIdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardState;
      TextView cardState = ViewBindings.findChildViewById(rootView, id);
      if (cardState == null) {
        break missingId;
      }

      // The summary and title ids come from android.R rather than the app's R, so the layout must
      // declare them with the @android:id/ prefix to be found.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike summary and title, widget_frame is taken from the app's own R, so the layout's id
      // must match that resource for this lookup to succeed.
      id = R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Any other root type throws ClassCastException after
      // every lookup has already passed.
      return new PreferenceIdBinding((LinearLayout) rootView, cardState, summary, title,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
