/*
 * Lists past quickchecks, showing each one's first name, last name, date and time. The activity
 * does not load the data itself. It fills its list when a QuickchecksLoadedEvent arrives on the
 * bus, which happens only while it is registered between onResume and onPause. Tapping an entry
 * opens QuickcheckResultActivity for that check's clientId in read-only mode.
 */
package at.pulse7.android.ui.quickcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.quickcheck.QuickcheckData;
import at.pulse7.android.databinding.ActivityQuickcheckHistoryBinding;
import at.pulse7.android.event.quickcheck.QuickchecksLoadedEvent;
import at.pulse7.android.modules.SL;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class QuickcheckHistoryActivity extends AppCompatActivity {

    private ActivityQuickcheckHistoryBinding binding;

    /**
     * Static formatters shared by all rows: day.month.four-digit-year for the date and 24-hour
     * hours:minutes for the time, both applied to the same client timestamp.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    private List<QuickcheckData> quickchecks;
    private QuickcheckAdapter quickcheckAdapter;

    Bus eventBus = SL.getBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuickcheckHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
                    finish();
                    return true;
                }
                return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Subscribe
    public void quickchecksLoaded(QuickchecksLoadedEvent event) {
        // The list is refilled in place because the adapter holds this exact list object;
        // assigning a new list would leave the adapter showing the old one.
        quickchecks.clear();
        quickchecks.addAll(event.getQuickchecks());
        quickcheckAdapter.notifyDataSetChanged();
    }

    private void initList() {
        quickchecks = new ArrayList<>();
        quickcheckAdapter = new QuickcheckAdapter(this, R.layout.quickcheck_history_entry, R.id.tvDate, quickchecks);
        binding.listViewQuickchecks.setAdapter(quickcheckAdapter);


        binding.listViewQuickchecks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The tapped position is mapped back to its QuickcheckData. Only its clientId, as
                // a string, and editable=false are passed to the result screen.
                QuickcheckData quickcheck = quickcheckAdapter.getItem(pos);
                Intent quickcheckResultIntent = new Intent(QuickcheckHistoryActivity.this, QuickcheckResultActivity.class);
                Bundle resultBundle = new Bundle();

                resultBundle.putString("clientId", quickcheck.getClientId().toString());
                resultBundle.putBoolean("editable", false);
                quickcheckResultIntent.putExtras(resultBundle);
                startActivity(quickcheckResultIntent);
            }
        });
    }

    private class QuickcheckAdapter extends ArrayAdapter<QuickcheckData> {
        public QuickcheckAdapter(Context context, int resource, int textViewResourceId, List<QuickcheckData> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuickcheckData quickcheck = getItem(position);
            // Recycled rows are reused. For a new one, ArrayAdapter inflates
            // quickcheck_history_entry and writes the item's toString into tvDate, which is
            // overwritten below.
            if (convertView == null) {
                convertView = super.getView(position, convertView, parent);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.tvFirstname);
            tv.setText(quickcheck.getFirstname());
            tv = (TextView) convertView.findViewById(R.id.tvLastname);
            tv.setText(quickcheck.getLastname());
            tv = (TextView) convertView.findViewById(R.id.tvDate);
            tv.setText(DATE_FORMAT.format(quickcheck.getClientTime()));
            tv = (TextView) convertView.findViewById(R.id.tvTime);
            tv.setText(TIME_FORMAT.format(quickcheck.getClientTime()));
            return convertView;
        }
    }
}
