package com.sysaza.project.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.sysaza.project.R;

/**
 * Every screen: sets the layout, then lets the subclass find its views and load its data. A
 * layout that includes the toolbar gets its title and the optional right title from here.
 */
public abstract class BaseActivity extends FragmentActivity {
    private TextView titleView;
    private TextView rightTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        titleView = findViewById(R.id.toolbar_title);
        rightTitleView = findViewById(R.id.toolbar_right);
        initEventAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    public void setTitle(String title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setRightTitle(String title) {
        rightTitleView.setText(title);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }

    public void setRightTitleColor(int colorRes) {
        rightTitleView.setTextColor(getResources().getColor(colorRes));
    }

    protected void onRightClick() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
