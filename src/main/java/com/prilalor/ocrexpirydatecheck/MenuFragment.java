/*
 * Shows the main menu as a list of four entries and sends each tap to the activity: date check,
 * settings, app info and exit. It keeps a reference to MainActivity and works through that
 * activity's public fields. The adapter is made empty in onViewCreated and filled in onResume, so
 * the item positions 0 to 3 handled in the click listener follow the order of the add calls in
 * mdlDrawStep. Each tap sets mbooStop, and the path that the tap starts must clear it again: a
 * screen change, closing the dialog, or the permission callback.
 */
package com.prilalor.ocrexpirydatecheck;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class MenuFragment extends Fragment {
    private MainActivity mParent;
    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MainActivityのアドレス
        mParent = (MainActivity)getActivity();
        // Registering this fragment as the current one lets the activity reach it through
        // mFragment.
        mParent.mFragment = this;


        // メニューアイテムを生成する（アイコンとテキスト）
        final ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        // アダプタの設定
        mParent.mMenuItemAdapter = new MenuItemAdapter(mParent, R.layout.row_menu_list, items);
        // Looked up through the activity rather than this fragment's view, which works because the
        // fragment's layout is already attached to the activity's container by this point.
        ListView listView = mParent.findViewById(R.id.lstMenu);
        listView.setAdapter(mParent.mMenuItemAdapter);
        // メニューアイテムには、onClickListenerを設定する。
        ((ListView)mParent.findViewById(R.id.lstMenu)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
                // multi-reentrance対策
                if( mParent.mbooStop ) return;
                mParent.mbooStop = true;
                switch( position ){
                    case 0:
                        // 権限が許可されている場合はなにもせず、されていない場合はリクエストする
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Below API 23 permissions are granted at install time, so the check
                            // is skipped and the input screen opens directly.
                            if (ContextCompat.checkSelfPermission(mParent.getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // カメラ権限をリクエストする
                                mParent.mRequestCount += 1;
                                mParent.mRequestWhat = 1;
                                mParent.mRequestPermissionLauncher.launch(Manifest.permission.CAMERA);
                                // Leaves mbooStop set, so the menu ignores taps until the
                                // permission callback in MainActivity clears it or moves on to
                                // step 101.
                                return;
                            }
                        }
                        mParent.mintStep = 101; // 参照画面
                        mParent.mdlDrawStep();
                        break;
                    case 1:
                        mParent.mintStep = 201; // 設定画面
                        mParent.mdlDrawStep();
                        break;
                    case 2:
                        // カスタムダイアログを作成する
                        LayoutInflater inflater = LayoutInflater.from(mParent);
                        // Inflated without a parent, because AlertDialog attaches the view itself
                        // through setView.
                        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialog_info, null);
                        ((TextView)layout.findViewById(R.id.lblTitle)).setText(R.string.title_application_info);
                        ((TextView)layout.findViewById(R.id.lblMessage)).setText(R.string.text_application_info);
                        AlertDialog.Builder dlgSetTitle = new AlertDialog.Builder(mParent);
                        dlgSetTitle.setView(layout);
                        // OKを押すか、キャンセルボタン（画面外をタッチ）で画面を閉じる
                        dlgSetTitle.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface arg0) {
                                mParent.mbooStop = false;
                            }
                        });
                        dlgSetTitle.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mParent.mbooStop = false;
                            }
                        });
                        dlgSetTitle.show();
                        break;
                    // Position 3, the exit entry, is the only other item that mdlDrawStep adds, so
                    // it ends up here and closes the activity.
                    default:
                        mParent.finish();
                        break;
                }
            }
        });

    }

    public void onResume(){
        super.onResume();
        if( mParent!=null ){
            // onViewCreated runs before onResume and sets mParent, so the list is rebuilt each
            // time the menu comes back into view.
            mdlDrawStep();
        }
    }

    public void onPause(){
        super.onPause();
    }

    // stepが変化したときに、画面を変更する為のメソッド
    public void mdlDrawStep(){

        // アイテムの追加
        mParent.mMenuItemAdapter.clear();
        mParent.mMenuItemAdapter.add(new MenuItem(R.drawable.baseline_system_security_update_good_24, getString(R.string.title_date_check)));
        mParent.mMenuItemAdapter.add(new MenuItem(R.drawable.baseline_settings_applications_24, getString(R.string.title_setting)));
        mParent.mMenuItemAdapter.add(new MenuItem(R.drawable.baseline_info_24, getString(R.string.title_application_info)));
        mParent.mMenuItemAdapter.add(new MenuItem(R.drawable.baseline_exit_to_app_24, getString(R.string.title_exit)));

    }

}
