/*
 * Reuses the province wheel for letters. items is replaced before super.initWidget, so the wheel
 * adapter reads the letters, and choose sends the result under its own key and code.
 */
package com.dortador.activity;

import android.content.Intent;

import com.dortador.utils.Constants;

/**
 * The plate's letter: the province wheel over A-Z; confirm returns the chosen one as "ZM" under
 * Constants.resultCode5.
 */
public class ProvinceZMActivity extends ChangeProvinceActivity {

    @Override
    public void initWidget() {
        items = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z".split(" ");
        super.initWidget();
        title.setText("选择字母");
    }

    @Override
    protected void choose(String text) {
        Intent intent = new Intent();
        intent.putExtra("ZM", text);
        setResult(Constants.resultCode5, intent);
        finish();
    }
}
