// Stand-in for KingBase's com.king.base.BaseFragment (library not served): inflates getLayoutId(), runs initUI,
// initData and addListeners once its view exists, and gives findView, showToast, setOnClickListener and
// startActivity(Class).
package com.king.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initData();
        addListeners();
    }

    public abstract int getLayoutId();

    public abstract void initUI();

    public abstract void initData();

    public abstract void addListeners();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    public void showToast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView().findViewById(id).setOnClickListener(listener);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
