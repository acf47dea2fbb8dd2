/*
 * Starts MainActivity and finishes at once, so MainActivity replaces this screen on the back
 * stack.
 */
package mcpe.box.maps.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mcpe.box.maps.R;

/**
 * Short pass-through screen that opens MainActivity and closes itself.
 */
public class HomeBufferActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_buffer);
        startActivity(new Intent(this, MainActivity.class));
        // Without finish(), this screen would stay under MainActivity and reappear on back.
        finish();
    }
}
