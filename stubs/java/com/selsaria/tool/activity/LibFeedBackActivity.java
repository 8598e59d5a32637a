/* Stand-in for the maker's library class LibFeedBackActivity (not the real library): a feedback form that sends nothing. */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selsaria.tool.util.LibUIHelper;

public class LibFeedBackActivity extends AppCompatActivity {
    public static void lunch(Activity activity) {
        activity.startActivity(new Intent(activity, LibFeedBackActivity.class));
    }

    /** A padded vertical form: an EditText (child 0) above a Button (child 1). */
    static LinearLayout form(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new EditText(context));
        root.addView(new Button(context));
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        LinearLayout root = form(this);
        EditText input = (EditText) root.getChildAt(0);
        input.setHint("请输入您的意见或建议");
        input.setMinLines(5);
        Button submit = (Button) root.getChildAt(1);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            if (input.getText().toString().trim().isEmpty()) {
                LibUIHelper.showToast("请输入反馈内容");
            } else {
                LibUIHelper.showToast("感谢您的反馈");
                finish();
            }
        });
        setContentView(root);
    }
}
