/*
 * Gives fragments a two-step start: onCreateView inflates getLayoutId without attaching it to the
 * container, and only once the view exists does onViewCreated call initKotlinWidget, so subclasses
 * can reach their views there.
 */
package com.cyvirel.camera.photo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(), then lets the subclass reach its views in initKotlinWidget().
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false for attachToRoot, because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initKotlinWidget();
    }

    protected abstract int getLayoutId();

    protected abstract void initKotlinWidget();
}
