/*
 * Settings screen that copies the hosting MainActivity's check settings into its radio buttons and
 * number fields when the view is created, and writes them back in onPause. The mapping is mCType 0
 * to rbCTypeYMD and any other value to rbCTypeYM, mCTypeYMD_Type 0, 1 and 2 to rbYMD, rbDMY and
 * rbMDY, and mCTypeYM_Type 0 and 1 to rbYM and rbMY. onPause reverses this mapping, and the two
 * number fields go back to mCTypeYMD_Value and mCTypeYM_Value. The fragment also registers itself
 * in the activity's mFragment field, and the cast means it must be hosted by MainActivity.
 */
package com.prilalor.ocrexpirydatecheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingFragment extends Fragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment SettingFragment.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        // Both parameters are ignored and no arguments bundle is set.
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    private MainActivity mParent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.mParent = (MainActivity) this.getActivity();
        this.mParent.mFragment = this;

        RadioButton objRadio = null;
        // Only 0 selects the year-month-day check type; any other stored value checks the
        // year-month button.
        if (this.mParent.mCType == 0) {
            objRadio = view.findViewById(R.id.rbCTypeYMD);
        } else {
            objRadio = view.findViewById(R.id.rbCTypeYM);
        }
        objRadio.setChecked(true);
        switch (this.mParent.mCTypeYMD_Type) {
            case 0:
                objRadio = view.findViewById(R.id.rbYMD);
                break;
            case 1:
                objRadio = view.findViewById(R.id.rbDMY);
                break;
            case 2:
                objRadio = view.findViewById(R.id.rbMDY);
                break;
            default:
        }
        objRadio.setChecked(true);
        switch (this.mParent.mCTypeYM_Type) {
            case 0:
                objRadio = view.findViewById(R.id.rbYM);
                break;
            case 1:
                objRadio = view.findViewById(R.id.rbMY);
                break;
            default:
        }
        // Numbers are written as decimal text, so 30 shows as "30".
        objRadio.setChecked(true);
        ((EditText)view.findViewById(R.id.txtCTypeYMD)).setText(String.valueOf(this.mParent.mCTypeYMD_Value));
        ((EditText)view.findViewById(R.id.txtCTypeYM)).setText(String.valueOf(this.mParent.mCTypeYM_Value));
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Widgets are read through the activity's view hierarchy, so they must still be attached when
     * onPause runs, and the values are stored before super.onPause.
     */
    @Override
    public void onPause(){
        if (((RadioButton)this.mParent.findViewById(R.id.rbCTypeYMD)).isChecked()) {
            this.mParent.mCType = 0;
        } else {
            this.mParent.mCType = 1;
        }
        // A date order other than YMD or DMY, including none checked, is stored as 2.
        if (((RadioButton)this.mParent.findViewById(R.id.rbYMD)).isChecked()) {
            this.mParent.mCTypeYMD_Type = 0;
        }
        else if(((RadioButton)this.mParent.findViewById(R.id.rbDMY)).isChecked())
        {
            this.mParent.mCTypeYMD_Type = 1;
        }
        else
        {
            this.mParent.mCTypeYMD_Type = 2;
        }
        // Any state other than rbYM checked, including none checked, is stored as 1.
        if (((RadioButton)this.mParent.findViewById(R.id.rbYM)).isChecked()) {
            this.mParent.mCTypeYM_Type = 0;
        }
        else
        {
            this.mParent.mCTypeYM_Type = 1;
        }
        EditText objEditText = this.mParent.findViewById(R.id.txtCTypeYMD);
        try
        {
            // Text that is not a whole number, such as an empty field or "abc", makes
            // Integer.valueOf throw and is stored as 0, while "12" is stored as 12.
            this.mParent.mCTypeYMD_Value = Integer.valueOf(objEditText.getText().toString());
        }
        catch(Exception ex)
        {
            this.mParent.mCTypeYMD_Value = 0;
        }
        objEditText = this.mParent.findViewById(R.id.txtCTypeYM);
        try
        {
            this.mParent.mCTypeYM_Value = Integer.valueOf(objEditText.getText().toString());
        }
        catch(Exception ex)
        {
            this.mParent.mCTypeYM_Value = 0;
        }
        super.onPause();
    }
}
