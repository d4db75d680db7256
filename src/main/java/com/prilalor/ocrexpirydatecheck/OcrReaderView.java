/*
 * Wraps CameraX preview and ML Kit Japanese text recognition in a component that is its own
 * LifecycleOwner, so camera use cases run only while its lifecycle is at least STARTED. The
 * constructor inflates the scan layout and starts the guide-line animations, and startScan raises
 * the lifecycle, gets the camera provider asynchronously and binds preview and analysis on the
 * main thread. Each analysis frame passes through pubReadBR, which lets only one frame be
 * recognized at a time and stores the first line that covers the image centre for getText, then
 * notifies the listener. stopScan turns the torch off, unbinds the camera, closes the recognizer,
 * hides the views and moves the lifecycle to DESTROYED.
 */
package com.prilalor.ocrexpirydatecheck;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions;

public class OcrReaderView implements LifecycleOwner {
    String DEBUG_TAG = "##### DEBUG OcrReaderViewClass #####";

    private PreviewView mPreviewView;
    private ListenableFuture<ProcessCameraProvider> mCameraProviderFuture;
    private ProcessCameraProvider mCameraProvider;
    private Camera mCamera;
    private ImageAnalysis mImageAnalysis;
    private TextRecognizer mRecognizer = null;
    private OcrReaderListener mListener = null;
    private Context mContext = null;
    /**
     * True from the moment a frame is handed to the recognizer until that frame is closed,
     * including the delay after a match; frames arriving meanwhile are closed without recognition.
     */
    private boolean mbooReading = false;
    public View mView = null;
    /**
     * Delay in milliseconds after a matched line before the next frame is accepted; the
     * constructor always overwrites this default.
     */
    public int mNextInterval = 1000;
    private LifecycleRegistry lifecycleRegistry;

    public OcrReaderView(Context context, LayoutInflater inflater, FrameLayout reference, OcrReaderListener listener, String setInterval)
    {
        // setInterval is in seconds and may be fractional: "1.5" gives 1500.0 and then 1500 ms,
        // and "0.0015" gives 1.5, truncated to 1 ms; a non-numeric string makes Double.valueOf
        // throw, so the constructor fails.
        mNextInterval = Double.valueOf(Double.valueOf(setInterval) * 1000).intValue();
        this.mRecognizer = TextRecognition.getClient(new JapaneseTextRecognizerOptions.Builder().build());
        this.lifecycleRegistry = new LifecycleRegistry(this);
        // CREATED lets the owner exist while keeping any bound camera use cases inactive until
        // startScan moves it to STARTED.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        this.mContext = context;
        this.mListener = listener;

        // With a root and no attachToRoot flag, inflate attaches the layout to reference and
        // returns reference itself, so later findViewById calls search the whole frame.
        this.mView = inflater.inflate(R.layout.ocr_scan, reference);
        //アニメーション設定(線用)
        AnimatorSet set1 = (AnimatorSet)AnimatorInflater.loadAnimator(this.mContext, R.animator.target);
        // Each line view gets its own AnimatorSet loaded from the same resource, because an
        // animator drives a single target at a time.
        set1.setTarget(this.mView.findViewById(R.id.lblLine1));
        set1.start();
        AnimatorSet set2 = (AnimatorSet)AnimatorInflater.loadAnimator(this.mContext, R.animator.target);
        set2.setTarget(this.mView.findViewById(R.id.lblLine2));
        set2.start();
    }

    /**
     * @return The {@link Lifecycle} of this LifecycleOwner.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * カメラ初期化
     */
    public void startScan(boolean EnabeTorch)
    {
        //bindPreviewするのに必要
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);

