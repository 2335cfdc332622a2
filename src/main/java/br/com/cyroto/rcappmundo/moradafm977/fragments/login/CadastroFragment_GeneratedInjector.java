/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * CadastroFragment receives its injected session and accessPlayClient fields.
 */
package br.com.cyroto.rcappmundo.moradafm977.fragments.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CadastroFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CadastroFragment_GeneratedInjector {
  void injectCadastroFragment(CadastroFragment cadastroFragment);
}
