/*
 * Shows the tutorial as PAGES swipeable TutorialImageFragment pages in a ViewPager, and keeps the
 * step view above in line with the selected page. The close menu item finishes the activity.
 */
package at.pulse7.android.ui.login;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.pulse7.android.R;
import at.pulse7.android.databinding.ActivityTutorialBinding;
import at.pulse7.android.ui.login.tutorial.TutorialImageFragment;

/**
 * Pages through the tutorial images; the step view marks the page shown.
 */
public class TutorialActivity extends AppCompatActivity {

    /** TutorialImageFragment knows positions 0 to 8. */
    private static final int PAGES = 9;

    private ActivityTutorialBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.measurementStepViewTutorial.setSteps(PAGES);
        // Steps count from 1 while pager positions start at 0, so page 0 is step 1.
        binding.measurementStepViewTutorial.setCurrentStep(1);
        // With this behaviour only the visible page's fragment is resumed; the others are held at
        // STARTED.
        binding.container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager has no fragment yet for that position.
                // FragmentPagerAdapter keeps the pages it has built in the fragment manager.
                return TutorialImageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return PAGES;
            }
        });
        binding.container.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.measurementStepViewTutorial.setCurrentStep(position + 1);
                // Asks the step view to redraw with the new step. For example, swiping to position
                // 3 marks step 4.
                binding.measurementStepViewTutorial.invalidate();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_close) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
