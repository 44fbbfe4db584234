package tool.video.trueidcallername.callernamelocation.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared base of the device info and system info screens: a full-screen window without a title
 * that shows the subclass's layout and then lets the subclass bind its views.
 */
public abstract class BaseDeviceInfoActivity extends AppCompatActivity {

    public abstract int getLayoutResId();

    public abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(getLayoutResId());
        setupViews();
    }
}
