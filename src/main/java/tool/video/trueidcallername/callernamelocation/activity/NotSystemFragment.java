/*
 * Reads memory figures from ActivityManager and storage figures from StatFs once, when the tab's
 * view is built, and prints each as a formatted size. Nothing refreshes them while the tab stays
 * open.
 */
package tool.video.trueidcallername.callernamelocation.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import tool.video.trueidcallername.callernamelocation.R;

/**
 * Second tab of system info: total and available memory, total and free internal storage.
 */
public class NotSystemFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.t_fragment_not_system, container, false);
        // The hosting activity serves as the context for both the system service and Formatter.
        Context context = getActivity();
        // getMemoryInfo fills this object in place, and totalMem and availMem are byte counts.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // The data directory is on internal storage. getFreeBytes counts every free block,
        // including any kept back from apps, so it can exceed the space an app can actually use.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        ((TextView) rootView.findViewById(R.id.memory_total_val)).setText(Formatter.formatFileSize(context, memoryInfo.totalMem));
        ((TextView) rootView.findViewById(R.id.memory_avail_val)).setText(Formatter.formatFileSize(context, memoryInfo.availMem));
        ((TextView) rootView.findViewById(R.id.storage_total_val)).setText(Formatter.formatFileSize(context, statFs.getTotalBytes()));
        ((TextView) rootView.findViewById(R.id.storage_free_val)).setText(Formatter.formatFileSize(context, statFs.getFreeBytes()));
        return rootView;
    }
}
