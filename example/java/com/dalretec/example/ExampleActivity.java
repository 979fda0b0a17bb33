package com.dalretec.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A plain screen of the host app: shake the device on it to send feedback.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Shake the device to send feedback about this screen.");
        text.setTextSize(20);
        setContentView(text);
    }
}
