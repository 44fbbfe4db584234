/*
 * Shows a searchable list of banks, each row with a name and an icon. Clicking a row stores that
 * bank's balance and customer-care numbers in BankSelection's static fields, shows an interstitial
 * ad, and opens T_CheckBankBalance with the bank name once the ad callback completes. filter
 * narrows the visible rows against a full copy taken at construction and toggles
 * BankListFragment's no-data image. Both number arrays must follow the order of the list given to
 * the constructor.
 */
package tool.video.trueidcallername.callernamelocation.bank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tool.video.trueidcallername.callernamelocation.R;

public class BankListAdapter extends BaseAdapter {

    public final Activity activity;
    public final String[] balanceNumbers;
    public final String[] customerCareNumbers;

    TextView itemText;
    /**
     * Holds the caller's own list rather than a copy, so filter clears and refills the list the
     * caller passed in.
     */
    private List<BankEntry> items = null;
    private ArrayList<BankEntry> allItems;

    public BankListAdapter(Activity activity, ArrayList<BankEntry> items, String[] balanceNumbers, String[] customerCareNumbers) {
        this.activity = activity;
        this.balanceNumbers = balanceNumbers;
        this.customerCareNumbers = customerCareNumbers;
        this.items = items;

        // An independent copy that keeps every entry, so a later, wider query can bring back rows
        // an earlier filter removed.
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, so matching ignores
        // case: "sb" matches "SBI Bank".
        charText = charText.toLowerCase(Locale.getDefault());
        if (items.isEmpty()) {
            BankListFragment.noDataImage.setVisibility(View.VISIBLE);
        } else {
            BankListFragment.noDataImage.setVisibility(View.GONE);
        }
        items.clear();
        // An empty query restores every entry in its original order.
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (BankEntry entry : allItems) {
                if (entry.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(entry);
                }
            }
        }
        notifyDataSetChanged();
        // Decided on the rebuilt list, so a query with no matches shows the no-data image.
        if (items.size() < 1) {
            BankListFragment.noDataImage.setVisibility(View.VISIBLE);
        } else {
            BankListFragment.noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public BankEntry getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int whichItem) {
        // The id is simply the row's position in the current filtered list.
        return whichItem;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflaters = activity.getLayoutInflater();
        @SuppressLint("ViewHolder") View rowView = inflaters.inflate(R.layout.t_bank_list_adapter, null, true);

        itemText = rowView.findViewById(R.id.textView1);
        itemText.setText(items.get(position).name);
        itemText.setSelected(true);

        ImageView imgview = rowView.findViewById(R.id.imageView1);
        imgview.setImageResource(items.get(position).iconResId);
        LinearLayout linlay = rowView.findViewById(R.id.banklist);

        linlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both arrays follow allItems' order: indexed by the entry's place there, not its row in
                // items.
                BankSelection.balanceNumber = balanceNumbers[allItems.indexOf(items.get(position))];
                BankSelection.customerCareNumber = customerCareNumbers[allItems.indexOf(items.get(position))];
                // Navigation sits inside onComplete, so the next screen opens only after the ad
                // callback fires.
                AdConfig.getInstance(activity).showInterstitial(R.mipmap.ic_launcher, activity, new AdCallback() {
                    @Override
                    public void onComplete() {
                        // The screen receives the bank's display name under the extra key
                        // "bankname".
                        activity.startActivity(new Intent(activity, T_CheckBankBalance.class).putExtra("bankname", (String.valueOf(items.get(position).name))));
                    }
                }, "", AdConfig.openScreenPlacement);
            }
        });

        return rowView;
    }
}
