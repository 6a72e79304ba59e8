/*
 * Hosts the main screen. A navigation drawer, under a header with the profile picture and
 * counters, swaps the chosen entry's screen into the container; settings open in an activity of
 * their own. While resumed, the activity is registered on the Otto bus and asks for fresh
 * calibration and achievement states. The answering events fill a StatisticsMenuEntry whose values
 * the header counters display. The activity also starts measurements, switches the vitalcheck
 * screens when its fragments call it, needs a double back press to exit, and returns to the splash
 * screen after sign-out.
 */
package at.pulse7.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.achievements.Achievement;
import at.pulse7.android.beans.achievements.AchievementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.ui.MenuEntry;
import at.pulse7.android.beans.ui.MenuEntryId;
import at.pulse7.android.beans.ui.StatisticsMenuEntry;
import at.pulse7.android.bluetooth.MeasurementConstants;
import at.pulse7.android.databinding.FragmentNavigationDrawerBinding;
import at.pulse7.android.databinding.NavigationDrawerHeaderBinding;
import at.pulse7.android.event.achievement.AchievementStatesCalculatedEvent;
import at.pulse7.android.event.achievement.CalculateAchievementStatesEvent;
import at.pulse7.android.event.auth.SignOutSuccessEvent;
import at.pulse7.android.event.chat.ChatUpdateMessageCountEvent;
import at.pulse7.android.event.device.OutdatedAppVersionEvent;
import at.pulse7.android.event.measurement.CalculateMeasurementCalibrationEvent;
import at.pulse7.android.event.measurement.MeasurementCalibrationEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUrlAvailableEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.achievements.AchievementOverviewFragment;
import at.pulse7.android.ui.biofeedback.BiofeedbackSelectionFragment;
import at.pulse7.android.ui.chat.ChatFragment;
import at.pulse7.android.ui.stat.StatisticsHostActivity;
import at.pulse7.android.ui.heartrate.HeartRateLimitsFragment;
import at.pulse7.android.ui.help.HelpFragment;
import at.pulse7.android.ui.login.SignOutUtil;
import at.pulse7.android.ui.measurement.MeasurementActivity;
import at.pulse7.android.ui.measurement.MeasurementIntroductionActivity;
import at.pulse7.android.ui.measurement.MeasurementSelectionFragment;
import at.pulse7.android.ui.menu.MenuEntryAdapter;
import at.pulse7.android.ui.preferences.PreferenceFragmentActivity;
import at.pulse7.android.ui.preferences.SettingsFragment;
import at.pulse7.android.ui.preferences.chestbelt.ChestbeltSettingsFragment;
import at.pulse7.android.ui.profile.ProfilePictureActivity;
import at.pulse7.android.ui.quickcheck.QuickcheckSelectionFragment;
import at.pulse7.android.ui.stat.StatisticsFragment;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.ui.vitalcheck.VitalcheckFragment;
import at.pulse7.android.ui.vitalcheck.VitalcheckIntroductionFragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * The main screen: a navigation drawer whose entries swap their screens into the container, with
 * the calibration and achievement counters in the drawer header.
 */
public class MainActivity extends StatisticsHostActivity {

    /**
     * Shared bus from SL; this activity's subscriptions only receive events between onResume and
     * onPause.
     */
    private Bus eventBus = SL.getBus();

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationDrawerHeaderBinding header;
    /**
     * Holds only the header's counter values and never appears in the drawer list. Until the first
     * events arrive, the header shows whatever this fresh object returns.
     */
    private StatisticsMenuEntry statisticsMenuEntry = new StatisticsMenuEntry();
    /**
     * Assigned inside the entries array in onCreate and kept so chatMessageCount can change the
     * subtitle of this one entry.
     */
    private MenuEntry chatEntry;
    private MenuEntryAdapter menuEntryAdapter;
    /**
     * True for two seconds after a first back press with an empty back stack; a second press
     * within that time leaves.
     */
    private boolean backPressedOnce;

