package welbemex.kurogo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import welbemex.kurogo.fragment.SettingsFragment;

/**
 * Shows the settings screen.
 */
public final class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
