/*
 * Shows a list of SimInfoEntry rows, each with a title and a code. Tapping a row waits 400 ms and
 * then opens the dialer with that code filled in, or asks for CALL_PHONE if it has not been
 * granted. The permission request casts the context to an Activity, so the adapter must be built
 * with an Activity.
 */
package tool.video.trueidcallername.callernamelocation.ussdcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tool.video.trueidcallername.callernamelocation.R;

public class AllSimInfoAdapter extends RecyclerView.Adapter<AllSimInfoAdapter.AllSimInfoHolder> {

    public Context context;
    private List<SimInfoEntry> items;
    private int selectedPosition = -1;

    public AllSimInfoAdapter(Context context, List<SimInfoEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns true only when the given permission is currently granted to the app.
     */
    public boolean hasPermission(String sim_per) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, sim_per) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(final AllSimInfoHolder holder, int position) {
        holder.titleText.setText(items.get(position).getTitle());
        // Selecting the text view is what lets a marquee-ellipsized TextView scroll.
        holder.titleText.setSelected(true);

        holder.phoneText.setText(items.get(position).getCode());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read from the bound text view when the row is tapped, so it is
                // whatever that holder shows at that moment.
                final String num = holder.phoneText.getText().toString();
                // Short delay before dialing the code
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without the permission, the code requests it with request code 1 and
                        // does not dial, so the user has to tap again after granting.
                        if (hasPermission(Manifest.permission.CALL_PHONE)) {
                            holder.itemView.setEnabled(true);
                            // Uri.encode keeps characters such as '#' in the code from being read
                            // as URI syntax, where '#' would start a fragment.
                            context.startActivity(new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + Uri.encode(num))));
                        } else {
                            // Throws ClassCastException if the context is not an Activity.
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                }, 400);
            }
        });
    }

    @Override
    public AllSimInfoHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new AllSimInfoHolder(LayoutInflater.from(viewgroup.getContext()).inflate(
                R.layout.t_recyclerview_all_info_item, viewgroup, false));
    }

    /**
     * Caches the title view, the code view and the row layout that are found once per inflated
     * row.
     */
    public class AllSimInfoHolder extends RecyclerView.ViewHolder {

        TextView titleText, phoneText;
        LinearLayout rowLayout;


        AllSimInfoHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_1);
            phoneText = itemView.findViewById(R.id.txt_2);
            rowLayout = itemView.findViewById(R.id.abc);

        }
    }
}
