/*
 * Shows the stored listener. When edit is tapped, it fetches the full record off the main thread
 * before opening CadastroFragment. The session map holds only name, email, phone and userId, so
 * the form needs the API's Listener to fill every field. The flag and the record go to the form in
 * its arguments under editar_cadastro and OBJETO_LISTENER.
 */
package br.com.cyroto.rcappmundo.moradafm977.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cyroto.rcappmundo.moradafm977.R;
import br.com.cyroto.rcappmundo.moradafm977.helpers.Sessao;
import br.com.cyroto.rcappmundo.moradafm977.service.AccessPlayClient;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

/**
 * The listener's profile: shows the COGNITO_USER map and opens the registration form in edit mode.
 */
@AndroidEntryPoint(BaseFragment.class)
public class PerfilFragment extends Hilt_PerfilFragment {
    @Inject
    Sessao session;
    @Inject
    AccessPlayClient accessPlayClient;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfil, container, false);
        getParent().setTitulo("Perfil");
        // Requires COGNITO_USER to be stored, which MainActivity checks before it picks this
        // fragment; without it getMap returns null.
        Map<String, String> user = session.getMap("COGNITO_USER");
        ((TextView) view.findViewById(R.id.txt_perfil)).setText(user.get("name") + "\n" + user.get("email") + "\n" + user.get("phone"));
        view.findViewById(R.id.btn_editar).setOnClickListener(v -> editarCadastro(user.get("userId")));
        return view;
    }

    /**
     * Reads the listener back from the API and opens the form in edit mode with it.
     */
    private void editarCadastro(String userId) {
        getParent().showProgress();
        // listenersGet does blocking HTTP, so fromCallable runs it on the io scheduler. The result
        // arrives on the main thread, where views and fragment transactions may be touched. An
        // IOException it throws goes to the error callback.
        Observable.fromCallable(() -> accessPlayClient.listenersGet(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener -> {
                    // Nothing is shown once the user has left the screen.
                    if (!isAdded())
                        return;
                    getParent().stopProgress();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("editar_cadastro", true);
                    // Listener is Serializable, so the whole record, including its Address, fits
                    // in the Bundle under the key that the form reads.
                    bundle.putSerializable("OBJETO_LISTENER", listener);
                    CadastroFragment fragment = new CadastroFragment();
                    fragment.setArguments(bundle);
                    // The form is pushed on the back stack under the tag that the tests look up,
                    // so Back from the form returns to this profile.
                    getParent().managerFragment(fragment, "FRAGMENT_CADASTRO");
                }, e -> {
                    if (!isAdded())
                        return;
                    getParent().stopProgress();
                    Toast.makeText(getContext(), getString(R.string.erro_servidor), Toast.LENGTH_LONG).show();
                });
    }
}
