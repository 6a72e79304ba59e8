/*
 * Shows one achievement passed in the launching intent: its title, image, goal or reached text,
 * motivation text, a "progress / next limit" label, the three medal limits and a three-colour
 * progress bar. The achievement state decides which parts are drawn fully opaque and which are
 * dimmed. Everything is set once in onCreate, and the back button only finishes the activity.
 */
package at.pulse7.android.ui.achievements;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.achievements.Achievement;
import at.pulse7.android.beans.achievements.AchievementState;
import at.pulse7.android.databinding.ActivityAchievmentDetailBinding;
import at.pulse7.android.ui.measurement.widget.ProgressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one achievement (Serializable extra "achievement"): its goal, its progress and the medals
 * reached.
 */
public class AchievmentDetailActivity extends AppCompatActivity {

    /**
     * Alpha for the image and medals not yet earned, so they stay visible but faded.
     */
    private static final float NOT_REACHED_ALPHA = 0.3f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAchievmentDetailBinding binding = ActivityAchievmentDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The extra is read as a Serializable and cast straight to Achievement, so the caller must
        // put an Achievement under the key "achievement".
        Achievement achievement = (Achievement) getIntent().getSerializableExtra("achievement");
        AchievementState state = achievement.getAchievementState();

        binding.achievementDetailTitle.setText(achievement.getNameId());
        binding.achievementDetailImage.setImageResource(achievement.getDrawableIdDetail());
        // The big image is dimmed only while no medal is reached; any medal shows it at full
        // opacity.
        binding.achievementDetailImage.setAlpha(state == AchievementState.NONE ? NOT_REACHED_ALPHA : 1f);
        // The reached text replaces the goal text only at GOLD; bronze and silver still show the
        // goal.
        binding.achievementDetailDescriptionBig.setText(state == AchievementState.GOLD
                ? achievement.getGoalReachedTextId() : achievement.getGoalTextId());
        binding.achievementDetailDescriptionSmall.setText(achievement.getMotivationTextId());
        // For example, SILVER with progress 30 and a gold limit of 50 gives "30 / 50"; at GOLD the
        // gold limit stays the divisor, so progress 70 gives "70 / 50".
        binding.achievementDetailLabelProgress.setText(achievement.getProgress() + " / " + getNextLimit(achievement));

        binding.achievementDetailProgressBronzeText.setText(String.valueOf(achievement.getLimitBronze()));
        binding.achievementDetailProgressSilverText.setText(String.valueOf(achievement.getLimitSilver()));
        binding.achievementDetailProgressGoldText.setText(String.valueOf(achievement.getLimitGold()));
        // Enum compareTo follows declaration order, so the bronze medal is lit for BRONZE and for
        // every constant declared after it; silver works the same way.
        binding.achievementDetailProgressBronze.setAlpha(state.compareTo(AchievementState.BRONZE) >= 0 ? 1f : NOT_REACHED_ALPHA);
        binding.achievementDetailProgressSilver.setAlpha(state.compareTo(AchievementState.SILVER) >= 0 ? 1f : NOT_REACHED_ALPHA);
        binding.achievementDetailProgressGold.setAlpha(state == AchievementState.GOLD ? 1f : NOT_REACHED_ALPHA);

        // One bar segment per medal, each as long as the progress between its limits.
        List<ProgressItem> progressItems = new ArrayList<ProgressItem>();
        // The second values (33, 33, 34) add up to 100. The third values are differences, so with
        // limits 10/25/50 the spans are 10, 15 and 25, and together they reach the gold limit of
        // 50.
        progressItems.add(new ProgressItem(R.color.achievement_bronze, 33, achievement.getLimitBronze()));
        progressItems.add(new ProgressItem(R.color.achievement_silver, 33, achievement.getLimitSilver() - achievement.getLimitBronze()));
        progressItems.add(new ProgressItem(R.color.achievement_gold, 34, achievement.getLimitGold() - achievement.getLimitSilver()));
        binding.calibrationBar.setProgressBackgroundColor(getResources().getColor(R.color.achievement_none));
        binding.calibrationBar.setProgressItems(progressItems);
        // Progress is capped at the gold limit, so progress 70 with gold 50 draws a full bar.
        binding.calibrationBar.setProgress(Math.min(achievement.getProgress(), achievement.getLimitGold()));

        binding.buttonGoBackToOverview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the limit of the next medal: bronze for NONE, silver for BRONZE, and gold for SILVER
     * and for GOLD, where nothing is left to reach.
     */
    private int getNextLimit(Achievement achievement) {
        switch (achievement.getAchievementState()) {
            case NONE:
                return achievement.getLimitBronze();
            case BRONZE:
                return achievement.getLimitSilver();
            default:
                return achievement.getLimitGold();
        }
    }
}
