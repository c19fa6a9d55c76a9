/*
 * Lets the user pick one entry of items on a wheel and returns it to the caller. initWidget gives
 * the wheel an adapter that reads the array on every call. A subclass that assigns items before
 * calling super.initWidget therefore changes what the wheel shows. Confirm maps the wheel's
 * current index back into items and passes that text to choose, which subclasses override to
 * change the extra and the result code.
 */
package com.dortador.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortador.R;
import com.dortador.base.BaseActivity;
import com.dortador.utils.Constants;
import com.dortador.view.wheel.WheelAdapter;
import com.dortador.view.wheel.WheelView;

/**
 * The plate's province: a wheel of the abbreviations; confirm returns the chosen one as
 * "Province" under Constants.resultCode4.
 */
public class ChangeProvinceActivity extends BaseActivity {

    protected TextView title;
    private ImageView back;
    private WheelView wheel;
    private Button commit;
    /**
     * Protected and not final so a subclass can replace it before initWidget; every entry is one
     * character, which matches getMaximumLength returning 1.
     */
    protected String[] items = "京 津 沪 渝 冀 豫 云 辽 黑 湘 皖 鲁 新 苏 浙 赣 鄂 桂 甘 晋 蒙 陕 吉 闽 贵 粤 青 藏 川 宁 琼".split(" ");

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_change_province);
        title = (TextView) findViewById(R.id.title);
        title.setText("选择省份");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        wheel = (WheelView) findViewById(R.id.wheel);
        wheel.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return items.length;
            }

            @Override
            public String getItem(int index) {
                return items[index];
            }

            @Override
            public int getMaximumLength() {
                return 1;
            }
        });
        wheel.setVisibleItems(5);
        // Starts at the first entry, so confirming without scrolling returns items[0].
        wheel.setCurrentItem(0);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                choose(items[wheel.getCurrentItem()]);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    protected void choose(String text) {
        Intent intent = new Intent();
        intent.putExtra("Province", text);
        setResult(Constants.resultCode4, intent);
        finish();
    }
}
