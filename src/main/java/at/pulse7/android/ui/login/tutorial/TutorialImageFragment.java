/*
 * Shows one page of a nine-page tutorial. The page index comes from the fragment arguments, and
 * onCreate picks the German or English drawable set by the default language. onViewCreated then
 * sets the image and caption, and on the last two pages it also sets whether the caption and the
 * buy button are visible. The fragment must be built through newInstance, because onCreate reads
 * the argument unconditionally.
 */
package at.pulse7.android.ui.login.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.databinding.FragmentTutorialImageBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TutorialImageFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Zero-based page index; 0 to 8 select a page, and any other value leaves the inflated layout
     * unchanged.
     */
    private int mPos;

    /**
     * Drawable resource ids in page order, filled once per instance in onCreate; index i holds the
     * image for page i, so each branch must add exactly nine entries.
     */
    private List<Integer> mVideos = new ArrayList<Integer>();

    private FragmentTutorialImageBinding binding;

    /**
     * Keeping the index in the arguments bundle rather than a field lets it survive when the
     * system recreates the fragment through its no-argument constructor.
     */
    public static TutorialImageFragment newInstance(int position) {
        TutorialImageFragment fragment = new TutorialImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was built without newInstance, and this line then
        // throws.
        mPos = getArguments().getInt(ARG_POSITION);

        // German locale gets the German tutorial images, all other languages the English ones
        if (Locale.getDefault().getDisplayLanguage().equals(Locale.GERMAN.getDisplayLanguage())) {
            // Both display names are rendered in the same default locale, so they match for any
            // German locale regardless of country; for example, de_AT and de_DE both pick this
            // set.
            mVideos.add(R.drawable.tutorial_00);
            mVideos.add(R.drawable.tutorial_01);
            mVideos.add(R.drawable.tutorial_02);
            mVideos.add(R.drawable.tutorial_03);
            mVideos.add(R.drawable.tutorial_04);
            mVideos.add(R.drawable.tutorial_05);
            mVideos.add(R.drawable.tutorial_06);
            mVideos.add(R.drawable.tutorial_07);
            mVideos.add(R.drawable.tutorial_08);
        } else {
            mVideos.add(R.drawable.tutorial_en_00);
            mVideos.add(R.drawable.tutorial_en_01);
            mVideos.add(R.drawable.tutorial_en_02);
            mVideos.add(R.drawable.tutorial_en_03);
            mVideos.add(R.drawable.tutorial_en_04);
            mVideos.add(R.drawable.tutorial_en_05);
            mVideos.add(R.drawable.tutorial_en_06);
            mVideos.add(R.drawable.tutorial_en_07);
            mVideos.add(R.drawable.tutorial_en_08);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment manager attaches the view (false here); the binding is kept in a field so
        // onViewCreated can reach the views.
        binding = FragmentTutorialImageBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view tree go when the view is destroyed while the fragment
        // lives on; mVideos survives, so a recreated view reuses the list without adding entries
        // again.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each case pairs mVideos.get(mPos) with the matching caption; for example, mPos 3 shows
        // the fourth drawable and R.string.tutorial_03.
        switch (mPos) {
            case 0:
                binding.imageViewTutorial.setImageResource(mVideos.get(0));
                binding.textViewTutorial.setText(R.string.tutorial_00);
                break;
            case 1:
                binding.imageViewTutorial.setImageResource(mVideos.get(1));
                binding.textViewTutorial.setText(R.string.tutorial_01);
                break;
            case 2:
                binding.imageViewTutorial.setImageResource(mVideos.get(2));
                binding.textViewTutorial.setText(R.string.tutorial_02);
                break;
            case 3:
                binding.imageViewTutorial.setImageResource(mVideos.get(3));
                binding.textViewTutorial.setText(R.string.tutorial_03);
                break;
            case 4:
                binding.imageViewTutorial.setImageResource(mVideos.get(4));
                binding.textViewTutorial.setText(R.string.tutorial_04);
                break;

            case 5:
                binding.imageViewTutorial.setImageResource(mVideos.get(5));
                binding.textViewTutorial.setText(R.string.tutorial_05);
                break;

            case 6:
                binding.imageViewTutorial.setImageResource(mVideos.get(6));
                binding.textViewTutorial.setText(R.string.tutorial_06);
                break;

            case 7:
                // Page 7 sets both visibilities itself, so the caption shows and the buy button
                // stays hidden whatever the layout's initial values are.
                binding.textViewTutorial.setVisibility(View.VISIBLE);
                binding.buttonTutorialBuy.setVisibility(View.INVISIBLE);
                binding.imageViewTutorial.setImageResource(mVideos.get(7));
                binding.textViewTutorial.setText(R.string.tutorial_07);
                break;

            case 8:
                // The last page has no caption: the text view is hidden, no string is set, and the
                // buy button is shown instead.
                binding.textViewTutorial.setVisibility(View.INVISIBLE);
                binding.buttonTutorialBuy.setVisibility(View.VISIBLE);
                binding.imageViewTutorial.setImageResource(mVideos.get(8));
                break;

            default:
                break;
        }
    }

    /**
     * Called when a fragment is first attached to its activity.
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Called when the fragment is no longer attached to its activity.  This
     * is called after {@link #onDestroy()}.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
