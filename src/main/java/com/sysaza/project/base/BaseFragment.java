package com.sysaza.project.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates the fragment's layout and lets the subclass find its views in it.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFgLayoutId(), container, false);
        initFgBaseView(view);
        return view;
    }

    protected abstract void initFgBaseView(View view);

    public abstract int getFgLayoutId();
}
