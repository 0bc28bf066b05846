/*
 * Tertiary config with no candidate class names, so its availability mask is 0 and it loads no
 * handler.
 */
package jp.telretec.mediation;

class TertiaryMediationConfig extends MediationConfig {

  final MediationConfigs configs;

  TertiaryMediationConfig(MediationConfigs configs) {
    this.configs = configs;
  }

  @Override
  public String[] getClassNames() {
    return new String[0];
  }
}
