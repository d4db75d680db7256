/*
 * Turns each HistoryItem into a list row, either inflated from the layout id passed to the
 * constructor or reused from the recycled row the list hands back. The layout must hold lblValue
 * and lblResult text views.
 */
package com.prilalor.ocrexpirydatecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Fills a row of the given layout with a HistoryItem's read value and its OK/NG result.
 */
public class HistoryItemAdapter extends ArrayAdapter<HistoryItem> {
    public MainActivity mActivity;
    private int ViewResourceId = 0;
    private LayoutInflater layoutInflater_;
    //コンストラクタ
    public HistoryItemAdapter(Context context, int ViewResourceId, List<HistoryItem> items) {
        super(context, ViewResourceId, items);
        this.ViewResourceId = ViewResourceId;
        layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertViewは使い回し出来る可能性があるので出来る場合は使う
        View view;
        HistoryItem item = getItem(position);
        if (convertView != null) {
            view = convertView;
        } else {
            // Inflated without a parent, so the ListView attaches and sizes the row itself.
            view = layoutInflater_.inflate(this.ViewResourceId, null);
        }
        // 読取値と判定結果を設定する（OKは緑、NGは赤）
        ((TextView)view.findViewById(R.id.lblValue)).setText(item.mstrValue);
        TextView lblResult = view.findViewById(R.id.lblResult);
        lblResult.setText(item.mstrResult);
        // Only the exact text "OK" gets the OK colour; any other result, including lowercase "ok",
        // gets the NG colour, and a null result would throw here.
        lblResult.setBackgroundResource(item.mstrResult.equals("OK") ? R.color.colorCheckOK : R.color.colorCheckNG);
        return view;
    }
}
