/*
 * Shows the screen size and density, taken from the resources' display metrics when the tab's view
 * is created.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tool.video.trueidcallername.callernamelocation.R;

/**
 * Second tab of device info: the display's resolution in pixels and its density.
 */
public class DeviceTwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.t_fragment_device_two, container, false);
        // The width is the current horizontal size, so the two numbers swap in landscape. A 1080
        // by 2340 reading prints as '1080 x 2340', and the density prints as, for example, '440
        // dpi'.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ((TextView) rootView.findViewById(R.id.display_resolution_val)).setText(metrics.widthPixels + " x " + metrics.heightPixels);
        ((TextView) rootView.findViewById(R.id.display_density_val)).setText(metrics.densityDpi + " dpi");
        return rootView;
    }
}
