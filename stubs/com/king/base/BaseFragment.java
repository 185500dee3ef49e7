// Stand-in for KingBase's com.king.base.BaseFragment (library not served), under the obfuscated
// names the app calls: a() = layout id, e()/f()/g() = initUI/initData/addListeners, a(int) = findView,
// a(CharSequence) = toast, a(int, listener) = setOnClickListener, b(Class) = startActivity.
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
        return inflater.inflate(a(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        e();
        f();
        g();
    }

    /** layout id */
    public abstract int a();

    /** initUI */
    public abstract void e();

    /** initData */
    public abstract void f();

    /** addListeners */
    public abstract void g();

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int id) {
        return (T) getView().findViewById(id);
    }

    public void a(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void a(int id, View.OnClickListener listener) {
        getView().findViewById(id).setOnClickListener(listener);
    }

    public void b(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
