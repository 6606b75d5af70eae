package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity that the start, share and preview screens share.
 */
public class BaseActivity extends AppCompatActivity {
}
