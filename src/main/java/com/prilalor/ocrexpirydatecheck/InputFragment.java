/*
 * Turns camera OCR results into expiry-date checks against a base date that comes from the parent
 * activity's settings. onViewCreated computes mBaseDate as a yyyyMMdd string: N days before today
 * in day mode, or the first of the month N months back in month mode. It also wires the torch
 * switch, the zoom bar and the history list. onResume opens an OcrReaderView and onPause stops it.
 * Each onRead picks the text element at the frame centre, joins it with neighbours into a date
 * string and passes it to mdlCheckDate, which sets mResultString and returns OK, NG or null.
 * mParent.mbooStop stops frames from overlapping.
 */
package com.prilalor.ocrexpirydatecheck;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.mlkit.vision.text.Text;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the OcrReaderListener for the reader it creates, so onRead is called with the frame size
 * each time the reader has text.
 */
public class InputFragment extends Fragment implements OcrReaderListener
{
    // ***************************************************************
    // Member variables
    // ***************************************************************
    private MainActivity mParent;
    /**
     * Null means no reader is open. onResume opens one only when this is null, and onPause stops
     * the reader and sets this back to null.
     */
    private OcrReaderView mOcrReader = null;
    /**
     * Created without an explicit looper, so it is bound to the thread that builds the fragment.
     * Every runnable below runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the recognised date reformatted by mdlCheckDate in the user's chosen pattern. It is
     * only meaningful right after mdlCheckDate returns non-null.
     */
    private String mResultString = "";
    /**
     * Holds the base date as a zero-padded yyyyMMdd string. Because the width is fixed, comparing
     * these strings as text orders them the same way as the dates.
     */
    private String mBaseDate = "";
    /**
     * Holds three states: null when no date could be read, true when the date is on or after the
     * base date, and false when it is before.
     */
    private Boolean mResultBool = null;
    /**
     * Backs the history list; each new result is inserted at position 0, so the newest row is on
     * top.
     */
    public HistoryItemAdapter mAdapter;
    /**
     * Flipped on every torch switch click and reset to false in onPause together with the switch.
     */
    public boolean mbooTorch = false;

