/*
 * Menu screen with three actions: one opens T_MainActivity after an interstitial, one shares a
 * banner image with a store link, and one opens this app's store page. Back presses and the open
 * action both wait for the ad library's onComplete callback before finishing or starting the next
 * screen. onResume loads interstitials each time the screen comes back so they can be ready for
 * those taps.
 */
package tool.video.trueidcallername.callernamelocation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.personal.adsdk.AdCallback;
import com.personal.adsdk.AdConfig;
import com.personal.adsdk.AdManager;

import java.io.File;
import java.io.FileOutputStream;

import tool.video.trueidcallername.callernamelocation.activity.T_MainActivity;

public class ExtraActivity extends androidx.appcompat.app.AppCompatActivity {
    LinearLayout videoButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra);
        AdConfig.getInstance(this).showNative(findViewById(R.id.native_container), "020C2F", "1", AdConfig.nativeIds[1], "");
        AdConfig.getInstance(this).showHeaderAnimation(this, findViewById(R.id.rl_anim_header), 4);
        AdConfig.getInstance(this).showAnimations(this, findViewById(R.id.rl_anim1), findViewById(R.id.rl_anim2), findViewById(R.id.rl_anim3));

        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView your_view = findViewById(R.id.name);
        your_view.setSelected(true);

        videoButton = findViewById(R.id.btn_video);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExtraActivity.this, T_MainActivity.class);
                showAdThenStart(intent);
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareBanner(ExtraActivity.this);
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(ExtraActivity.this);
            }
        });


    }

    /**
     * The intent is started only inside onComplete, so if that callback never fires nothing opens.
     */
    private void showAdThenStart(Intent intent) {
        AdConfig.getInstance(this).showInterstitial(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                startActivity(intent);
            }
        }, "", AdConfig.openScreenPlacement);

    }

    public void rateApp(Context context) {
        // A market: URI is handled by a store app; when none is installed startActivity throws
        // ActivityNotFoundException, which is caught below.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    public void shareBanner(Context context) {
        // The banner is written as a PNG to image.png in the external cache directory, overwriting
        // any earlier copy, so it can be attached as a file.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.banner);
        File bannerImageFile = new File(context.getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(bannerImageFile);
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception ex) {
            // Any write failure is rethrown unchecked, so a failed write stops before a share
            // intent is built.
            throw new RuntimeException(ex);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // From API 23 the file is shared through a FileProvider URI whose authority is the package
        // name plus ".provider", which has to match a provider declared for the app; older
        // versions pass a plain file URI.
        Uri bannerImageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", bannerImageFile) : Uri.fromFile(bannerImageFile);
        intent.putExtra(Intent.EXTRA_STREAM, bannerImageUri);
        // The chooser asks the user to pick the receiving app each time.
        context.startActivity(Intent.createChooser(intent, "Share Image using"));


    }

    @Override
    public void onBackPressed() {
        // finish waits for the ad callback, so back has no visible effect until the ad flow
        // completes.
        AdManager.getInstance(this).showInterstitial(R.mipmap.ic_launcher, ExtraActivity.this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, "", AdConfig.backPressPlacement);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two interstitials are loaded: one through AdConfig, which showAdThenStart uses, and one
        // through AdManager, which onBackPressed uses.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[1], "");
        AdManager.getInstance(this).loadInterstitial(this, AdConfig.interstitialIds[2], "");
    }
}
