/*
 * Shows one bank's balance-enquiry and customer-care numbers and opens the dialer with either one.
 * onCreate takes the title from the "bankname" intent extra. onResume reads both numbers from
 * static fields of BankSelection, so those fields must be set before this screen resumes. Each
 * resume looks the views up again and rebinds the dial buttons, which read the numbers at click
 * time. Both the on-screen and the system back show an interstitial and finish when the ad
 * callback completes.
 */
package tool.video.trueidcallername.callernamelocation.bank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import tool.video.trueidcallername.callernamelocation.R;

public class T_CheckBankBalance extends AppCompatActivity {
    ImageView backButton;
    ImageView checkBalanceButton;
    ImageView checkCustomerButton;
    TextView balanceText;
    TextView customerText;
    TextView messageText;
    TextView topBarTitle;
    String drawableName;

    @Override
    public void onBackPressed() {
        // finish runs only from onComplete, so leaving the screen depends on the ad callback
        // firing.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();

            }
        }, "", AdConfig.backPressPlacement);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_check_bank_balance);

        AdConfig.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);


        checkBalanceButton = findViewById(R.id.checkBalance);
        checkCustomerButton = findViewById(R.id.checkCustomer);
        balanceText = findViewById(R.id.balanceNumber);
        customerText = findViewById(R.id.customerNumber);
        this.messageText = findViewById(R.id.text);
        this.topBarTitle = findViewById(R.id.topbar_title);
        // Selecting the title lets a long bank name scroll if the layout sets marquee ellipsizing.
        topBarTitle.setSelected(true);
        this.backButton = findViewById(R.id.id_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // If the extra is missing, the title is blank, since setText shows null as empty text.
        this.topBarTitle.setText(getIntent().getStringExtra("bankname"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads an interstitial through the same AdManager that onBackPressed uses to show one.
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");

        this.checkBalanceButton = findViewById(R.id.checkBalance);
        this.checkCustomerButton = findViewById(R.id.checkCustomer);
        this.balanceText = findViewById(R.id.balanceNumber);
        this.customerText = findViewById(R.id.customerNumber);
        getResources().getIdentifier("drawable/" + this.drawableName, null, getPackageName());
        // Shows whatever BankSelection holds at this resume; a null field leaves the view empty.
        this.balanceText.setText(BankSelection.balanceNumber);
        this.customerText.setText(BankSelection.customerCareNumber);
        this.checkBalanceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Read when the button is tapped, not when the listener is bound, so a later
                    // change to the field is what gets dialed.
                    String number = BankSelection.balanceNumber;
                    // ACTION_DIAL only fills in the dialer and places no call, so no call
                    // permission is needed. With no dialer app, the ActivityNotFoundException is
                    // swallowed and the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);
                } catch (ActivityNotFoundException activityException) {
                }
            }
        });
        this.checkCustomerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Same dial flow as the balance button, using the customer-care number.
                    String number = BankSelection.customerCareNumber;
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    startActivity(intent);
                } catch (ActivityNotFoundException activityException) {
                }
            }
        });
    }
}