        //画面
        this.mPreviewView = this.mView.findViewById(R.id.PreviewView);
        //カメラインスタンス取得
        this.mCameraProviderFuture = ProcessCameraProvider.getInstance(this.mContext);
        // The listener runs on the main executor once the future completes, which is where CameraX
        // binding has to happen; setTorch must follow pubBindPreview because mCamera is only
        // assigned there, and any exception on this path ends in a toast.
        this.mCameraProviderFuture.addListener(() -> {
            try{
                // get() does not block here because the listener only fires after the future has
                // completed.
                this.mCameraProvider = this.mCameraProviderFuture.get();
                this.pubBindPreview(this.mCameraProvider);
                this.setTorch(EnabeTorch);

                this.mView.findViewById(R.id.lblLine1).setVisibility(View.VISIBLE);
                this.mView.findViewById(R.id.lblLine2).setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(this.mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, ContextCompat.getMainExecutor(this.mContext));
    }

    /**
     * フラッシュライトのON/OFF
     */
    public void setTorch(boolean EnabeTorch)
    {
        // Needs mCamera, which is set only once startScan's listener has bound the camera and is
        // cleared again by stopScan; outside that window this line throws NullPointerException.
        this.mCamera.getCameraControl().enableTorch(EnabeTorch);
    }

    /**
     * ズーム倍率の設定
     */
    public void setZoom(float ZoomValue)
    {
        // The slider value maps linearly to a zoom ratio: 0 gives (0+10)*0.1 = 1.0x, 10 gives 2.0x
        // and 30 gives 4.0x.
        this.mCamera.getCameraControl().setZoomRatio((ZoomValue + 10) * 0.1F);
    }

    /**
     * プレビューを有効化
     */
    private void pubBindPreview(ProcessCameraProvider cameraProvider){

        Preview preview = new Preview.Builder()
                .build();

        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

        // unbindAll then releases any earlier binding before the preview is bound, and mCamera
        // keeps the Camera returned by this first preview-only bind, which is the object setTorch
        // and setZoom act on.
        preview.setSurfaceProvider(this.mPreviewView.getSurfaceProvider());

        //1.カメラ解除
        cameraProvider.unbindAll();

        //2.バインド（カメラをlifeCycle紐づける）
        this.mCamera = cameraProvider.bindToLifecycle(this, cameraSelector, preview);

        this.mPreviewView.setVisibility(View.VISIBLE);

        //ii.解析
        this.mImageAnalysis =
                new ImageAnalysis.Builder()
                        //レイテンシーを無視，常に最新の画像になる
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .setResolutionSelector(new ResolutionSelector.Builder()
                                .setResolutionStrategy(new ResolutionStrategy(new Size(960,1280), ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER))
                                .build())
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                        .build();

        // Analysis keeps only the latest frame, at a target of 960x1280 with the nearest higher
        // and then lower size as fallback. Analyzing on the main executor, with ML Kit task
        // callbacks also on the main thread, means every read and write of mbooReading happens on
        // one thread. The final bind adds this analysis to the same owner and selector.
        this.mImageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this.mContext), new ImageAnalysis.Analyzer() {
            public void analyze(@NonNull final ImageProxy imageProxy) {
                try
                {
                    Image mediaImage = imageProxy.getImage();
                    // Each frame must be closed exactly once; when an Image is present, pubReadBR
                    // takes over closing it, otherwise it is closed here so the next frame can be
                    // delivered.
                    if(mediaImage != null)
                    {
                        pubReadBR(mediaImage, imageProxy);
                    }
                    else
                    {
                        imageProxy.close();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    Toast.makeText(OcrReaderView.this.mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //3.バインド（カメラをlifeCycle紐づける）
        cameraProvider.bindToLifecycle(this, cameraSelector, this.mImageAnalysis, preview);
    }

    /**
     * 画像中央にある行の読み取り
     */
    private void pubReadBR(Image mediaImage, final ImageProxy imageProxy){

        // A second frame that arrives while recognition or the post-match delay is still running
        // is dropped at once.
        if(this.mbooReading == true)
        {
            imageProxy.close();
            return;
        }

        this.mbooReading = true;

        InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
        // The image height and width are used for the centre test and are also what the listener
        // receives.
        final int intHeight = image.getHeight();
        final int intWidth = image.getWidth();
        this.mRecognizer
                .process(image)
                .addOnSuccessListener(new OnSuccessListener<Text>() {
                    @Override
                    public void onSuccess(@NonNull Text visionText) {
                        boolean booMatch = false;

                        // Finds the first line, in block and then line order, whose bounding box
                        // strictly contains the image centre, and stops both loops at that line.
                        for (Text.TextBlock block : visionText.getTextBlocks()) {
                            for (Text.Line line : block.getLines()) {
                                Rect lineFrame = line.getBoundingBox();
                                // In landscape, box x is tested against width/2 and box y against
                                // height/2: for a 1280x960 image the centre is (640,480), so a box
                                // with left 500, right 800, top 450 and bottom 520 matches. In
                                // portrait the axes swap, so x is tested against height/2 and y
                                // against width/2, giving a centre of (480,640) for the same
                                // image.
                                if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                                {
                                    if( lineFrame.bottom > intHeight/2 &&
                                        intHeight/2> lineFrame.top &&
                                        lineFrame.right > intWidth/2 &&
                                        intWidth/2 > lineFrame.left)
                                    {
                                        booMatch = true;
                                    }
                                }
                                else
                                {
                                    // 縦向きでは画像が回転しているため縦横を入れ替えて判定
                                    if( lineFrame.right > intHeight/2 &&
                                        intHeight/2> lineFrame.left &&
                                        lineFrame.bottom > intWidth/2 &&
                                        intWidth/2 > lineFrame.top)
                                    {
                                        booMatch = true;
                                    }
                                }
                                if(booMatch == false)
                                {
                                    continue;
                                }
                                // mText changes only on a match, so a frame with no centred line
                                // keeps the previous result; the listener gets only the dimensions
                                // and reads the line through getText.
                                mText = line;
                                if(mListener != null)
                                {
                                    mListener.onRead(intHeight, intWidth);
                                }
                                break;
                            }
                            if(booMatch == true)
                            {
                                break;
                            }
                        }
                        // After a match the frame stays open for mNextInterval ms, and because
                        // CameraX delivers no new analysis frame until the current one is closed,
                        // this throttles reading; without a match the wait is 1 ms, so scanning
                        // continues almost at once.
                        int intNextIntervel = booMatch == true ? mNextInterval : 1;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // The frame is closed before the flag is cleared, so the next
                                // frame delivered finds the reader free.
                                imageProxy.close();
                                OcrReaderView.this.mbooReading = false;
                            }
                        }, intNextIntervel);

                    }
                })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // On recognition failure the frame is released at once, with no
                                // wait.
                                imageProxy.close();
                                OcrReaderView.this.mbooReading = false;
                            }
                        });
    }

