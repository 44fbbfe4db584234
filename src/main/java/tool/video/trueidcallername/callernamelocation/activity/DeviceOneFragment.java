/*
 * Fills a table of build facts when the tab's view is created. The values come from Build, which
 * does not change while the app runs, so they are read once. The API level is turned into a String
 * first, because setText with an int would be read as a resource id.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tool.video.trueidcallername.callernamelocation.R;

/**
 * First tab of device info: model, manufacturer, brand, Android version and API level from Build.
 */
public class DeviceOneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.t_fragment_device_one, container, false);
        ((TextView) rootView.findViewById(R.id.device_model_val)).setText(Build.MODEL);
        ((TextView) rootView.findViewById(R.id.device_manufacturer_val)).setText(Build.MANUFACTURER);
        ((TextView) rootView.findViewById(R.id.device_brand_val)).setText(Build.BRAND);
        ((TextView) rootView.findViewById(R.id.device_version_val)).setText(Build.VERSION.RELEASE);
        ((TextView) rootView.findViewById(R.id.device_api_val)).setText(String.valueOf(Build.VERSION.SDK_INT));
        return rootView;
    }
}
