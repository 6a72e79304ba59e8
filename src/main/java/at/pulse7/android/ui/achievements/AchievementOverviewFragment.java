/*
 * Lists all achievements in a grid and also in a top bar of images that stay greyed out until
 * reached. The data comes only through AchievementStatesCalculatedEvent while the fragment is
 * resumed. Each event replaces the list that both the adapter and the click handler read, then
 * rebuilds the top bar from scratch. A cell click starts the detail activity with that cell's
 * achievement as an extra.
 */
package at.pulse7.android.ui.achievements;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.achievements.Achievement;
import at.pulse7.android.beans.achievements.AchievementState;
import at.pulse7.android.databinding.AchievementGridCellBinding;
import at.pulse7.android.databinding.FragmentAchievementOverviewBinding;
import at.pulse7.android.event.achievement.AchievementStatesCalculatedEvent;
import at.pulse7.android.modules.SL;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of all achievements with their progress; a cell opens the achievement's detail view.
 */
public class AchievementOverviewFragment extends Fragment {

    /**
     * Set between onCreateView and onDestroyView and null outside that span.
     */
    private FragmentAchievementOverviewBinding binding;

    Bus eventBus = SL.getBus();

    /**
     * Empty until the first event, so the grid starts without cells.
     */
    private List<Achievement> achievements = new ArrayList<Achievement>();
    /**
     * The inner adapter reads achievements directly, so swapping the list and calling
     * notifyDataSetChanged is all an update needs.
     */
    private AchievementAdapter adapter = new AchievementAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAchievementOverviewBinding.inflate(inflater, container, false);
        binding.gridViewAchievements.setAdapter(adapter);
        binding.gridViewAchievements.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AchievmentDetailActivity.class);
                // Indexed by grid position, which matches the list because getItemId and getItem
                // use the same index; putExtra accepts the achievement as Serializable or
                // Parcelable.
                intent.putExtra("achievement", achievements.get(position));
                startActivity(intent);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is not kept alive; events only arrive while
        // resumed, and binding is set then.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // LocalDataProvider produces the current states on registration.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means no event can touch binding after the view is gone.
        eventBus.unregister(this);
    }

    @Subscribe
    public void achievementStatesCalculated(AchievementStatesCalculatedEvent event) {
        // The event's list is kept without a copy, so the grid and clicks show exactly what the
        // event carried.
        achievements = event.getAchievementList();
        adapter.notifyDataSetChanged();
        // the top bar shows each achievement's top image, greyed out (disabled) until reached
        binding.achievementsTopButtonbar.removeAllViews();
        for (Achievement achievement : achievements) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(achievement.getDrawableIdTop());
            image.setEnabled(achievement.getAchievementState() != AchievementState.NONE);
            // Each image takes its drawable's width and the bar's full height.
            binding.achievementsTopButtonbar.addView(image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private class AchievementAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return achievements.size();
        }

        @Override
        public Achievement getItem(int position) {
            return achievements.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as id, which holds only until the next event replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is bound again instead of being inflated anew.
            AchievementGridCellBinding cell = convertView == null
                    ? AchievementGridCellBinding.inflate(getLayoutInflater(), parent, false)
                    : AchievementGridCellBinding.bind(convertView);
            Achievement achievement = getItem(position);
            AchievementState state = achievement.getAchievementState();

            cell.achievementGridCellImage.setImageResource(achievement.getDrawableIdGrid());
            // Unreached achievements are drawn at 30 % opacity.
            cell.achievementGridCellImage.setAlpha(state == AchievementState.NONE ? 0.3f : 1f);
            cell.achievementGridCellLabelTitle.setText(achievement.getNameId());
            // Shows progress against the gold limit, e.g. "4 / 10" for 4 of 10.
            cell.achievementGridCellLabelProgress.setText(achievement.getProgress() + " / " + achievement.getLimitGold());
            cell.achievementGridCellLabelProgress.setTextColor(getResources().getColor(getStateColor(state)));
            return cell.getRoot();
        }

        /**
         * NONE and any unlisted state fall back to achievement_none.
         */
        private int getStateColor(AchievementState state) {
            switch (state) {
                case BRONZE:
                    return R.color.achievement_bronze;
                case SILVER:
                    return R.color.achievement_silver;
                case GOLD:
                    return R.color.achievement_gold;
                default:
                    return R.color.achievement_none;
            }
        }
    }
}