    public MainActivity() {
        super(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The two string ids are the accessibility descriptions the toggle announces when the
        // drawer opens and closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // As a drawer listener, the toggle keeps its icon in step with the drawer's slide state.
        drawerLayout.addDrawerListener(drawerToggle);
        // Shows the home button where the toggle draws its icon; clicks on it reach the toggle
        // through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The binding's root is the ListView itself, so the header and the entries go straight
        // into it.
        ListView drawerList = FragmentNavigationDrawerBinding.bind(findViewById(R.id.navigation_drawer)).getRoot();
        // Inflated with the list as parent for its layout params but not attached yet;
        // addHeaderView attaches it.
        header = NavigationDrawerHeaderBinding.inflate(getLayoutInflater(), drawerList, false);
        header.imageViewProfilePicture.setOnClickListener(v -> startActivity(new Intent(this, ProfilePictureActivity.class)));
        header.imageViewCalibrationInfo.setOnClickListener(v -> DialogUtil.showOkDialog(this, R.string.calibration_info, true));
        // isSelectable false keeps clicks on the header from reaching the item click listener,
        // which would otherwise get the header at position 0; the header's own views handle their
        // clicks.
        drawerList.addHeaderView(header.getRoot(), null, false);

        // The drawer order follows this array. VITALCHECK and HEART_RATE_LIMITS use the
        // constructor without an icon. SETTINGS needs no case in createFragment because
        // selectEntry handles it first.
        MenuEntry[] entries = {
                new MenuEntry(MenuEntryId.MEASUREMENT, R.drawable.menu_measurement, getString(R.string.title_measurement)),
                new MenuEntry(MenuEntryId.MEASUREMENT_HISTORY, R.drawable.menu_measurement_statistics, getString(R.string.title_measurement_statistics)),
                new MenuEntry(MenuEntryId.BIOFEEDBACK, R.drawable.menu_biofeedback, getString(R.string.biofeedback)),
                new MenuEntry(MenuEntryId.QUICKCHECK, R.drawable.menu_quickcheck, getString(R.string.title_quickcheck)),
                new MenuEntry(MenuEntryId.VITALCHECK, getString(R.string.title_vitalcheck)),
                chatEntry = new MenuEntry(MenuEntryId.CHAT, R.drawable.menu_trainer_chat, getString(R.string.title_chat)),
                new MenuEntry(MenuEntryId.ACHIEVEMENTS, R.drawable.menu_achievements, getString(R.string.title_achievements)),
                new MenuEntry(MenuEntryId.HEART_RATE_LIMITS, getString(R.string.title_heart_rate_limits)),
                new MenuEntry(MenuEntryId.CHESTBELT, R.drawable.menu_chestbelt, getString(R.string.title_chestbelt)),
                new MenuEntry(MenuEntryId.SETTINGS, R.drawable.menu_settings, getString(R.string.title_settings)),
                new MenuEntry(MenuEntryId.HELP, R.drawable.ic_menu_help, getString(R.string.help))
        };
        // The adapter gets the item layout and the id of the title view inside it.
        menuEntryAdapter = new MenuEntryAdapter(this, R.layout.navigation_drawer_item, R.id.menuDrawerItemTitle, entries);
        drawerList.setAdapter(menuEntryAdapter);
        // The header takes position 0, so entries are read through the list rather than the array.
        drawerList.setOnItemClickListener((parent, view, position, id) -> selectEntry((MenuEntry) parent.getItemAtPosition(position)));

        // Only on a first start: after recreation the fragment manager restores the previous
        // screen itself, and replacing it here would throw away that screen's state.
        if (savedInstanceState == null) {
            selectEntry(entries[0]);
        }
    }

    /**
     * The screen shown for a drawer entry.
     */
    protected Fragment createFragment(MenuEntryId entryId) {
        // Every id without a case returns null, SETTINGS included. selectEntry never passes
        // SETTINGS here, but a new MenuEntryId without a case would hand null to showFragment.
        switch (entryId) {
            case MEASUREMENT:
                return MeasurementSelectionFragment.newInstance();
            case MEASUREMENT_HISTORY:
                return StatisticsFragment.newInstance();
            case BIOFEEDBACK:
                return new BiofeedbackSelectionFragment();
            case QUICKCHECK:
                return new QuickcheckSelectionFragment();
            case VITALCHECK:
                return VitalcheckIntroductionFragment.newInstance();
            case CHAT:
                return new ChatFragment();
            case ACHIEVEMENTS:
                return new AchievementOverviewFragment();
            case HEART_RATE_LIMITS:
                return new HeartRateLimitsFragment();
            case CHESTBELT:
                return ChestbeltSettingsFragment.newInstance();
            case HELP:
                return new HelpFragment();
            default:
                return null;
        }
    }

    /**
     * Runs for drawer clicks and, with the first entry, once in onCreate.
     */
    private void selectEntry(MenuEntry entry) {
        if (entry.getEntryId() == MenuEntryId.SETTINGS) {
            // SettingsFragment is a framework preference fragment, so it gets an activity of its own.
            startActivity(new Intent(this, PreferenceFragmentActivity.class)
                    .putExtra("fragment", SettingsFragment.class.getName())
                    .putExtra("title", R.string.title_settings));
        } else {
            // Always a new fragment, so tapping the entry already on screen rebuilds it from
            // scratch.
            showFragment(createFragment(entry.getEntryId()));
            // The title comes from the menu entry, e.g. the title_measurement string for the first
            // entry.
            setTitle(entry.getTitle());
        }
        // Closes the drawer in both branches, so it is also closed when the user comes back from
        // settings.
        drawerLayout.closeDrawers();
    }

    private void showFragment(Fragment fragment) {
        // replace without addToBackStack leaves no back-stack entries for drawer switches, so the
        // count checked in onBackPressed stays at zero after them.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * onClick of the morning measurement button in fragment_measurement_selection.
     */
    public void morningMeasurementClicked(View view) {
        // Wired through android:onClick in the layout, so the method must stay public and take a
        // single View.
        startMeasurement(MeasurementType.Morning);
    }

    /**
     * onClick of the status measurement button; MeasurementSelectionFragment enables it.
     */
    public void statusMeasurementClicked(View view) {
        startMeasurement(MeasurementType.Status);
    }

    /**
     * The introduction comes first while its "do not show again" box has not been ticked
     * (MeasurementIntroductionActivity stores measurementShowIntroduction).
     */
    private void startMeasurement(MeasurementType type) {
        // The key defaults to true, so a fresh install always shows the introduction before the
        // first measurement.
        boolean showIntroduction = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("measurementShowIntroduction", true);
        Intent intent = new Intent(this, showIntroduction ? MeasurementIntroductionActivity.class : MeasurementActivity.class);
        // The type travels as its enum name, e.g. "Morning" or "Status", not as the enum itself.
        intent.putExtra(MeasurementConstants.ARG_MEASUREMENT_TYPE, type.name());
        // Started for a result, which comes back to onActivityResult with
        // MEASUREMENT_REQUEST_CODE.
        startActivityForResult(intent, MeasurementConstants.MEASUREMENT_REQUEST_CODE);
    }

    /**
     * Called by VitalcheckIntroductionFragment; the intent carries the name and age extras.
     */
    public void goToVitalcheck(Intent intent) {
        // Replaces the screen directly and leaves the title and the drawer as they are.
        showFragment(VitalcheckFragment.newInstance(intent));
    }

    /**
     * Called by VitalcheckFragment after its stored checks were discarded.
     */
    public void goToVitalcheckIntroduction() {
        // Same back-stack-free replace as a drawer switch, so back does not return to the
        // vitalcheck screen.
        showFragment(VitalcheckIntroductionFragment.newInstance());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer state once restoration has run, which happens only
        // after onCreate.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the toggle can adjust its icon.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button click and opens or closes the drawer; any other item
        // falls through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before posting, so answers the bus delivers synchronously during post already
        // reach this activity.
        eventBus.register(this);
        eventBus.post(new CalculateMeasurementCalibrationEvent());
        eventBus.post(new CalculateAchievementStatesEvent(false, false));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events posted while paused are missed here; onResume asks for calibration and
        // achievements again to make up for it.
        eventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // With a back-stack entry, or on the second press within the window, the default handling
        // runs; with an empty stack that leaves the activity.
        if (backPressedOnce || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, R.string.double_back_to_exit, Toast.LENGTH_SHORT).show();
        // The flag resets after 2000 ms: a press at 0 s shows the toast, a press at 1.5 s exits,
        // and a press at 2.5 s shows the toast again.
        new Handler().postDelayed(() -> backPressedOnce = false, 2000);
    }

    @Subscribe
    public void measurementCalibration(MeasurementCalibrationEvent event) {
        // Both values go into the header counter and into the calibration progress of the profile
        // picture view.
        statisticsMenuEntry.setCalibrationPercentage(event.getCalibrationProgress());
        statisticsMenuEntry.setPerformedMorningMeasurements(event.getMorningMeasurements());
        header.imageViewProfilePicture.setCalibrationProgress(event.getCalibrationProgress(), event.getMorningMeasurements());
        updateHeaderCounters();
    }

    @Subscribe
    public void achievementStatesCalculated(AchievementStatesCalculatedEvent event) {
        // Every state other than NONE counts as reached, e.g. BRONZE, NONE, GOLD give 2 reached
        // out of 3.
        int reached = 0;
        for (Achievement achievement : event.getAchievementList()) {
            if (achievement.getAchievementState() != AchievementState.NONE) {
                reached++;
            }
        }
        statisticsMenuEntry.setReachedAchievements(reached);
        statisticsMenuEntry.setAvailableAchievements(event.getAchievementList().size());
        updateHeaderCounters();
    }

    private void updateHeaderCounters() {
        // Shows the number of morning measurements and reached/available achievements, e.g. "2/3";
        // called after each of the two events so both counters stay current.
        header.textViewMeasurementsCounter.setText(String.valueOf(statisticsMenuEntry.getPerformedMorningMeasurements()));
        header.textViewAchievementsCounter.setText(statisticsMenuEntry.getReachedAchievements() + "/"
                + statisticsMenuEntry.getAvailableAchievements());
    }

    /**
     * The chat entry's subtitle counts the trainers' new messages; ChatSyncer produces the count.
     */
    @Subscribe
    public void chatMessageCount(ChatUpdateMessageCountEvent event) {
        int count = event.getUnreadMessages();
        // A count of zero or below clears the subtitle. Otherwise the count is both the plural
        // quantity and the format argument, so 1 picks the singular form and 3 the plural.
        chatEntry.setSubTitle(count > 0 ? getResources().getQuantityString(R.plurals.navigation_drawer_chat_messages_counter, count, count) : null);
        // The entry is changed in place, so the adapter has to be told to redraw the list.
        menuEntryAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void outdatedAppVersion(OutdatedAppVersionEvent event) {
        // Uses the splash screen's dialog, whose OK closes this activity.
        SplashActivity.showUpgradeMessage(this);
    }

    @Subscribe
    public void profilePicUrlAvailable(ProfilePicUrlAvailableEvent event) {
        // The header view is passed in, so the picture loads straight into the drawer header.
        ProfilePictureActivity.showPicture(this, header.imageViewProfilePicture, event.getUrl());
    }

    @Subscribe
    public void signOutSuccess(SignOutSuccessEvent event) {
        // Data is removed before the splash screen starts, because SplashActivity chooses between
        // the login and main screens from the stored auth token.
        SignOutUtil.removeAllData(this);
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK ends this activity and the rest of the task, so back
        // cannot return to the signed-out main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
