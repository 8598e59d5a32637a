/* Stand-in for the maker's library screens (not the real library): the title and one plain line saying which screen it is. */
package com.selsaria.tool.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class LibTextActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title());
        TextView tv = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(title() + "页面（替身）");
        setContentView(tv);
    }

    protected abstract String title();
}
