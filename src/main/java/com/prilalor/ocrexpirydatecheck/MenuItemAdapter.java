/*
 * Binds MenuItem objects to rows built from the layout resource passed to the constructor, setting
 * an icon and a text on each row. Recycled row views are reused where the ListView offers them,
 * and otherwise a new row is inflated.
 */
package com.prilalor.ocrexpirydatecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MenuItemAdapter extends ArrayAdapter<MenuItem> {
    public MainActivity mActivity;
    private int ViewResourceId = 0;
    private LayoutInflater layoutInflater_;
    //コンストラクタ
    public MenuItemAdapter(Context context, int ViewResourceId, List<MenuItem> items) {
        super(context, ViewResourceId, items);
        this.ViewResourceId = ViewResourceId;
        layoutInflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertViewは使い回し出来る可能性があるので出来る場合は使う
        View view;
        MenuItem item = getItem(position);
        // 指定したレイアウトを読み込む。
        if (convertView != null) {
            view = convertView;
        } else {
            view = layoutInflater_.inflate(this.ViewResourceId, null);
        }
        // アイコンを抽出し、アイコンIDが設定されている場合は、表示する。
        ImageView imageView = view.findViewById(R.id.imgFunc);
        // A null icon hides the image but keeps its space, so the text stays lined up with rows
        // that do have an icon.
        if( item.mintIcon!=null ){
            imageView.setImageResource(item.mintIcon);
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.INVISIBLE);
        }
        // 機能名を設定する
        TextView lblFuncName = view.findViewById(R.id.lblFuncName);
        lblFuncName.setText(item.mstrFuncName);
        return view;
    }
}
