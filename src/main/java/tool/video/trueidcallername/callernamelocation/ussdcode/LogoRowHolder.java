/*
 * Caches the name text view and the logo image view of one row inflated by SimLogoAdapter.
 */
package tool.video.trueidcallername.callernamelocation.ussdcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tool.video.trueidcallername.callernamelocation.R;

public class LogoRowHolder extends RecyclerView.ViewHolder {

    TextView nameText;
    ImageView logoImage;


    LogoRowHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.txt1);
        logoImage = itemView.findViewById(R.id.imgLogo);

    }
}
