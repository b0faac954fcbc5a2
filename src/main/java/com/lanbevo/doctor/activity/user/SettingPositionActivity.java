/*
 * Lets the user choose a new position. onCreate requests the position list, and onLoadFinish
 * removes the user's current position and fills a GridView with the rest. Tapping an item records
 * its id and name and opens a confirm dialog. When the dialog calls text, UserSettingTask submits
 * the id, and onLoadOnlineFinish stores the name and closes the screen with RESULT_OK.
 */
package com.lanbevo.doctor.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.adapter.ListItemPositionAdapter;
import com.lanbevo.doctor.activity.user.model.ListItemPosition;
import com.lanbevo.doctor.activity.user.task.UserSettingTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.dialog.EditDialog;
import com.lanbevo.doctor.utils.StringUtil;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

/**
 * 选择职位界面
 */
public class SettingPositionActivity extends
        BaseLoadingActivity<ArrayList<ListItemPosition>> implements
        EditDialog.OnDialogEditListener {


    @Bind(R.id.gv_poisition) GridView gv_poisition;

    /**
     * Set when an item is tapped and read at submit and on success. Icepick keeps both across
     * recreation, so the success step still has the name.
     */
    @State String positonName;
    @State long id;

    private EditDialog editDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_info_poisition);
        ButterKnife.bind(this);
        new HeaderView(this).setTitle(R.string.user_info_position_title);
        initUI();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        // Requests api D001013 and parses its "list" array into ListItemPosition objects, which
        // arrive in onLoadFinish.
        new RequestPagerBuilder(this)
                .api("D001013")
                .setParse("list", ListItemPosition.class)
                .all()
                .requestIndex();
    }

    /**
     * 显示职位列表，点击职位后弹出修改确认框
     */
    @Override
    public void onLoadFinish(final ArrayList<ListItemPosition> positions) {
        //加载完成后删除用户自己的职位对象
        for (int i = 0; i < positions.size(); i++) {
            // Compares each entry's id with the user's stored grade_price_id, converted by
            // StringUtil.tL, and removes the match. The grid then does not offer the position the
            // user already holds.
            if (positions.get(i).id == StringUtil.tL(UserUtils
                    .getGrade_price_id())) {
                positions.remove(i);
            }
        }

        ListItemPositionAdapter adapter = new ListItemPositionAdapter(this,
                positions);
        gv_poisition.setAdapter(adapter);
        //添加GridView  item点击事件监听事件
        gv_poisition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // The activity's id field needs the class qualifier because the listener's id
                // parameter hides it. position indexes the filtered list that the adapter shows.
                SettingPositionActivity.this.id = positions.get(position).id;
                positonName = positions.get(position).position ;
                showEditDialog();
            }

        });
    }

    public void showEditDialog() {
        // The dialog is built once and reused, so later taps only show it again.
        if (editDialog == null) {
            editDialog = new EditDialog(this);
            editDialog.setTitle(R.string.dialog_title);
            editDialog.setDialogEditListener(this);
            editDialog.setMessage(R.string.user_info_position_update);
        }
        editDialog.show();
    }

    /**
     * 调用提交接口修改资料
     */
    @Override
    public void text(EditDialog dialog, String text) {
        // Sends the id from the last tap; the text passed in is not used.
        new UserSettingTask(this, this).setPosition(id).requestIndex();
    }

    /**
     * 提交成功的回调
     */
    public void onLoadOnlineFinish(String result) {
        // Stores positonName from the last tap, not a value from the reply, under "grade_name". It
        // then signals RESULT_OK to the caller.
        AppConfig.getInstance(this).storeEncrypt("grade_name", positonName);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean valid(String text) {
        return false;
    }
}
