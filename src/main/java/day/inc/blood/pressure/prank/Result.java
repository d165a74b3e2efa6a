package day.inc.blood.pressure.prank;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows a made-up blood pressure reading once the finger scan is over.
 */
public class Result extends Activity {
    /**
     * Inclusive bounds: nextInt(max - min + 1) + min draws one of 41 values.
     */
    int min = 100;
    int max = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Random random = new Random();
        // Systolic from 100 to 140 mmHg; diastolic 40 below it, so 60 to 100.
        int systolic = random.nextInt(max - min + 1) + min;
        TextView txt_result = findViewById(R.id.txt_result);
        // Diastolic is always systolic minus 40, e.g. 123 gives "123/83 mmHg".
        txt_result.setText(systolic + "/" + (systolic - 40) + " mmHg");
    }
}
