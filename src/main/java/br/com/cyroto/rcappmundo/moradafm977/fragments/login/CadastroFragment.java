/*
 * Shows a form that either registers a new listener or edits an existing one, depending on the
 * fragment arguments. Sixteen text fields are held in two parallel arrays indexed by the int_*
 * fields, and the save button validates them before acting. A new registration first signs the
 * user up in a Cognito user pool with email, password and phone. On success it sends the full form
 * to accessPlayClient.listenersPut. An edit skips Cognito and sends the form to listenersPost.
 * When the server call completes, a summary of the user is written to the session under
 * COGNITO_USER, and edit mode requires that entry to exist.
 */
package br.com.cyroto.rcappmundo.moradafm977.fragments.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import br.com.cyroto.rcappmundo.moradafm977.R;
import br.com.cyroto.rcappmundo.moradafm977.helpers.ColorsUtils;
import br.com.cyroto.rcappmundo.moradafm977.helpers.Sessao;
import br.com.cyroto.rcappmundo.moradafm977.helpers.Utils;
import br.com.cyroto.rcappmundo.moradafm977.models.CognitoSettings;
import br.com.cyroto.rcappmundo.moradafm977.models.Empty;
import br.com.cyroto.rcappmundo.moradafm977.models.listener.Address;
import br.com.cyroto.rcappmundo.moradafm977.models.listener.Listener;
import br.com.cyroto.rcappmundo.moradafm977.service.AccessPlayClient;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hilt injects session and accessPlayClient when the fragment attaches, so both are set before
 * setFragmentView runs; BaseFragment is the real superclass behind Hilt_CadastroFragment.
 */
