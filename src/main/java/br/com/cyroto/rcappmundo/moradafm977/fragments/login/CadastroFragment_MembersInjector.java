/*
 * Fills CadastroFragment's two @Inject fields from providers. create and the constructor only
 * store the providers. injectMembers then asks each provider once per call, session first and
 * accessPlayClient second, and hands the results to the static setters. Those setters assign the
 * fields directly, so the fragment's session and accessPlayClient must stay non-private and in
 * this package.
 */
package br.com.cyroto.rcappmundo.moradafm977.fragments.login;

import br.com.cyroto.rcappmundo.moradafm977.helpers.Sessao;
import br.com.cyroto.rcappmundo.moradafm977.service.AccessPlayClient;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CadastroFragment_MembersInjector implements MembersInjector<CadastroFragment> {
  private final Provider<Sessao> sessionProvider;

  private final Provider<AccessPlayClient> accessPlayClientProvider;

  public CadastroFragment_MembersInjector(Provider<Sessao> sessionProvider,
      Provider<AccessPlayClient> accessPlayClientProvider) {
    this.sessionProvider = sessionProvider;
    this.accessPlayClientProvider = accessPlayClientProvider;
  }

  public static MembersInjector<CadastroFragment> create(Provider<Sessao> sessionProvider,
      Provider<AccessPlayClient> accessPlayClientProvider) {
    return new CadastroFragment_MembersInjector(sessionProvider, accessPlayClientProvider);
  }

  @Override
  public void injectMembers(CadastroFragment instance) {
    // A provider may give a new or a shared instance on each get; this class only passes along
    // what it returns.
    injectSession(instance, sessionProvider.get());
    injectAccessPlayClient(instance, accessPlayClientProvider.get());
  }

  @InjectedFieldSignature("br.com.cyroto.rcappmundo.moradafm977.fragments.login.CadastroFragment.session")
  public static void injectSession(CadastroFragment instance, Sessao session) {
    instance.session = session;
  }

  @InjectedFieldSignature("br.com.cyroto.rcappmundo.moradafm977.fragments.login.CadastroFragment.accessPlayClient")
  public static void injectAccessPlayClient(CadastroFragment instance,
      AccessPlayClient accessPlayClient) {
    instance.accessPlayClient = accessPlayClient;
  }
}
