/*
 * Lists the titles and codes for one operator, chosen by the intent's "position" extra. The intent
 * carries a pair of parallel string arrays for each operator, titles first and codes second.
 * onCreate copies the selected pair into SimInfoEntry objects and hands the list to
 * AllSimInfoAdapter, whose rows dial the code. Leaving the screen, by the back key, the back icon
 * or the home item, goes through an AdManager interstitial, and onResume loads that interstitial.
 */
package tool.video.trueidcallername.callernamelocation.ussdcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

import tool.video.trueidcallername.callernamelocation.R;

public class T_AllSimInfoActivity extends AppCompatActivity {


    ImageView back;
    TextView header;

    RecyclerView recyclerView;
    Context context;
    AllSimInfoAdapter adapter;
    List<SimInfoEntry> simInfoEntries;

    @Override
    public void onBackPressed() {
        // finish() runs only from the interstitial's completion callback.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                T_AllSimInfoActivity.this.finish();
            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_info);
        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "2", AdConfig.nativeIds[2], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        // Must be the activity itself, because AllSimInfoAdapter casts its context to Activity to
        // request permissions.
        context = this;

        back = findViewById(R.id.id_back);
        header = findViewById(R.id.Header);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent i = getIntent();

        // Defaults to 0, so a missing extra shows the Airtel branch.
        final int position = getIntent().getIntExtra("position", 0);

        // Every operator's pair is read, but only the pair that matches position is used. If that
        // pair is missing, reading .length throws NullPointerException.
        String[] airtel1 = i.getStringArrayExtra("airtel1");
        String[] airtel2 = i.getStringArrayExtra("airtel2");

        String[] aircel1 = i.getStringArrayExtra("aircel1");
        String[] aircel2 = i.getStringArrayExtra("aircel2");

        String[] bsnl1 = i.getStringArrayExtra("bsnl1");
        String[] bsnl2 = i.getStringArrayExtra("bsnl2");

        String[] jio1 = i.getStringArrayExtra("jio1");
        String[] jio2 = i.getStringArrayExtra("jio2");

        String[] reliance1 = i.getStringArrayExtra("reliance1");
        String[] reliance2 = i.getStringArrayExtra("reliance2");

        String[] tataDocomo1 = i.getStringArrayExtra("docomo1");
        String[] tataDocomo2 = i.getStringArrayExtra("docomo2");

        String[] telenor1 = i.getStringArrayExtra("telenor1");
        String[] telenor2 = i.getStringArrayExtra("telenor2");

        String[] vi1 = i.getStringArrayExtra("vodafone1");
        String[] vi2 = i.getStringArrayExtra("vodafone2");

        simInfoEntries = new ArrayList<SimInfoEntry>();
        // position maps 0 to 7 onto Airtel, Aircel, Bsnl, Jio, Reliance, Tata Docomo, Telenor and
        // VI. Any other value leaves the list empty. Within a pair, the code array must be at
        // least as long as the title array: for example, 5 titles and 4 codes fail at j = 4.
        if (position == 0) {
            // The activity title and the header view each get their own string.
            setTitle("Airtel");
            header.setText("Airtal");
            for (int j = 0; j < airtel1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(airtel1[j]);
                getDataAdapter1.setCode(airtel2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }
        if (position == 1) {
            setTitle("Aircel");
            header.setText("Aircal");
            for (int j = 0; j < aircel1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(aircel1[j]);
                getDataAdapter1.setCode(aircel2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }
        if (position == 2) {
            setTitle("Bsnl");
            header.setText("BSNI");
            for (int j = 0; j < bsnl1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(bsnl1[j]);
                getDataAdapter1.setCode(bsnl2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }
        if (position == 3) {
            setTitle("Jio");
            header.setText("Jia");
            for (int j = 0; j < jio1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(jio1[j]);
                getDataAdapter1.setCode(jio2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }
        if (position == 4) {
            setTitle("Relince");
            header.setText("Relianae");
            for (int j = 0; j < reliance1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(reliance1[j]);
                getDataAdapter1.setCode(reliance2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }
        if (position == 5) {
            setTitle("Tata Docomo");
            header.setText("TATA Docoma");
            for (int j = 0; j < tataDocomo1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(tataDocomo1[j]);
                getDataAdapter1.setCode(tataDocomo2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }
        if (position == 6) {
            setTitle("Telenor");
            header.setText("Telenar");
            for (int j = 0; j < telenor1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(telenor1[j]);
                getDataAdapter1.setCode(telenor2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }
        if (position == 7) {
            setTitle("VI");
            header.setText("Vi");
            for (int j = 0; j < vi1.length; j++) {
                SimInfoEntry getDataAdapter1 = new SimInfoEntry();
                getDataAdapter1.setTitle(vi1[j]);
                getDataAdapter1.setCode(vi2[j]);
                simInfoEntries.add(getDataAdapter1);
            }
        }



        recyclerView = findViewById(R.id.recyclerview1);

        // The RecyclerView's size does not depend on its contents, so it can skip a relayout when
        // items change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllSimInfoAdapter(context, simInfoEntries);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item goes through the same ad-gated back flow, and super is still
        // called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loads the AdManager interstitial that onBackPressed shows, again on every resume.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