@AndroidEntryPoint(BaseFragment.class)
public class CadastroFragment extends Hilt_CadastroFragment {
    private static String TAG = CadastroFragment.class.getName();
    /**
     * Package-private rather than private so the members injector in this package can assign it;
     * it is passed to every ColorsUtils call and holds the COGNITO_USER map.
     */
    @Inject
    Sessao session;
    @Inject
    AccessPlayClient accessPlayClient;
    /**
     * Set in onAttach to the host the fragment was attached to, and used for toasts, the
     * connectivity check and the Cognito settings.
     */
    private Context context;
    private Button salvarBtn;
    private Spinner generoSpin;
    /**
     * Parallel to layList: the same index gives a field and its layout, in the order listed in
     * initViews.
     */
    private TextInputEditText[] editList;
    private TextInputLayout[] layList;
    /**
     * Supplies the numeric country code that is put after a '+' in front of the phone number.
     */
    private CountryCodePicker codePicker;
    /**
     * True only when the arguments carried editar_cadastro and a listener; it must be set before
     * initViews, which hides the password fields and locks the email in that mode.
     */
    private Boolean isEditar = false;
    // VARIAVEIS *************
    private Integer int_email = 0;
    private Integer int_nome = 1;
    private Integer int_sobrenome = 2;
    private Integer int_telefone = 3;
    private Integer int_nascimento = 4;
    private Integer int_cep = 5;
    private Integer int_endereco = 6;
    private Integer int_numero = 7;
    private Integer int_cidade = 8;
    private Integer int_estado = 9;
    private Integer int_bairro = 10;
    private Integer int_complemento = 11;
    private Integer int_profissao = 12;
    private Integer int_cpf = 13;
    private Integer int_senha = 14;
    private Integer int_senha_confirma = 15;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParent().showMiniPlayer(true);
    }

    /**
     * Builds the view, decides the mode, wires the fields, then fills them in edit mode; the order
     * matters because initViews reads isEditar and setData needs the arrays, masks and picker
     * already in place.
     */
    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_cadastro, container, false);

        Listener listener = new Listener();
        Bundle bundle = getArguments();
        // All three conditions are needed for edit mode; otherwise isEditar stays false and the
        // form opens for a new registration.
        if (bundle != null && bundle.getBoolean("editar_cadastro") && bundle.getSerializable("OBJETO_LISTENER") != null) {
            listener = (Listener) bundle.getSerializable("OBJETO_LISTENER");
            isEditar = true;
        }

        initViews(view);
        changeColors();
        setMasks();
        performActions();

        getParent().setTitulo(getString(R.string.cadastro));
        if (isEditar) {
            // Editing needs a signed-in session; without the COGNITO_USER map the fragment
            // navigates back instead of filling the form.
            if (session.getMap("COGNITO_USER") == null) {
                getParent().backToFirstFragment();
            } else {
                setData(listener);
                getParent().setTitulo("Editar cadastro");
            }
        }

        return view;
    }

    /**
     * Save handler: it checks connectivity, then validates the fields, and only when no field is
     * flagged it calls fazCadastroCognito for a new account or editaListener with the current
     * email when editing.
     */
    private void performActions() {
        salvarBtn.setOnClickListener(view -> {
            // Without a connection the click returns before any validation or request.
            if (!Utils.internetIsConnected(context))
                return;

            // Entries start as null and only checked fields receive true or false; nulls never
            // match contains(true), so unchecked fields cannot block saving.
            Boolean[] boolList = new Boolean[editList.length];
            // Stops before the last two indices, the password fields, which are checked separately
            // below and only for a new registration.
            for (int i = 0; i < editList.length - 2; i++) {
                TextInputEditText editText = editList[i];
                // Only email, nome, sobrenome and telefone (0–3) must be non-empty.
                if (isRequired(i)) {
                    if (Utils.isEmpty(editText)) {
                        layList[i].setError("Campo obrigatório");
                        boolList[i] = true; // Error
                        // One toast is shown for each empty required field, so several empty
                        // fields stack several toasts.
                        Toast.makeText(context, "Campo obrigatório não preenchido, verifique seus dados.", Toast.LENGTH_LONG).show();
                    } else {
                        layList[i].setError(null);
                        boolList[i] = false;
                    }
                }
            }

            // Net effect of the three checks: a new registration passes only when both passwords
            // are equal and at least six characters long. Equal strings have the same length, so a
            // short matching pair stays flagged on the password field. A mismatch always flags the
            // confirmation, even though that branch resets the password flag.
            if (!isEditar) {
                if (editList[int_senha].getText().toString().length() < 6) {
                    layList[int_senha].setError("A senha deve ter no mínimo 6 dígitos");
                    Toast.makeText(context, "Campo obrigatório não preenchido, verifique seus dados.", Toast.LENGTH_LONG).show();
                    boolList[int_senha] = true; // Error
                }
                if (editList[int_senha_confirma].getText().toString().length() < 6) {
                    layList[int_senha_confirma].setError("A senha deve ter no mínimo 6 dígitos");
                    Toast.makeText(context, "Campo obrigatório não preenchido, verifique seus dados.", Toast.LENGTH_LONG).show();
                    boolList[int_senha_confirma] = true; // Error
                }
                if (!editList[int_senha_confirma].getText().toString().equals(editList[int_senha].getText().toString())) {
                    layList[int_senha_confirma].setError("A confirmação da senha não corresponde");
                    Toast.makeText(context, "Campo obrigatório não preenchido, verifique seus dados.", Toast.LENGTH_LONG).show();
                    boolList[int_senha_confirma] = true; // Error
                    layList[int_senha].setError(null);
                    boolList[int_senha] = false;
                } else {
                    layList[int_senha_confirma].setError(null);
                    boolList[int_senha_confirma] = false;
                }
            }

            if (!Arrays.asList(boolList).contains(true)) { // Sem nenhum erro
                if (!isEditar) {
                    fazCadastroCognito();
                } else {
                    editaListener(editList[int_email].getText().toString());
                }
            }
        });
    }

    /**
     * Lists the optional indices; 14 and 15 are not among them, but they never reach this check
     * because the validation loop ends at 13.
     */
    private Boolean isRequired(int i) {
        return i != int_complemento && i != int_nascimento && i != int_cep && i != int_endereco && i != int_numero && i != int_cidade && i != int_estado && i != int_bairro && i != int_profissao && i != int_cpf;
    }

    /**
     * Looks up the layouts and fields into arrays whose positions match the int_* indices, so the
     * two arrays and the index fields must be changed together.
     */
    private void initViews(View view) {
        layList = new TextInputLayout[]{
                view.findViewById(R.id.lay_email), // 0
                view.findViewById(R.id.lay_nome), // 1
                view.findViewById(R.id.lay_sobrenome), // 2
                view.findViewById(R.id.lay_telefone), // 3
                view.findViewById(R.id.lay_nascimento), // 4
                view.findViewById(R.id.lay_cep), // 5
                view.findViewById(R.id.lay_endereco), // 6
                view.findViewById(R.id.lay_numero), // 7
                view.findViewById(R.id.lay_cidade), // 8
                view.findViewById(R.id.lay_estado), // 9
                view.findViewById(R.id.lay_bairro), // 10
                view.findViewById(R.id.lay_complemento), // 11
                view.findViewById(R.id.lay_profissao), // 12
                view.findViewById(R.id.lay_cpf), // 13
                view.findViewById(R.id.lay_senha), // 14
                view.findViewById(R.id.lay_senha_confirma), // 15
        };

        editList = new TextInputEditText[]{
                view.findViewById(R.id.edt_email), // 0
                view.findViewById(R.id.edt_nome), // 1
                view.findViewById(R.id.edt_sobrenome), // 2
                view.findViewById(R.id.edt_telefone), // 3
                view.findViewById(R.id.edt_nascimento), // 4
                view.findViewById(R.id.edt_cep), // 5
                view.findViewById(R.id.edt_endereco), // 6
                view.findViewById(R.id.edt_numero), // 7
                view.findViewById(R.id.edt_cidade), // 8
                view.findViewById(R.id.edt_estado), // 9
                view.findViewById(R.id.edt_bairro), // 10
                view.findViewById(R.id.edt_complemento), // 11
                view.findViewById(R.id.edt_profissao), // 12
                view.findViewById(R.id.edt_cpf), // 13
                view.findViewById(R.id.edt_senha), // 14
                view.findViewById(R.id.edt_senha_confirma), // 15
        };
        salvarBtn = view.findViewById(R.id.btn_salvar);
        codePicker = view.findViewById(R.id.cod_pais);
        generoSpin = view.findViewById(R.id.genero_spinner);

        // In edit mode the email stays locked, because editaListener sends its text as the
        // listener id; the password fields are hidden, matching the save handler, which checks
        // passwords only for new registrations.
        if (isEditar) {
            editList[int_email].setEnabled(false);
            layList[int_senha].setVisibility(View.GONE);
            layList[int_senha_confirma].setVisibility(View.GONE);
        }
    }

    private void changeColors() {
        // int_senha_confirma is the last index of both arrays.
        for (int i = 0; i <= int_senha_confirma; i++) {
            ColorsUtils.changeTextInputColor(session, layList[i], editList[i]);
        }

        // Recolours the spinner's shown item, child 0, each time an item is selected, including
        // the selection that setData makes in edit mode.
        generoSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ColorsUtils.changeTextViewColor(session, (TextView) parent.getChildAt(0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ColorsUtils.changeButtonColor(session, salvarBtn);
    }

    /**
     * Installs input masks and shows each mask's placeholder as the field hint; the callbacks are
     * empty, so the masks only format typing and nothing reads the extracted values.
     */
    private void setMasks() {
        final List<String> telephoneMask = new ArrayList<>();
        telephoneMask.add("([000]) [000]-[00]-[00]");
        // With PREFIX affinity the library picks whichever of the primary mask and the listed
        // alternative best matches the start of the input; eleven digits such as 11912345678
        // format as (11) 9 1234-5678.
        editList[int_telefone].setHint(MaskedTextChangedListener.Companion.installOn(
                editList[int_telefone],
                "([00]) [0] [0000]-[0000]",
                telephoneMask,
                AffinityCalculationStrategy.PREFIX,
                (maskFilled, extractedValue, formattedValue) -> {
                }
        ).placeholder());

        editList[int_cep].setHint(MaskedTextChangedListener.Companion.installOn(
                editList[int_cep],
                "[00000]-[000]",
                (maskFilled, extractedValue, formattedValue) -> {
                }
        ).placeholder());

        editList[int_cpf].setHint(MaskedTextChangedListener.Companion.installOn(
                editList[int_cpf],
                "[000].[000].[000]-[00]",
                (maskFilled, extractedValue, formattedValue) -> {
                }
        ).placeholder());

        editList[int_nascimento].setHint(MaskedTextChangedListener.Companion.installOn(
                editList[int_nascimento],
                "[00]/[00]/[0000]",
                (maskFilled, extractedValue, formattedValue) -> {
                }
        ).placeholder());
    }

    // Cadastro AmazonWS **
    private void fazCadastroCognito() {
        // Progress stays shown for the whole sign-up; it is stopped in onFailure here, or after
        // the listener call in fazCadastroListener, which onSuccess hands over to.
        getParent().showProgress();
        // Cognito's phone_number gets only digits after the '+' and the country code: picker 55
        // and field (11) 9 1234-5678 give +5511912345678, unlike the masked form stored on the
        // listener.
        String telephone = "+" + codePicker.getSelectedCountryCode() + editList[int_telefone].getText().toString().trim().replaceAll("\\D+", "");

        CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        userAttributes.addAttribute("email", String.valueOf(editList[int_email].getText()));
        userAttributes.addAttribute("phone_number", telephone);

        CognitoUserPool userPool = new CognitoSettings(context).getUserPool();
        SignUpHandler signUpCallback = new SignUpHandler() {
            @Override
            public void onSuccess(CognitoUser user, SignUpResult signUpResult) {
                // Once the user has left the screen the listener is still stored, with no UI.
                if (isAdded())
                    getParent().stopProgress();
                // The Cognito user id returned here becomes the listener id sent to the server.
                fazCadastroListener(user.getUserId());
            }

            @Override
            public void onFailure(Exception exception) {
                // Once the fragment is detached, the failure is dropped without a message.
                if (!isAdded())
                    return;
                getParent().stopProgress();
                // The formatted message must equal this text exactly, trailing space included, to
                // get the already-registered message; any other failure gets the generic one.
                if (Utils.formatException(exception).equals("User already exists ")) {
                    getParent().showModal("Erro ao realizar cadastro, usuário já cadastrado.");
                } else {
                    getParent().showModal("Erro ao realizar cadastro, verifique os campos e tente novamente.");
                }
                Log.d(TAG, "onFailure: " + exception.toString());
            }
        };
        // The username is the lowercased email; the password is sent as typed, already checked to
        // be at least six characters long and confirmed.
        userPool.signUpInBackground(String.valueOf(editList[int_email].getText()).toLowerCase(), String.valueOf(editList[int_senha].getText()), userAttributes, null, signUpCallback);
    }

    /**
     * Builds the listener from the form with the Cognito id and stores it through listenersPut on
     * an I/O thread, handling the outcome on the main thread.
     */
    private void fazCadastroListener(String userId) {
        Listener listener = handleDataToSend(userId);

        // fromCallable emits the single Empty result and then completes, so onComplete marks
        // success; an exception, or a null result, reaches onError instead.
        Observable.fromCallable(() -> accessPlayClient.listenersPut(listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Empty>() {
                    @Override
                    public void onNext(Empty empty) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded())
                            return;
                        getParent().stopProgress();
                        Log.e(TAG, "onErrorDoInBackground:", e);
                        // The Cognito account already exists at this point, but no listener was
                        // stored and no session is saved.
                        Toast.makeText(context, getString(R.string.erro_servidor), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        // The server has the data, so the session is saved even when the user has
                        // left the screen.
                        if (!isAdded()) {
                            saveUserLocal(listener);
                            return;
                        }
                        getParent().stopProgress();
                        Log.d(TAG, "onCompleteDoInBackground: ");
                        saveUserLocal(listener);
                        // The callback given with the modal switches to PerfilFragment under the
                        // tag FRAGMENT_PERFIL.
                        getParent().showModal("Cadastro realizado com sucesso", () -> getParent().managerFragment(new PerfilFragment(), "FRAGMENT_PERFIL"));
                    }
                });
    }

    /**
     * Same flow as fazCadastroListener but sends the form with listenersPost; the email doubles as
     * the listener id and is the one shown in the locked email field.
     */
    private void editaListener(String email) {
        Listener listener = handleDataToSend(email);
        Observable.fromCallable(() -> accessPlayClient.listenersPost(listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Empty>() {
                    @Override
                    public void onNext(Empty empty) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded())
                            return;
                        getParent().stopProgress();
                        Log.e(TAG, "onErrorDoInBackground:", e);
                        // The session keeps its previous user data when the update fails.
                        Toast.makeText(context, getString(R.string.erro_servidor), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        // The server has the data, so the session is saved even when the user has
                        // left the screen.
                        if (!isAdded()) {
                            saveUserLocal(listener);
                            return;
                        }
                        getParent().stopProgress();
                        Log.d(TAG, "onCompleteDoInBackground: ");
                        saveUserLocal(listener);
                        getParent().showModal("Cadastro editado com sucesso", () -> getParent().managerFragment(new PerfilFragment(), "FRAGMENT_PERFIL"));
                    }
                });
    }

    /**
     * Replaces the whole COGNITO_USER map with a summary of the listener; both userId and email
     * take the lowercased email, the name joins given and family names with one space, and only
     * userUrlFoto is carried over from the previous map.
     */
    private void saveUserLocal(Listener listener) {
        Map<String, String> userMap = new HashMap<>();
        userMap.put("userId", listener.getEmail());
        userMap.put("email", listener.getEmail());
        userMap.put("name", listener.getName() + " " + listener.getFamilyName());
        userMap.put("phone", listener.getPhoneNumber());
        userMap.put("federate", "cognito");
        // Read before setMap below, because the new map overwrites the old one and the photo URL
        // is not part of the form.
        if (session.getMap("COGNITO_USER") != null && session.getMap("COGNITO_USER").get("userUrlFoto") != null) {
            userMap.put("userUrlFoto", String.valueOf(session.getMap("COGNITO_USER").get("userUrlFoto")));
        }
        session.setMap("COGNITO_USER", userMap);
    }

    /**
     * Copies every form field into a Listener with the given id and federate cognito; the address
     * fields go into a nested Address, and text is taken as shown, including mask characters.
     */
    private Listener handleDataToSend(String userId) {
        Listener listener = new Listener();
        listener.setId(userId);
        listener.setEmail(String.valueOf(editList[int_email].getText()).toLowerCase());
        listener.setName(String.valueOf(editList[int_nome].getText()));
        listener.setFamilyName(String.valueOf(editList[int_sobrenome].getText()));
        // Keeps the masked number, e.g. +55(11) 9 1234-5678, which is the layout setData splits on
        // the first '('.
        listener.setPhoneNumber("+" + codePicker.getSelectedCountryCode() + editList[int_telefone].getText());
        listener.setBirthdate(String.valueOf(editList[int_nascimento].getText()));
        // The spinner must hold a selected item, or toString fails here.
        listener.setGender(generoSpin.getSelectedItem().toString());
        listener.setOccupation(String.valueOf(editList[int_profissao].getText()));
        listener.setCpf(String.valueOf(editList[int_cpf].getText()));
        listener.setFederate("cognito");

        Address address = new Address();
        address.setCep(String.valueOf(editList[int_cep].getText()));
        address.setAddress(String.valueOf(editList[int_endereco].getText()));
        address.setNumber(String.valueOf(editList[int_numero].getText()));
        address.setCity(String.valueOf(editList[int_cidade].getText()));
        address.setState(String.valueOf(editList[int_estado].getText()));
        address.setDistrict(String.valueOf(editList[int_bairro].getText()));
        address.setComplement(String.valueOf(editList[int_complemento].getText()));
        listener.setAddress(address);

        return listener;
    }

    /**
     * Fills the form from a listener in edit mode; getPhoneNumber must contain '(' after the
     * country code and getAddress must be non-null, or it throws.
     */
    private void setData(Listener listener) {
        editList[int_email].setText(listener.getEmail());
        editList[int_nome].setText(listener.getName());
        editList[int_sobrenome].setText(listener.getFamilyName());
        // The stored number is "+", the country code and the masked number, which starts with
        // "(". "+55(11) 9 1234-5678" sets the picker to 55 and the field to "(11) 9 1234-5678".
        String telefone = listener.getPhoneNumber();
        codePicker.setCountryForPhoneCode(Integer.parseInt(telefone.substring(1, telefone.indexOf("("))));
        editList[int_telefone].setText(telefone.substring(telefone.indexOf("(")));
        editList[int_nascimento].setText(listener.getBirthdate());

        editList[int_cep].setText(listener.getAddress().getCep());
        editList[int_endereco].setText(listener.getAddress().getAddress());
        editList[int_numero].setText(listener.getAddress().getNumber());
        editList[int_cidade].setText(listener.getAddress().getCity());
        editList[int_estado].setText(listener.getAddress().getState());
        editList[int_bairro].setText(listener.getAddress().getDistrict());
        editList[int_complemento].setText(listener.getAddress().getComplement());

        editList[int_profissao].setText(listener.getOccupation());
        editList[int_cpf].setText(listener.getCpf());
        // Selects the first spinner entry whose text equals the stored gender; with no match the
        // spinner keeps its current selection.
        for (int i = 0; i < generoSpin.getAdapter().getCount(); i++) {
            if (String.valueOf(generoSpin.getAdapter().getItem(i)).equals(listener.getGender())) {
                generoSpin.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Fills every field, passwords included, with fixed sample values that pass the save
     * validation.
     */
    private void mockData() {
        editList[int_email].setText("usuario@mail.example");
        editList[int_nome].setText("eu");
        editList[int_sobrenome].setText("sobrenome");
        editList[int_telefone].setText("(11)1111111");
        editList[int_nascimento].setText("01/01/01");
        editList[int_cep].setText("43434-000");
        editList[int_endereco].setText("rua");
        editList[int_numero].setText("11");
        editList[int_cidade].setText("Santos");
        editList[int_estado].setText("SP");
        editList[int_bairro].setText("Jardim");
        editList[int_complemento].setText("Esquina");
        editList[int_profissao].setText("Estudante");
        editList[int_cpf].setText("000.000.000-00");
        editList[int_senha].setText("123456");
        editList[int_senha_confirma].setText("123456");
    }
}
