package at.pulse7.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the device's part for the app under Robolectric: launches the activities the app starts, hands
 * results back to the caller, and taps, types and reads what the screen shows.
 */
public class Driver {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  /** What the app started that is no activity of its own (e.g. a share chooser), oldest first. */
  public final List<Intent> outside = new ArrayList<>();

  public Driver(Class<? extends Activity> launcher) {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    push(Robolectric.buildActivity(launcher, intent), -1);
    settle();
  }

  public Activity current() {
    return stack.get(stack.size() - 1).get();
  }

  private void push(ActivityController<? extends Activity> controller, int requestCode) {
    if (!stack.isEmpty()) {
      stack.get(stack.size() - 1).pause();
    }
    stack.add(controller);
    requestCodes.add(requestCode);
    controller.setup();
  }

  /** Runs what is due on the main looper, starts the activities asked for and closes the finished ones. */
  public void settle() {
    for (int round = 0; round < 50; round++) {
      shadowOf(Looper.getMainLooper()).idle();
      boolean changed = false;
      Activity top = current();
      org.robolectric.shadows.ShadowActivity.IntentForResult next =
          shadowOf(top).getNextStartedActivityForResult();
      // Robolectric records each start in both lists: take it from one, drop it from the other
      Intent plain = shadowOf(top.getApplication()).getNextStartedActivity();
      Intent intent = next != null ? next.intent : plain;
      if (intent != null && intent.getComponent() != null) {
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (clear) {
          // only the top one is resumed: the ones below it were paused when covered
          for (boolean resumed = true; !stack.isEmpty(); resumed = false) {
            pop(resumed);
          }
        }
        try {
          @SuppressWarnings("unchecked")
          Class<? extends Activity> cls =
              (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
          push(Robolectric.buildActivity(cls, intent), next != null ? next.requestCode : -1);
        } catch (ClassNotFoundException e) {
          throw new IllegalStateException(e);
        }
        changed = true;
      } else if (intent != null) {
        outside.add(intent);
      }
      // activities that finished once they had started the one above them go at once (they are paused)
      for (int i = stack.size() - 2; i >= 0; i--) {
        if (stack.get(i).get().isFinishing()) {
          requestCodes.remove(i);
          stack.remove(i).stop().destroy();
        }
      }
      // the top one goes in a round that started nothing, so that what it started is not lost
      if (!changed && current().isFinishing()) {
        Activity done = current();
        int requestCode = requestCodes.get(requestCodes.size() - 1);
        pop(true);
        if (!stack.isEmpty()) {
          if (requestCode >= 0) {
            // Robolectric finds the request by the intent that started the activity
            shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
          }
          stack.get(stack.size() - 1).resume();
        }
        changed = true;
      }
      if (stack.isEmpty()) {
        return;
      }
      if (!changed) {
        return;
      }
    }
  }

  private void pop(boolean resumed) {
    ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
    requestCodes.remove(requestCodes.size() - 1);
    (resumed ? c.pause() : c).stop().destroy();
  }

  public boolean isEmpty() {
    return stack.isEmpty();
  }

  /**
   * Lets the app's clock run on by the given time, settling as it goes; each 100 ms step also gives
   * background threads (REST calls) 20 ms of real time.
   */
  public void pass(Duration time) throws InterruptedException {
    long steps = Math.max(1, time.toMillis() / 100);
    for (long i = 0; i < steps && !stack.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
      settle();
    }
  }

  /** Waits in real time (background threads such as REST calls) until the condition holds. */
  public boolean await(BooleanSupplier condition) {
    return awaitLooper(() -> {
      settle();
      return condition.getAsBoolean();
    });
  }

  /** Runs the main looper until the condition holds, for ten seconds at most. */
  public static boolean awaitLooper(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return true;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return false;
  }

  private View root() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      return dialog.getWindow().getDecorView();
    }
    return current().getWindow().getDecorView();
  }

  /** The view with the given id name, or else the shown view whose text is the given text. */
  public View find(String idOrText) {
    View root = root();
    int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
    if (id != 0 && root.findViewById(id) != null) {
      return root.findViewById(id);
    }
    View shown = findText(root, idOrText);
    if (shown != null) {
      return shown;
    }
    // scrolls the shown lists row by row until the text comes into view
    List<View> all = new ArrayList<>();
    collect(root, all);
    for (View v : all) {
      if (v instanceof AbsListView) {
        AbsListView list = (AbsListView) v;
        for (int position = 0; position < list.getCount(); position++) {
          list.setSelection(position);
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
          shown = findText(list, idOrText);
          if (shown != null) {
            return shown;
          }
        }
      }
    }
    throw new IllegalArgumentException("No view '" + idOrText + "' on " + describe());
  }

  private static View findText(View root, String text) {
    List<View> all = new ArrayList<>();
    collect(root, all);
    for (View v : all) {
      if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && !inDisabledRow(v)) {
        return v;
      }
    }
    return null;
  }

  /** Whether the view sits in a list row that takes no taps (a header added as not selectable). */
  private static boolean inDisabledRow(View view) {
    for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
      if (row.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        return position != AdapterView.INVALID_POSITION && list.getAdapter() instanceof ListAdapter
            && !((ListAdapter) list.getAdapter()).isEnabled(position);
      }
    }
    return false;
  }

  public void tap(String idOrText) {
    View view = find(idOrText);
    View row = view;
    while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
      if (row.isClickable()) {
        break;
      }
      row = (View) row.getParent();
    }
    if (!row.isClickable() && row.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) row.getParent();
      int position = list.getPositionForView(row);
      list.performItemClick(row, position, list.getItemIdAtPosition(position));
    } else {
      row.performClick();
    }
    settle();
    frames();
  }

  public void type(String idOrText, String text) {
    ((TextView) find(idOrText)).setText(text);
    settle();
  }

  /**
   * Chooses the options-menu item with the id name (the app's, else the platform's: "home" opens the
   * drawer; AppCompat gives the app an id "home" of its own, so that name always means the platform's).
   */
  public void menu(String idName) {
    int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
    if (id == 0 || idName.equals("home")) {
      id = current().getResources().getIdentifier(idName, "id", "android");
    }
    shadowOf(current()).clickMenuItem(id);
    settle();
    frames();
  }

  /**
   * Runs frames 16 ms apart while a drawer slides (one on a screen with a drawer, none elsewhere),
   * each asking the shown views to computeScroll() as drawing them would: the drawer moves only
   * then, and Robolectric draws nothing by itself.
   */
  private void frames() {
    for (int i = 0; i < 60 && !stack.isEmpty(); i++) {
      List<View> all = new ArrayList<>();
      collect(current().getWindow().getDecorView(), all);
      boolean drawer = false;
      boolean sliding = false;
      for (View v : all) {
        if (v instanceof DrawerLayout) {
          DrawerLayout layout = (DrawerLayout) v;
          drawer = true;
          // a closing drawer still counts as open: it slides while shown away from its edge
          for (int c = 0; c < layout.getChildCount(); c++) {
            View child = layout.getChildAt(c);
            sliding |= ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                && child.getVisibility() == View.VISIBLE && child.getLeft() != 0;
          }
        }
      }
      if (!drawer || (i > 0 && !sliding)) {
        break;
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      for (View v : all) {
        v.computeScroll();
      }
    }
    settle();
  }

  public void back() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    } else {
      current().onBackPressed();
    }
    settle();
  }

  public void screenshot(String file) throws Exception {
    View root = root();
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void collect(View view, List<View> into) {
    if (!view.isShown()) {
      return;
    }
    into.add(view);
    // an open drawer covers the content beside it
    boolean drawerOpen = view instanceof DrawerLayout && ((DrawerLayout) view).isDrawerVisible(GravityCompat.START);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        if (!drawerOpen || ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
          collect(child, into);
        }
      }
    }
  }

  /** The shown texts of the current screen (and of a dialog over it). */
  public List<String> texts() {
    List<View> all = new ArrayList<>();
    collect(current().getWindow().getDecorView(), all);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      collect(dialog.getWindow().getDecorView(), all);
    }
    List<String> texts = new ArrayList<>();
    for (View v : all) {
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
        texts.add(((TextView) v).getText().toString());
      }
    }
    return texts;
  }

  public String describe() {
    if (stack.isEmpty()) {
      return "(no screen)";
    }
    CharSequence toast = ShadowToast.getTextOfLatestToast();
    return current().getClass().getSimpleName() + " " + texts() + (toast != null ? " toast: " + toast : "");
  }
}
