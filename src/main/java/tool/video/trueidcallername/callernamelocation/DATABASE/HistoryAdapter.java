/*
 * Binds history records to list rows: each row shows an icon, a title and a website line, and its
 * call button opens the phone dialer with the row's title as the number. The list is the one
 * passed to the constructor, so the adapter reads whatever that list holds at bind time. The icon
 * comes from a thumbnail file first, then a named drawable or mipmap resource, then a default.
 */
package tool.video.trueidcallername.callernamelocation.DATABASE;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import tool.video.trueidcallername.callernamelocation.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    ArrayList<HistoryItem> items = new ArrayList<>();
    private Context context;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // String.valueOf gives the lookups below a non-null string even when an item has no image
        // set.
        String assetName = String.valueOf(items.get(position).getImage());
        // Thumbnails are looked up by image name under filesDir/.thumbs.
        File thumbsDir = new File(context.getFilesDir() + "/.thumbs");
        File file = new File(thumbsDir, assetName);

        if (file.exists()) {
            // decodeFile returns null for a file it cannot decode, which leaves the view with no
            // bitmap.
            holder.iconView.setImageBitmap(BitmapFactory.decodeFile(thumbsDir + "/" + assetName));
        } else if (assetName.contains("drawable/") || assetName.contains("mipmap/")) {
            // With a null type, getIdentifier resolves names such as "drawable/x" against this
            // package and returns 0 when nothing matches.
            final int resourceId = context.getResources().getIdentifier(assetName, null, context.getPackageName());
            holder.iconView.setImageResource(resourceId);
        } else {
            // A recycled row would otherwise keep the icon of the item bound before.
            holder.iconView.setImageResource(R.drawable.history_row_icon);
        }

        holder.titleView.setSelected(true);
        holder.titleView.setText(items.get(position).getTitle());

        holder.companyView.setSelected(true);
        holder.companyView.setText(items.get(position).getWebsite());

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at tap time from the item at the bound position in the list
                // as it is then.
                final String num = items.get(position).getTitle();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + num));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout params but not attached, since RecyclerView
        // attaches them itself.
        View view = LayoutInflater.from(context).inflate(R.layout.t_list_custom_layout, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the list passed in, so clearing or refilling it
        // changes what is shown on the next layout.
        return items.size();
    }

    /**
     * Caches each row's views once per holder so binding does not repeat findViewById lookups.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView closeButton;
        public ImageView callButton;
        ImageView iconView;
        LinearLayout mainLayout;
        TextView titleView;
        TextView companyView;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);

        }

        private void bindViews(View itemView) {


            titleView = itemView.findViewById(R.id.tv_title);
            companyView = itemView.findViewById(R.id.simComapny);
            iconView = itemView.findViewById(R.id.iv_icon);
            mainLayout = itemView.findViewById(R.id.llmain);
            closeButton = itemView.findViewById(R.id.close);
            callButton = itemView.findViewById(R.id.callHis);
        }


    }
}
