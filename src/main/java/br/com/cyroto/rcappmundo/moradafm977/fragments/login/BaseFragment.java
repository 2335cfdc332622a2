/*
 * Base for the app's fragments. Subclasses build their view in setFragmentView, which onCreateView
 * only forwards to, and they reach the hosting MainActivity's helpers through getParent.
 */
package br.com.cyroto.rcappmundo.moradafm977.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.cyroto.rcappmundo.moradafm977.MainActivity;

public abstract class BaseFragment extends Fragment {
    public abstract View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setFragmentView(inflater, container, savedInstanceState);
    }

    public MainActivity getParent() {
        // Throws when the fragment is not attached, and the cast fails under any host other than
        // MainActivity.
        return (MainActivity) requireActivity();
    }
}
