/*
 * Keeps youkeInfoBeanList as the single source of truth. onCreate loads it from the JSON in
 * SPUtils, showList rebuilds the row texts and check marks from it, item clicks copy the
 * ListView's check state back into the matching bean, and the add button appends a visitor and
 * redraws. Only the confirm button writes the whole list, check flags included, back to USER_INFO;
 * leaving any other way drops both the added visitors and the check changes.
 */
package com.example.takeabath.NewActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.takeabath.Bean.YoukeInfoBean;
import com.example.takeabath.R;
import com.example.takeabath.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择游客: lists the visitors stored under USER_INFO with a check box each, adds one from name,
 * phone and ID number, and on 确定 stores the list back and returns.
 */
public class SelectYouKeActivity extends AppCompatActivity {
    /**
     * Starts empty, so a missing or empty USER_INFO leaves an empty list; a stored value replaces
     * it with the parsed list.
     */
    private List<YoukeInfoBean> youkeInfoBeanList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lv_youke;
    private EditText et_name, et_phone, et_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_you_ke);
        lv_youke = findViewById(R.id.lv_youke);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_num = findViewById(R.id.et_num);

        // The confirm handler stores a String under the same key, so the cast matches what this
        // screen writes.
        String json = (String) SPUtils.get("USER_INFO", "");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken keeps List<YoukeInfoBean> at runtime, so Gson builds
            // YoukeInfoBean objects rather than maps.
            youkeInfoBeanList = new Gson().fromJson(json, new TypeToken<List<YoukeInfoBean>>() {
            }.getType());
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        lv_youke.setAdapter(adapter);
        // The choice mode must be set before showList runs; otherwise setItemChecked there has no
        // effect and the stored ticks do not show.
        lv_youke.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        showList();

        lv_youke.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time onItemClick runs, the ListView has already toggled the row, so
                // isItemChecked returns the new state. Row positions equal list indexes because
                // showList adds rows in list order.
                youkeInfoBeanList.get(position).setCheck(lv_youke.isItemChecked(position));
            }
        });

        findViewById(R.id.bt_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new visitor starts unchecked. showList then re-adds every row and restores
                // each check mark from its bean, so earlier ticks survive the redraw.
                youkeInfoBeanList.add(new YoukeInfoBean(et_name.getText().toString(),
                        et_phone.getText().toString(), et_num.getText().toString()));
                et_name.setText("");
                et_phone.setText("");
                et_num.setText("");
                showList();
            }
        });

        findViewById(R.id.bt_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves every visitor with its check flag. RESULT_OK carries no data Intent, so
                // the caller must reread USER_INFO to see the choice.
                SPUtils.put("USER_INFO", new Gson().toJson(youkeInfoBeanList));
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without saving or calling setResult, so the caller gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Clears and refills the adapter; row i shows "name  phone  num" for bean i and is checked
     * exactly when that bean's check is true.
     */
    private void showList() {
        adapter.clear();
        for (int i = 0; i < youkeInfoBeanList.size(); i++) {
            YoukeInfoBean bean = youkeInfoBeanList.get(i);
            adapter.add(bean.getName() + "  " + bean.getPhone() + "  " + bean.getNum());
            lv_youke.setItemChecked(i, bean.isCheck());
        }
    }
}