    // ***************************************************************
    // Overriden Fragment Class Functions
    // ***************************************************************
    public static InputFragment newInstance(String p1, String p2) { return(new InputFragment()); }
    /**
     * The fragment framework needs a public no-argument constructor so it can recreate the
     * fragment.
     */
    public InputFragment() { }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_input, container, false);
    }

    /**
     * Must run before any onRead, because it sets mParent, mBaseDate and mAdapter, which the OCR
     * path and mdlCheckDate read.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // ***************************************************************
        // get a current date
        // ***************************************************************
        Calendar calNow = Calendar.getInstance();

        // ***************************************************************
        // get a base date
        // ***************************************************************
        mParent = (MainActivity)getActivity();
        // Registers this fragment on the activity so the activity can reach it.
        mParent.mFragment = this;
        String strFormat;

        // mCType 0 selects day mode. Any other value takes the month-mode branch here.
        if(mParent.mCType == 0)
        {
            ((TextView)view.findViewById(R.id.lblCType)).setText(getString(R.string.setting_ymd));
            ((TextView)view.findViewById(R.id.lblCTypeValue)).setText(getString(R.string.setting_ymd_before) + String.valueOf(mParent.mCTypeYMD_Value) + getString(R.string.setting_ymd_after));
            // The base date moves N days into the past, so an expiry up to N days ago still
            // passes. With a value of 3, a date 2 days ago is OK and a date 4 days ago is NG.
            calNow.add(Calendar.DATE, mParent.mCTypeYMD_Value * -1);
            // Fixed-width digits keep the later string comparison in mdlCheckDate valid.
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");
            mBaseDate = simpleFormat.format(calNow.getTime());

            ((TextView)view.findViewById(R.id.lblBaseDateCaption)).setText(getString(R.string.base_ymd));

            // This pattern is used only for the on-screen base-date label. An unknown type gives
            // an empty pattern, and SimpleDateFormat then formats the label as an empty string.
            switch(mParent.mCTypeYMD_Type)
            {
                case 0:
                    strFormat = "yyyy/MM/dd";
                    break;
                case 1:
                    strFormat = "dd/MM/yyyy";
                    break;
                case 2:
                    strFormat = "MM/dd/yyyy";
                    break;
                default:
                    strFormat = "";
                    break;
            }
        }
        else
        {
            ((TextView)view.findViewById(R.id.lblCType)).setText(getString(R.string.setting_ym));
            ((TextView)view.findViewById(R.id.lblCTypeValue)).setText(getString(R.string.setting_ym_before) + String.valueOf(mParent.mCTypeYM_Value) + getString(R.string.setting_ym_after));
            // Month mode moves back N whole months. With a value of 1, an expiry in last month
            // passes and one two months back fails.
            calNow.add(Calendar.MONTH, mParent.mCTypeYM_Value * -1);
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMM");
            mBaseDate = simpleFormat.format(calNow.getTime());
            // Pins the base to day 01. mdlCheckDate also uses day 01 for month-mode expiries, so
            // the comparison works at month level.
            mBaseDate += "01";

            ((TextView)view.findViewById(R.id.lblBaseDateCaption)).setText(getString(R.string.base_ym));

            switch(mParent.mCTypeYM_Type)
            {
                case 0:
                    strFormat = "yyyy/MM";
                    break;
                case 1:
                    strFormat = "MM/yyyy";
                    break;
                default:
                    strFormat = "";
                    break;
            }
        }

        // calNow has already been shifted above, so the label shows the base date rather than
        // today.
        SimpleDateFormat simpleFormat = new SimpleDateFormat(strFormat);
        String strBaseDate = simpleFormat.format(calNow.getTime());

        ((TextView)view.findViewById(R.id.lblBaseDate)).setText(strBaseDate);

        // ***************************************************************
        // initialize the list view
        // ***************************************************************
        ArrayList<HistoryItem> mHistoryList = new ArrayList<HistoryItem>();
        // The history starts empty each time the view is created; earlier rows are not carried
        // over.
        mAdapter = new HistoryItemAdapter(mParent, R.layout.row_history, mHistoryList);
        mAdapter.mActivity = mParent;
        // The list is looked up through the activity, not through this fragment's view.
        ListView lstHistory = mParent.findViewById(R.id.lstHistory);
        lstHistory.setAdapter(mAdapter);

        // ***************************************************************
        // set a click event listener for the switch
        // ***************************************************************
        final Switch swiTorch = view.findViewById(R.id.swiTorch);
        // The click toggles mbooTorch instead of reading the switch's checked state. The two stay
        // in step because onPause resets both.
        swiTorch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mbooTorch = !mbooTorch;

                try
                {
                    // mOcrReader is null until runOpenOcrReader has run and again after onPause.
                    // Any exception from the call is ignored here.
                    mOcrReader.setTorch(mbooTorch);
                }
                catch(Exception e) { }
            }
        });

        // ***************************************************************
        // set a change value listener for the seek bar
        // ***************************************************************
        final SeekBar skbZoom = view.findViewById(R.id.skbZoom);
        // Starts at 0, the same value onPause restores, so a new reader and the bar agree.
        skbZoom.setProgress(0);
        skbZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                try
                {
                    // The progress value is passed to the reader unchanged; its range is whatever
                    // maximum the layout gives the bar.
                    mOcrReader.setZoom(progress);
                }
                catch(Exception e) { }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    // ***************************************************************
    // Overriden Fragment Lifecycle Functions
    // ***************************************************************
    @Override
    public void onResume()
    {
        super.onResume();

        // Posting through the handler runs the open step after this callback returns.
        // runOpenOcrReader reads layBase's measured height, which is only set once layout has run.
        if(mOcrReader == null)
        {
            mHandler.postDelayed(runOpenOcrReader, 1);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Only tears down when a reader exists, so a second onPause without a resume does nothing.
        if(mOcrReader != null)
        {
            try
            {
                ((Switch)mParent.findViewById(R.id.swiTorch)).setChecked(false);
                // The torch and zoom controls are reset so the next reader, which starts fresh,
                // matches what the UI shows.
                mbooTorch = false;
                ((SeekBar)mParent.findViewById(R.id.skbZoom)).setProgress(0);
            }
            catch(Exception e) { }

            // stop OCR reader
            try
            {
                // Any exception from stopScan is ignored so the field below is still cleared,
                // which lets onResume open a new reader.
                mOcrReader.stopScan();
            }
            catch(Exception e) { }
            mOcrReader = null;
        }
    }

    // ***************************************************************
    // Implemented Interface Functions
    // ***************************************************************
    @Override
    public void onRead(int intOriginWidth, int intOriginHeight)
    {
        // stop process
        if(mParent.mbooStop) return;
        // This guard drops frames that arrive while one is being handled. Every exit path below
        // sets it back to false, including the catch.
        mParent.mbooStop = true;

        try
        {
            // play sound
            mParent.mdlSoundPlay(mParent, mParent.mSoundRead);

            // reset
            mParent.findViewById(R.id.txtPreValue).setVisibility(View.INVISIBLE);
            // Hides the previous frame's preview result before this frame is evaluated.
            mParent.findViewById(R.id.imgPreOK).setVisibility(View.GONE);
            mParent.findViewById(R.id.imgPreNG).setVisibility(View.GONE);

            // get all elements
            List<String> mElementList = new ArrayList<String>();
            // The reader hands over a single line. The overlay receives it with the frame size so
            // it can scale the element boxes.
            Text.Line mLine = mOcrReader.getText();
            ((OverlaySensorView)mParent.findViewById(R.id.olaySensor)).setLine(mLine, intOriginWidth, intOriginHeight);
            boolean booHit = false;
            int intHitIndex = -1;
            // Every element is appended in reading order, so indexes in mElementList match
            // positions in the line.
            for (Text.Element mElement : mLine.getElements())
            {
                String strText = mElement.getText();
                Rect mRectBounding = mElement.getBoundingBox();
                boolean booInArea = false;
                // In landscape the axes are swapped: box y values are compared with half the
                // origin width and x values with half the origin height. In portrait with a
                // 640x480 frame, an element qualifies when top < 240 < bottom and either left <
                // 320 < right, or, if nothing has qualified yet, left >= 320.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    // landscape
                    if(mRectBounding.bottom > intOriginWidth / 2 && mRectBounding.top < intOriginWidth / 2)
                    {
                        // element crosses the horizontal center line
                        if((mRectBounding.right > intOriginHeight / 2 && mRectBounding.left < intOriginHeight / 2) || (!booHit && mRectBounding.left >= intOriginHeight / 2))
                        {
                            // element crosses the vertical center line, or is the first one right of it
                            booInArea = true;
                        }
                    }
                }
                else
                {
                    // portrait
                    if(mRectBounding.bottom > intOriginHeight / 2 && mRectBounding.top < intOriginHeight / 2)
                    {
                        // element crosses the horizontal center line
                        if((mRectBounding.right > intOriginWidth / 2 && mRectBounding.left < intOriginWidth / 2) || (!booHit && mRectBounding.left >= intOriginWidth / 2))
                        {
                            // element crosses the vertical center line, or is the first one right of it
                            booInArea = true;
                        }
                    }
                }

                // intHitIndex is overwritten by each later qualifying element, so the last match
                // in the line is the one used.
                if(booInArea)
                {
                    mElementList.add(strText);
                    intHitIndex = mElementList.size() - 1;
                    booHit = true;
                }
                else
                {
                    mElementList.add(strText);
                }
            }

            // check date
            String strDay1;
            String strDay2;
            String strDay3;
            String strDay = "";
            // Tries three three-element windows around the hit, in this order: hit plus two
            // before, one before plus hit plus one after, then hit plus two after. The first
            // window that mdlCheckDate accepts wins. If nothing hit, intHitIndex is -1, get
            // throws, and the outer catch clears the guard and drops the frame.
            for(int intSearch = 1; intSearch <= 3; intSearch++)
            {
                switch(intSearch)
                {
                    case 1:
                        strDay1 = "";
                        strDay2 = "";
                        strDay3 = "";
                        if(intHitIndex >= 2) strDay1 = mElementList.get(intHitIndex - 2);
                        if(intHitIndex >= 1) strDay2 = mElementList.get(intHitIndex - 1);
                        strDay3 = mElementList.get(intHitIndex);

                        break;
                    case 2:
                        strDay1 = "";
                        if(intHitIndex >= 1) strDay1 = mElementList.get(intHitIndex - 1);
                        strDay2 = mElementList.get(intHitIndex);
                        strDay3 = "";
                        if(intHitIndex < mElementList.size() - 1) strDay3 = mElementList.get(intHitIndex + 1);

                        break;
                    case 3:
                        strDay1 = mElementList.get(intHitIndex);
                        strDay2 = "";
                        if(intHitIndex + 1 < mElementList.size()) strDay2 = mElementList.get(intHitIndex + 1);
                        strDay3 = "";
                        if(intHitIndex + 2 < mElementList.size()) strDay3 = mElementList.get(intHitIndex + 2);
                        break;
                    default:
                        strDay1 = "";
                        strDay2 = "";
                        strDay3 = "";
                        break;
                }

                // Normalises separators to slashes: the year and month kanji, dots and dashes. For
                // example "12.05-31" becomes "12/05/31".
                strDay1 = strDay1.replace("年", "/").replace("月", "/");
                strDay2 = strDay2.replace("年", "/").replace("月", "/");
                strDay3 = strDay3.replace("年", "/").replace("月", "/");
                strDay1 = strDay1.replace(".", "/");
                strDay2 = strDay2.replace(".", "/");
                strDay3 = strDay3.replace(".", "/");
                strDay1 = strDay1.replace("-", "/");
                strDay2 = strDay2.replace("-", "/");
                strDay3 = strDay3.replace("-", "/");
                // Keeps only the trailing run of digits and slashes in the first part, so
                // "EXP12/05" becomes "12/05". A part made only of valid characters, or an empty
                // part, is left as it is.
                for(int intLoop = strDay1.length() - 1; intLoop >= 0; intLoop--)
                {
                    if("1234567890/".indexOf(strDay1.substring(intLoop, intLoop + 1)) == -1)
                    {
                        strDay1 = strDay1.substring(intLoop + 1);
                        break;
                    }
                }

                // The middle part must consist only of digits and slashes. Otherwise this window
                // is skipped without calling mdlCheckDate.
                boolean booSkip2 = false;
                for(int intLoop = 0; intLoop <= strDay2.length() - 1; intLoop++)
                {
                    if("1234567890/".indexOf(strDay2.substring(intLoop, intLoop + 1)) == -1)
                    {
                        booSkip2 = true;
                        break;
                    }
                }
                if(!booSkip2)
                {
                    // Keeps only the leading run of digits and slashes in the last part, so
                    // "31ABC" becomes "31".
                    for(int intLoop = 0; intLoop <= strDay3.length() - 1; intLoop++)
                    {
                        if("1234567890/".indexOf(strDay3.substring(intLoop, intLoop + 1)) == -1)
                        {
                            strDay3 = strDay3.substring(0, intLoop);
                            break;
                        }
                    }
                }

                if(!booSkip2)
                {
                    // Joins the parts with a slash unless either side is empty or a slash already
                    // sits at the seam. For example "12/", "05", "31" gives "12/05/31", and
                    // "12/05", "", "31" gives "12/05/31".
                    strDay = strDay1 + (strDay1.equals("") || strDay2.equals("") || strDay1.endsWith("/") || strDay2.startsWith("/") ? "" : "/") + strDay2;
                    strDay = strDay + (strDay.equals("") || strDay3.equals("") || strDay.endsWith("/") || strDay3.startsWith("/") ? "" : "/") + strDay3;
                    // A null result means no usable date, and the loop moves on to the next
                    // window.
                    mResultBool = mdlCheckDate(strDay);

                    // Shows mResultString, which the successful mdlCheckDate call has just set.
                    if(mResultBool != null)
                    {
                        TextView txtPreValue = mParent.findViewById(R.id.txtPreValue);
                        txtPreValue.setText(mResultString);
                        txtPreValue.setVisibility(View.VISIBLE);
                        // The preview marks stay visible after this frame. The large OK/NG marks
                        // are hidden again by runClearResult.
                        if(mResultBool)
                        {
                            mParent.findViewById(R.id.imgPreOK).setVisibility(View.VISIBLE);
                            mParent.findViewById(R.id.imgPreNG).setVisibility(View.GONE);
                            mParent.findViewById(R.id.imgOK).setVisibility(View.VISIBLE);
                            mParent.findViewById(R.id.imgNG).setVisibility(View.GONE);

                            // play sound
                            mParent.mdlSoundPlay(mParent, mParent.mSoundOK);
                        }
                        else
                        {
                            mParent.findViewById(R.id.imgPreOK).setVisibility(View.GONE);
                            mParent.findViewById(R.id.imgPreNG).setVisibility(View.VISIBLE);
                            mParent.findViewById(R.id.imgOK).setVisibility(View.GONE);
                            mParent.findViewById(R.id.imgNG).setVisibility(View.VISIBLE);

                            // play sound
                            mParent.mdlSoundPlay(mParent, mParent.mSoundNG);
                        }

                        // add a history
                        String strResult = "NG";
                        // The history result is read back from the preview mark set just above, so
                        // it always matches what is shown.
                        if(mParent.findViewById(R.id.imgPreOK).getVisibility() == View.VISIBLE) strResult = "OK";
                        // Inserting at 0 keeps the newest check at the top of the list.
                        mAdapter.insert(new HistoryItem(txtPreValue.getText().toString(), strResult), 0);

                        // reset
                        try
                        {
                            // Cancels any pending clear so the 200 ms timer starts over for this
                            // result.
                            mHandler.removeCallbacks(runClearResult);
                        }
                        catch(Exception e) { }

                        // hide the result marks after 200 ms
                        mHandler.postDelayed(runClearResult, 200);

                        // stop process
                        mParent.mbooStop = false;

                        // Returns at once, so the remaining windows are not tried after a match.
                        return;
                    }
                }
            }

            // stop process
            mParent.mbooStop = false;
        }
        catch(Exception e)
        {
            // stop process
            mParent.mbooStop = false;

            // The guard has already been cleared, so later frames are still processed after a
            // failure.
            e.printStackTrace();
        }
    }

    // ***************************************************************
    // Private Runnable Functions
    // ***************************************************************
    private final Runnable runOpenOcrReader = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                // Sizes the layout before the reader is created: layAll gets a third of layBase's
                // height and layControl a fixed height of 100. LayoutParams heights are in pixels.
                RelativeLayout layBase = mParent.findViewById(R.id.layBase);
                int intHeight = layBase.getHeight();

                FrameLayout layAll = mParent.findViewById(R.id.layAll);
                ViewGroup.LayoutParams layAllParams = layAll.getLayoutParams();
                layAllParams.height = intHeight / 3;
                layAll.setLayoutParams(layAllParams);

                LinearLayout layControl = mParent.findViewById(R.id.layControl);
                ViewGroup.LayoutParams layControlParams = layControl.getLayoutParams();
                layControlParams.height = 100;
                layControl.setLayoutParams(layControlParams);

                FrameLayout layCamera = mParent.findViewById(R.id.layCamera);
                // This fragment is passed in as the listener, which is how onRead gets called. The
                // reader is placed inside layCamera.
                mOcrReader = new OcrReaderView(mParent.getBaseContext(), getLayoutInflater(), layCamera, InputFragment.this, "0.001");
                mOcrReader.startScan(false);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only clears the parent's stop guard, which lets the next onRead through.
     */
    private final Runnable runNextOcrReader = new Runnable()
    {
        @Override
        public void run()
        {
            // stop process
            mParent.mbooStop = false;
        }
    };

    /**
     * Hides only the large OK/NG marks. The preview marks and text stay until the next onRead
     * resets them.
     */
    private final Runnable runClearResult = new Runnable()
    {
        @Override
        public void run()
        {
            // reset
            try
            {
                mParent.findViewById(R.id.imgOK).setVisibility(View.GONE);
                mParent.findViewById(R.id.imgNG).setVisibility(View.GONE);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    // ***************************************************************
    // Public Functions
    // ***************************************************************
    public Boolean mdlCheckDate(String strDay)
    {
        // Parses strDay according to the parent's mode and pattern type. It returns true when the
        // date is on or after mBaseDate, false when it is before, and null when the date cannot be
        // read or the type is unknown. On success it also sets mResultString. Any exception, such
        // as Integer.valueOf on an empty or non-numeric part, ends in null.
        try
        {
            int intYear;
            int intMonth;
            int intDay;

            String[] mDay;

            if(mParent.mCType == 0)
            {
                switch(mParent.mCTypeYMD_Type)
                {
                    case 0:
                        // yyyy/MM/dd
                        mDay = strDay.split("/", -1);
                        // The -1 limit keeps trailing empty parts, so "12/05/" gives three parts
                        // with the last one empty. There must be exactly three parts and a year of
                        // at least two characters.
                        if(mDay.length == 3 && mDay[0].length() > 1)
                        {
                            // A two-digit year gets a "20" prefix, so "30" becomes 2030. Longer
                            // years are used as they are.
                            if(mDay[0].length() == 2)
                            {
                                strDay = "20" + mDay[0] + "/" + mDay[1] + "/" + mDay[2];
                                intYear = Integer.valueOf("20" + mDay[0]);
                                intMonth = Integer.valueOf(mDay[1]);
                                intDay = Integer.valueOf(mDay[2]);
                            }
                            else
                            {
                                intYear = Integer.valueOf(mDay[0]);
                                intMonth = Integer.valueOf(mDay[1]);
                                intDay = Integer.valueOf(mDay[2]);
                            }
                            // SimpleDateFormat is lenient by default, so parsing and formatting
                            // again normalises the text: a month "5" becomes "05", and
                            // out-of-range values roll over, so "2030/13/01" becomes "2031/01/01".
                            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy/MM/dd");
                            mResultString = simpleFormat.format(simpleFormat.parse(strDay));
                        }
                        else
                        {
                            return null;
                        }

                        break;
                    case 1:
                        // dd/MM/yyyy
                        mDay = strDay.split("/", -1);
                        // Day first: the year is the third part and follows the same two-digit
                        // rule.
                        if(mDay.length == 3 && mDay[2].length() > 1)
                        {
                            if(mDay[2].length() == 2)
                            {
                                strDay = mDay[0] + "/" + mDay[1] + "/" + "20" + mDay[2];
                                intDay = Integer.valueOf(mDay[0]);
                                intMonth = Integer.valueOf(mDay[1]);
                                intYear = Integer.valueOf("20" + mDay[2]);
                            }
                            else
                            {
                                intDay = Integer.valueOf(mDay[0]);
                                intMonth = Integer.valueOf(mDay[1]);
                                intYear = Integer.valueOf(mDay[2]);
                            }
                            SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yyyy");
                            mResultString = simpleFormat.format(simpleFormat.parse(strDay));
                        }
                        else
                        {
                            return null;
                        }

                        break;
                    case 2:
                        // MM/dd/yyyy
                        mDay = strDay.split("/", -1);
                        // Month first: the year is again the third part.
                        if(mDay.length == 3 && mDay[2].length() > 1)
                        {
                            if(mDay[2].length() == 2)
                            {
                                strDay = mDay[0] + "/" + mDay[1] + "/" + "20" + mDay[2];
                                intMonth = Integer.valueOf(mDay[0]);
                                intDay = Integer.valueOf(mDay[1]);
                                intYear = Integer.valueOf("20" + mDay[2]);
                            }
                            else
                            {
                                intMonth = Integer.valueOf(mDay[0]);
                                intDay = Integer.valueOf(mDay[1]);
                                intYear = Integer.valueOf(mDay[2]);
                            }
                            SimpleDateFormat simpleFormat = new SimpleDateFormat("MM/dd/yyyy");
                            mResultString = simpleFormat.format(simpleFormat.parse(strDay));
                        }
                        else
                        {
                            return null;
                        }

                        break;
                    default:
                        return null;
                }
            }
            else if(mParent.mCType == 1)
            {
                switch(mParent.mCTypeYM_Type)
                {
                    case 0:
                        // yyyy/MM
                        mDay = strDay.split("/", -1);
                        // Needs at least two parts. Any parts after the month are ignored, so
                        // "30/05/31" reads as year 2030, month 05.
                        if(mDay.length >= 2)
                        {
                            // A leading empty part comes from a string that starts with a slash,
                            // so the year and month shift to parts 1 and 2. With only two parts,
                            // reading part 2 throws and the method returns null.
                            if(mDay[0].equals(""))
                            {
                                if(mDay[1].length() > 1)
                                {
                                    if(mDay[1].length() == 2)
                                    {
                                        strDay = "20" + mDay[1]  + "/" + mDay[2];
                                        intYear = Integer.valueOf("20" + mDay[1]);
                                        intMonth = Integer.valueOf(mDay[2]);
                                        // Day 1 matches the "01" that onViewCreated appends to
                                        // mBaseDate in month mode.
                                        intDay = Integer.valueOf("01");
                                    }
                                    else
                                    {
                                        strDay = mDay[1]  + "/" + mDay[2];
                                        intYear = Integer.valueOf(mDay[1]);
                                        intMonth = Integer.valueOf(mDay[2]);
                                        intDay = Integer.valueOf("01");
                                    }
                                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy/MM");
                                    mResultString = simpleFormat.format(simpleFormat.parse(strDay));
                                }
                                else
                                {
                                    return null;
                                }
                            }
                            else
                            {
                                if(mDay[0].length() > 1)
                                {
                                    if(mDay[0].length() == 2)
                                    {
                                        strDay = "20" + mDay[0]  + "/" + mDay[1];
                                        intYear = Integer.valueOf("20" + mDay[0]);
                                        intMonth = Integer.valueOf(mDay[1]);
                                        intDay = Integer.valueOf("01");
                                    }
                                    else
                                    {
                                        strDay = mDay[0]  + "/" + mDay[1];
                                        intYear = Integer.valueOf(mDay[0]);
                                        intMonth = Integer.valueOf(mDay[1]);
                                        intDay = Integer.valueOf("01");
                                    }
                                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy/MM");
                                    mResultString = simpleFormat.format(simpleFormat.parse(strDay));
                                }
                                else
                                {
                                    return null;
                                }
                            }
                        }
                        else
                        {
                            return null;
                        }

                        break;

                    case 1:
                        // MM/yyyy
                        mDay = strDay.split("/", -1);
                        if(mDay.length >= 2)
                        {
                            // As in the yyyy/MM case, a leading slash shifts the month and year to
                            // parts 1 and 2.
                            if(mDay[0].equals(""))
                            {
                                if(mDay[2].length() > 1)
                                {
                                    if(mDay[2].length() == 2)
                                    {
                                        strDay = mDay[1]  + "/" + "20" + mDay[2];
                                        intYear = Integer.valueOf("20" + mDay[2]);
                                        intMonth = Integer.valueOf(mDay[1]);
                                        intDay = Integer.valueOf("01");
                                    }
                                    else
                                    {
                                        strDay = mDay[1]  + "/" + mDay[2];
                                        intYear = Integer.valueOf(mDay[2]);
                                        intMonth = Integer.valueOf(mDay[1]);
                                        intDay = Integer.valueOf("01");
                                    }
                                    SimpleDateFormat simpleFormat = new SimpleDateFormat("MM/yyyy");
                                    mResultString = simpleFormat.format(simpleFormat.parse(strDay));
                                }
                                else
                                {
                                    return null;
                                }
                            }
                            else
                            {
                                if(mDay[1].length() > 1)
                                {
                                    if(mDay[1].length() == 2)
                                    {
                                        strDay = mDay[0]  + "/" + "20" + mDay[1];
                                        intYear = Integer.valueOf("20" + mDay[1]);
                                        intMonth = Integer.valueOf(mDay[0]);
                                        intDay = Integer.valueOf("01");
                                    }
                                    else
                                    {
                                        strDay = mDay[0]  + "/" + mDay[1];
                                        intYear = Integer.valueOf(mDay[1]);
                                        intMonth = Integer.valueOf(mDay[0]);
                                        intDay = Integer.valueOf("01");
                                    }
                                    SimpleDateFormat simpleFormat = new SimpleDateFormat("MM/yyyy");
                                    mResultString = simpleFormat.format(simpleFormat.parse(strDay));
                                }
                                else
                                {
                                    return null;
                                }
                            }
                        }
                        else
                        {
                            return null;
                        }

                        break;
                    default:
                        return null;
                }
            }
            else
            {
                return null;
            }

            // Only year, month and day are set on a calendar taken from now. Formatting with
            // yyyyMMdd drops the time, and Calendar months are zero-based, hence the -1.
            Calendar calExpiry = Calendar.getInstance();
            calExpiry.set(intYear, intMonth - 1, intDay);
            
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");
            String strDate = simpleFormat.format(calExpiry.getTime());

            // Both strings are fixed-width yyyyMMdd, so comparing them as text orders them by
            // date. A date equal to the base date counts as true.
            if(strDate.compareTo(mBaseDate) < 0)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch(Exception e) { return null; }
    }
}
