/*
 * Loads the ECG samples of a stored measurement from a text file in the app's files directory
 * named after its client id, one short value per line. It reads them with Guava's Files.readLines
 * and a line processor. It then trims the list to the sample count MeasurementConstants gives for
 * the measurement type, and returns null when the file cannot be read.
 */
package at.pulse7.android.bluetooth;

import android.content.Context;
import android.util.Log;

import at.pulse7.android.beans.measurement.RawMeasurement;

import com.google.common.io.Files;
import com.google.common.io.LineProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ECGHelper {

    public static List<Short> getEcgSamples(Context context, RawMeasurement rawMeasurement) {
        String ecgFilePath = context.getFilesDir().getAbsolutePath() + "/" + rawMeasurement.getClientId();

        List<Short> ecgSamples = null;
        try {
            ecgSamples = Files.readLines(new File(ecgFilePath), Charset.forName("UTF-8"), new LineProcessor<List<Short>>() {

                List<Short> result = new ArrayList<Short>();

                @Override
                public boolean processLine(String line) throws IOException {
                    try {
                        result.add(Short.parseShort(line));
                        return true;
                    } catch (NumberFormatException e) {
                        // Returning false ends reading at the first line that is not a short,
                        // keeping the values before it; an empty line or one with spaces also ends
                        // it.
                        return false;
                    }
                }

                @Override
                public List<Short> getResult() {
                    return result;
                }
            });
        } catch (IOException e) {
            Log.e("ECGHelper", "Error while reading ecg file from " + ecgFilePath, e);
        }

        long ecgSampleCount;

        if (ecgSamples == null) {
            return null;
        }

        // remove surplus samples beyond the expected sample count of the measurement type
        if (ecgSamples != null && ecgSamples.size() > (ecgSampleCount = MeasurementConstants.getEcgSampleCount(rawMeasurement.getType()))) {
            long counter = ecgSamples.size();

            do {
                if (counter - ecgSampleCount <= 0) {
                    break;
                }

                ecgSamples.remove(ecgSamples.size() - 1);
                counter--;
            } while (true);
        }

        return ecgSamples;
    }
}
