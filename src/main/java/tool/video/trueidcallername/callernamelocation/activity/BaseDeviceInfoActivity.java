/*
 * Template for the info screens: each subclass supplies a layout and a view-binding step, and
 * onCreate runs them in a fixed order.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set before setupViews so that findViewById in the subclass finds its
        // views. The no-title request above must come before this line.
        setContentView(getLayoutResId());
        setupViews();
    }
}
