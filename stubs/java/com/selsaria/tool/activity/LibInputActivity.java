/* Stand-in for the maker's library class LibInputActivity (not the real library): a one-line input screen. */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Returns the typed text as extra "new_value" with RESULT_OK. */
public class LibInputActivity extends AppCompatActivity {
    public static void lunch(Activity activity, String title, String hint, String value, int requestCode,
                             int maxLength, boolean unused1, boolean unused2) {
        Intent it = new Intent(activity, LibInputActivity.class);
        it.putExtra("title", title);
        it.putExtra("hint", hint);
        it.putExtra("value", value);
        it.putExtra("max", maxLength);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        setTitle(it.getStringExtra("title"));
        LinearLayout root = LibFeedBackActivity.form(this);
        EditText input = (EditText) root.getChildAt(0);
        input.setSingleLine(true);
        input.setHint(it.getStringExtra("hint"));
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(it.getIntExtra("max", 20))});
        String value = it.getStringExtra("value");
        input.setText(value == null ? "" : value);
        input.setSelection(input.getText().length());
        Button ok = (Button) root.getChildAt(1);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("new_value", input.getText().toString()));
            finish();
        });
        setContentView(root);
    }
}