    /**
     * Camera and provider fields are nulled after release so a repeated call skips those steps;
     * the recognizer is closed on every call.
     */
    public void stopScan()
    {
        if(this.mCamera != null)
        {
            this.mCamera.getCameraControl().enableTorch(false);
            this.mCamera = null;
        }

        if(this.mCameraProvider != null)
        {
            this.mCameraProvider.unbindAll();
            this.mCameraProvider = null;
        }
        this.mRecognizer.close();
        if(this.mCameraProviderFuture != null)
        {
            this.mCameraProviderFuture.cancel(true);
            this.mCameraProviderFuture = null;
        }
        if(this.mPreviewView != null)
        {
            this.mPreviewView.setVisibility(View.INVISIBLE);
        }
        if(this.mView != null)
        {
            this.mView.findViewById(R.id.lblLine1).setVisibility(View.INVISIBLE);
            this.mView.findViewById(R.id.lblLine2).setVisibility(View.INVISIBLE);
        }

        // The registry dispatches lifecycle events in order, and reaching DESTROYED makes CameraX
        // release the use cases bound to this owner.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);

        if(this.lifecycleRegistry != null)
        {
            this.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }

    }

    /**
     * 読み取り結果
     */
    private Text.Line mText;
    /**
     * Returns the last line that covered the image centre, or null if none has matched yet;
     * stopScan does not clear it.
     */
    public Text.Line getText()
    {
        return this.mText;
    }


}
