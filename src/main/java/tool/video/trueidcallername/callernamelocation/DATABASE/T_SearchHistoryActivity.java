/*
 * Lists saved history rows from HistoryDbHelper and lets the user clear them. onCreate loads every
 * row into the static historyItems list, sets a HistoryAdapter over it and switches between the
 * list and an empty-state layout by its size. The delete button asks for confirmation, wipes the
 * table, reloads and repeats that switch. Leaving goes through an interstitial whose completion
 * callback finishes the activity, and onDestroy closes the helper.
 */
package tool.video.trueidcallername.callernamelocation.DATABASE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

import tool.video.trueidcallername.callernamelocation.R;

public class T_SearchHistoryActivity extends androidx.appcompat.app.AppCompatActivity {
    private SQLiteDatabase database;
    /**
     * Static, so the list outlives this activity instance and each onCreate replaces it with a new
     * one.
     */
    public static ArrayList<HistoryItem> historyItems;
    RelativeLayout noHistoryLayout;

    RecyclerView recyclerView;
    HistoryAdapter adapter;
    ImageView deleteButton;

    ImageView backButton;
    HistoryDbHelper dbHelper;

    
    /**
     * Copies every stored row into historyItems and sets a new adapter; dbHelper and recyclerView
     * must be assigned first, as onCreate does before calling it.
     */
    public void refreshList() {
        // Clearing before copying keeps rows from appearing twice when this runs more than once.
        historyItems.clear();
        List<HistoryItem> list = dbHelper.getAll();
        for (HistoryItem item:list) {
            historyItems.add(item);
        }
        adapter = new HistoryAdapter(this, historyItems);
        recyclerView.setAdapter(adapter);

    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_search_history);
        AdConfig.getInstance(this).showNative(findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 8);

        recyclerView = findViewById(R.id.listView1);
        backButton = findViewById(R.id.back);
        deleteButton = findViewById(R.id.deleteHis);
        noHistoryLayout = findViewById(R.id.noHisFound);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dbHelper = new HistoryDbHelper(this);
        this.database = dbHelper.getWritableDatabase();
        historyItems = new ArrayList<>();
        historyItems.clear();
        List<HistoryItem> list = dbHelper.getAll();
        for (HistoryItem item:list) {
            historyItems.add(item);
        }

        refreshList();

        // An empty table shows the no-history layout in place of an empty list.
        if (historyItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noHistoryLayout.setVisibility(View.GONE);
            refreshList();
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing stored, the button only shows a toast and no dialog opens.
                if (historyItems.size() == 0) {
                    Toast.makeText(T_SearchHistoryActivity.this, "No History Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Dialog dialog = new Dialog(T_SearchHistoryActivity.this);
                dialog.setContentView(R.layout.t_delete_his_item);
                // A transparent window background leaves only the inflated layout drawn, without
                // the default dialog background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.Ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The list is rebuilt from the database after the delete rather than just
                        // emptied, so the visibility switch below reflects what the table now
                        // holds.
                        dbHelper.clearAll();
                        historyItems.clear();
                        List<HistoryItem> list = dbHelper.getAll();
                        for (HistoryItem item:list) {
                            historyItems.add(item);
                        }
                        if (historyItems.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            noHistoryLayout.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            noHistoryLayout.setVisibility(View.GONE);
                        }
                        // A new adapter over the reloaded list replaces the old one so the
                        // RecyclerView rebinds every row.
                        adapter = new HistoryAdapter(T_SearchHistoryActivity.this, historyItems);
                        recyclerView.setAdapter(adapter);
                        dialog.dismiss();
                    }

                });
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the ad callback, so the screen stays open until the interstitial
        // flow reports completion.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, T_SearchHistoryActivity.this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
                transition.al_system.DownToUp(T_SearchHistoryActivity.this);
            }
        }, "", AdConfig.backPressPlacement);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial is loaded on every resume so one can be ready for the back press.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
