/*
 * Hosts a single container that shows the menu, input or settings screen according to the step
 * number in mintStep, and each screen change goes through mdlDrawStep. The fragments read and
 * write this activity's public fields directly, so they all share one state: the current step, the
 * mbooStop flag against repeated taps, the camera permission request counters and the date format
 * choices. The date format choices are loaded from preferences in onCreate and saved in onPause.
 * The activity also loads a banner ad sized to its container and keeps a SoundPool of three
 * sounds, which play with a vibration for the error and read sounds.
 */
package com.prilalor.ocrexpirydatecheck;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {
    private AdView mAdView;
    private FrameLayout mAdContainerView;
    public FirebaseAnalytics mFirebaseAnalytics = null;
    /**
     * Set to true by a menu tap to block further taps, and set back to false by mdlDrawStep, by
     * closing the info dialog and by the permission callback, except when it shows the settings
     * guide.
     */
    public boolean mbooStop = false;
    /**
     * Steps in use are 1 for the menu, 101 for input and 201 for settings, and other values make
     * mdlDrawStep show nothing new.
     */
    public int mintStep=0, mintOldStep=0;
    public Fragment mFragment = null;
    /**
     * Created empty by MenuFragment, filled in its onResume, and emptied in onDestroy.
     */
    public MenuItemAdapter mMenuItemAdapter = null;
    public int mCType=0;
    public int mCTypeYMD_Type=0, mCTypeYM_Type=0;
    public int mCTypeYMD_Value=0, mCTypeYM_Value=0;
    /**
     * Raised by the menu before each camera request and reset to 0 once the permission is granted,
     * so only denials in a row count toward the limit of three.
     */
    public int mRequestCount=0;        //権限をリクエストした回数
    public int mRequestWhat=0;         // 1:カメラ 2:書込
    // 権限のリクエスト起動（カメラ用）
    public final ActivityResultLauncher<String> mRequestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                // 許可されても許可でなくても、下の関数を呼び出す
                if (granted) {
                    // A grant ends the run of denials, so a later denial starts counting from zero
                    // again.
                    mRequestCount = 0;
                    if( mRequestWhat==1 ) {     // カメラ
                        // 撮影画面に進む
                        mintStep = 101;
                        // mdlDrawStep also clears mbooStop, so a new tap is accepted once the
                        // input screen is shown.
                        mdlDrawStep();
                    }else if( mRequestWhat==2 ) { // ログ書込
                        mbooStop = false;
                    }
                }else if( mRequestWhat==1 && mRequestCount>=3 ) {
                    // カメラ権限が、3回連続で拒否された場合⇒自分で権限を与えてもらうようにガイドする
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.permission_camera_manual))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 設定画面へ
                                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                                    finish();
                                }
                            })
                            .show();
                    // Returns without clearing mbooStop, because the dialog cannot be cancelled
                    // and its button closes the activity.
                    return;
                }
                // Reached after a denial below the limit, or after any result for a request other
                // than the camera, so the menu accepts taps again.
                mbooStop = false;
            });

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 画面上に、バージョン名を表示する。
        try{
            // If reading the package info fails, the exception is swallowed and the version label
            // stays as it is in the layout.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            ((TextView) findViewById(R.id.lblVersion)).setText("Ver"+pInfo.versionName);
        }catch(Exception ex){
            ;
        }

        // 前回の設定値を取得する
        SharedPreferences data = getPreferences(Context.MODE_PRIVATE);
        // mCTypeはどのタイプ（YMD or YM or Y）が初期値として設定されているか
        // mCTypeXXX_TypeはXXX形式の文字列（TO or FROM）のうち、どっちが初期値として設定されているか
        // mCTypeXXX_ValueはXXX形式の文字列型の初期値
        mCType = data.getInt("mCType", 0);
        // These keys match the ones written in onPause, and each value is 0 the first time the app
        // runs.
        mCTypeYMD_Type = data.getInt("mCTypeYMD_Type", 0);
        mCTypeYM_Type = data.getInt("mCTypeYM_Type", 0);
        mCTypeYMD_Value = data.getInt("mCTypeYMD_Value", 0);
        mCTypeYM_Value = data.getInt("mCTypeYM_Value", 0);

        // Firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);   //Obtain the FirebaseAnalytics instance
        // Googleの広告
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        mAdContainerView = findViewById(R.id.adView_frame_reference);
        mAdContainerView.setVisibility(View.VISIBLE);
        // Posted so that it runs after the container has been laid out, which lets getAdSize read
        // its real width rather than 0.
        mAdContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        //-- 音声初期化 --
        mdlSoundInitialize(this);
        // 画面の初期表示
        mintStep=1;
        // Shows the menu as the first screen on every launch, since the step itself is not saved.
        mdlDrawStep();
    }
    /**
     * Builds a new AdView, puts it in place of anything already in the container, gives it an
     * adaptive anchored size and then requests an ad, so the size is set before loadAd is called.
     */
    private void loadBanner() {
        mAdView = new AdView(this);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        // リリース広告ユニットID
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Replace ad container with new ad view.
        mAdContainerView.removeAllViews();
        mAdContainerView.addView(mAdView);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * The adaptive banner API takes a width in dp, so the pixel width is divided by the density:
     * for example 1080 px at density 2.75 gives (int)392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = mAdContainerView.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Releases the sounds and the banner and empties the shared menu adapter.
     */
    public void onDestroy() {
        // The SoundPool is released here, so mdlSoundPlay must not be called after this point.
        super.onDestroy();

        //-- 独自定義 --
        // サウンド解放
        mdlSoundFinalize();
        // 広告解放
        if( mAdView!=null ){
            mAdView.destroy();
        }
        // アイテムのnull化
        if( mMenuItemAdapter!=null ){
            mMenuItemAdapter.clear();
            mMenuItemAdapter = null;
        }
    }
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
        // アプリ終了時に、キー情報を保存しておく。
        SharedPreferences data = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putInt("mCType", mCType);
        editor.putInt("mCTypeYMD_Type", mCTypeYMD_Type);
        editor.putInt("mCTypeYM_Type", mCTypeYM_Type);
        editor.putInt("mCTypeYMD_Value", mCTypeYMD_Value);
        editor.putInt("mCTypeYM_Value", mCTypeYM_Value);
        editor.apply();
        editor.commit();
    }

    /**
     * Only steps 101 and 201 are handled, and both go back to the menu; on any other step the key
     * press is taken without calling super, so the activity stays open.
     */
    public void onBackPressed(){
        if( mintStep==101 ){      // 検索画面からメインへ
            mintStep = 1;
            mdlDrawStep();
        }else if( mintStep==201 ){ // 設定画面からメインに戻る
            mintStep = 1;
            mdlDrawStep();
            return;
        }
    }

    // mintStepに応じて、対応する画面を表示する。
    public void mdlDrawStep(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction;
        try{
            // 次画面を表示する
            switch(mintStep){
                case 1:
                    // 1:Menu
                    transaction = fm.beginTransaction();
                    transaction.replace(R.id.layForFragment, new MenuFragment(), "MenuFragment");
                    // Allows the commit even after the state has been saved, where a plain commit
                    // would throw, at the cost of losing the change if the activity is rebuilt.
                    transaction.commitAllowingStateLoss();
                    break;
                case 101:
                    // 101:検索画面
                    transaction = fm.beginTransaction();
                    transaction.replace(R.id.layForFragment, new InputFragment(), "InputFragment");
                    transaction.commitAllowingStateLoss();
                    break;
                case 201:
                    // 201:設定画面
                    transaction = fm.beginTransaction();
                    transaction.replace(R.id.layForFragment, new SettingFragment(), "SettingFragment");
                    transaction.commitAllowingStateLoss();
                    break;
            }
            // 直前の画面を記録する
            mintOldStep = mintStep;
            // 戻るキーのマルチリエントランスを許可する。
            mbooStop = false;
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    //==========================================================================================
    //== 音声関連 ==
    private SoundPool mSound = null;
    /**
     * Sound IDs returned by SoundPool.load, which mdlSoundPlay compares to choose a vibration.
     */
    public int mSoundOK, mSoundNG, mSoundRead;

    /** サウンド初期化 */
    public void mdlSoundInitialize(Context pContext) {
        // 音声定義
        mSound = mdlGetSoundPool(6);    // OK,NG,READ
        // The priority argument of 1 is the value SoundPool recommends for load.
        mSoundOK = mSound.load(pContext, R.raw.for_ok, 1);
        mSoundNG = mSound.load(pContext, R.raw.for_error, 1);
        mSoundRead = mSound.load(pContext, R.raw.for_read, 1);
    }

    /**
     * pStream is the greatest number of sounds that can play at the same time, and sounds started
     * past that limit may be stopped.
     */
    public SoundPool mdlGetSoundPool(int pStream) {
        AudioAttributes aAttr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        return new SoundPool.Builder()
                .setAudioAttributes(aAttr)
                .setMaxStreams(pStream)
                .build();
    }

    public void mdlSoundPlay(Activity pActivity, int pSound) {
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plays at full volume on both sides, at priority 0, with no loop and at normal
                // speed.
                mSound.play(pSound, 1.0f, 1.0f, 0, 0, 1);
                if( pSound==mSoundNG ){
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                        // On API 26 and above, VibrationEffect sets both the length in ms and the
                        // amplitude, which ranges from 1 to 255, so 125 is a medium strength;
                        // older versions only take the length.
                        vibrator.vibrate(VibrationEffect.createOneShot(500, 125));
                    }else{
                        vibrator.vibrate(500);
                    }
                }else if( pSound==mSoundRead ){
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                        // The read sound gives a short 50 ms pulse, the error sound a 500 ms one,
                        // and the OK sound gives none.
                        vibrator.vibrate(VibrationEffect.createOneShot(50, 125));
                    }else{
                        vibrator.vibrate(50);
                    }
                }
            }
        });
    }

    public void mdlSoundFinalize(){
        mSound.unload(mSoundOK);
        mSound.unload(mSoundNG);
        mSound.unload(mSoundRead);
        mSound.release();
        mSound = null;
    }

}
