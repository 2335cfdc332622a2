/*
 * Runs the app's single screen. On a first creation it copies the colour and stream settings from
 * resources into the session, connects the play button to the shared player, prepares the stream,
 * and opens the registration form or the profile. Which screen opens depends on whether a
 * COGNITO_USER map is stored. Fragments call the public helpers to set the title, show or hide the
 * progress bar and mini player, show modal messages, and swap fragments in R.id.container.
 * onResume restarts the player's service when the player has flagged that this is needed.
 */
package br.com.cyroto.rcappmundo.moradafm977;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.cyroto.rcappmundo.moradafm977.fragments.login.CadastroFragment;
import br.com.cyroto.rcappmundo.moradafm977.fragments.login.PerfilFragment;
import br.com.cyroto.rcappmundo.moradafm977.helpers.Sessao;
import br.com.cyroto.rcappmundo.moradafm977.player.PlayerStreaming;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivity extends Hilt_MainActivity {
    /**
     * Hilt fills this during super.onCreate, so nothing may read it before that call.
     */
    @Inject
    Sessao session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The settings that live in the session are copied into it when absent.
        String[] chaves = {"URL_STREAMING", "COR_PRIMARIA", "COR_TEXTO", "COR_TEXTO_BOTAO"};
        // Each resource is paired by index with chaves, so both arrays must keep the same length
        // and order. A stored value of "" counts as absent and is rewritten, e.g. COR_TEXTO saved
        // as "" is set again from R.string.cor_texto.
        int[] valores = {R.string.url_streaming, R.string.cor_primaria, R.string.cor_texto, R.string.cor_texto_botao};
        for (int i = 0; i < chaves.length; i++) {
            if (session.get(chaves[i]).isEmpty())
                session.set(chaves[i], getString(valores[i]));
        }

        Button playBtn = findViewById(R.id.btn_play);
        playBtn.setOnClickListener(view -> PlayerStreaming.INSTANCE.play());
        // 5 = playing, 6 = not playing; the other statuses are the player's states.
        PlayerStreaming.INSTANCE.playListener(status -> {
            if (status == 5 || status == 6)
                playBtn.setText(status == 5 ? "Pausar" : "Tocar");
        });

        // Skipped when the activity is recreated from saved state. The FragmentManager then
        // restores the shown fragment itself, and replacing it here would discard the restored
        // back stack.
        if (savedInstanceState == null) {
            // prepareStreaming must run before any play().
            PlayerStreaming.INSTANCE.prepareStreaming(getApplicationContext(), session);
            // getMap returns null only when nothing is stored under COGNITO_USER, so a stored map
            // opens the profile and no map opens the form.
            Fragment first = session.getMap("COGNITO_USER") == null ? new CadastroFragment() : new PerfilFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, first).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the start, so a second onResume does not start the service
        // again.
        if (PlayerStreaming.INSTANCE.getNeedsToRestartService()) {
            PlayerStreaming.INSTANCE.setNeedsToRestartService(false);
            PlayerStreaming.INSTANCE.startService(this);
        }
    }

    public void showMiniPlayer(boolean show) {
        findViewById(R.id.mini_player).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitulo(String titulo) {
        setTitle(titulo);
    }

    public void showProgress() {
        findViewById(R.id.progresso).setVisibility(View.VISIBLE);
    }

    public void stopProgress() {
        findViewById(R.id.progresso).setVisibility(View.GONE);
    }

    public void showModal(String mensagem) {
        showModal(mensagem, null);
    }

    /**
     * Shows the message with an OK button, which runs aoConfirmar when there is one.
     */
    public void showModal(String mensagem, Runnable aoConfirmar) {
        new AlertDialog.Builder(this)
                .setMessage(mensagem)
                .setPositiveButton("OK", (dialog, which) -> {
                    if (aoConfirmar != null)
                        aoConfirmar.run();
                })
                .show();
    }

    /**
     * The tag is also the back-stack name, so Back returns to the previous fragment and
     * findFragmentByTag can find this one.
     */
    public void managerFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    public void backToFirstFragment() {
        // A null name with INCLUSIVE pops every entry. That leaves only the fragment that onCreate
        // added without a back-stack entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
