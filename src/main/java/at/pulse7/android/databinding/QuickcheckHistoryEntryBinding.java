/*
 * Binds one quickcheck_history_entry row: a LinearLayout root with four TextViews for date, first
 * name, last name and time. inflate creates the row and passes it to bind. bind finds the four
 * views in order and returns a binding only when all exist; otherwise it throws with the resource
 * name of the first missing id.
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

public final class QuickcheckHistoryEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFirstname;

  @NonNull
  public final TextView tvLastname;

  @NonNull
  public final TextView tvTime;

  private QuickcheckHistoryEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvFirstname, @NonNull TextView tvLastname, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvFirstname = tvFirstname;
    this.tvLastname = tvLastname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickcheckHistoryEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickcheckHistoryEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the row itself. When attachToParent is true the row is
    // added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.quickcheck_history_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickcheckHistoryEntryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still naming that view, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFirstname;
      TextView tvFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstname == null) {
        break missingId;
      }

      id = R.id.tvLastname;
      TextView tvLastname = ViewBindings.findChildViewById(rootView, id);
      if (tvLastname == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; otherwise ClassCastException
      // follows even though all four children were found.
      return new QuickcheckHistoryEntryBinding((LinearLayout) rootView, tvDate, tvFirstname,
          tvLastname, tvTime);
    }
    // For example, if tvLastname is absent, the message ends with its resource name in the form
    // package:id/tvLastname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
