/*
 * Binds each SimInfoEntry's name, together with the logo resource at the same index, into a
 * LogoRowHolder row. The logos array runs parallel to items and must hold at least as many
 * elements as there are items.
 */
package tool.video.trueidcallername.callernamelocation.ussdcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tool.video.trueidcallername.callernamelocation.R;

public class SimLogoAdapter extends RecyclerView.Adapter<LogoRowHolder> {

    private Context context;
    private List<SimInfoEntry> items;
    private int selectedPosition = -1;
    /**
     * Drawable resource ids indexed by adapter position.
     */
    private final Integer[] logos;

    public SimLogoAdapter(Context context, List<SimInfoEntry> items, Integer[] logos) {
        this.context = context;
        this.items = items;
        this.logos = logos;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LogoRowHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());
        holder.nameText.setSelected(true);

        // The Integer is unboxed here. A null element throws NullPointerException, and a logos
        // array shorter than items throws ArrayIndexOutOfBoundsException.
        holder.logoImage.setImageResource(logos[position]);

    }

    @Override
    public LogoRowHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new LogoRowHolder(LayoutInflater.from(viewgroup.getContext()).inflate(
                R.layout.t_recyclerview_row_item, viewgroup, false));
    }
}
