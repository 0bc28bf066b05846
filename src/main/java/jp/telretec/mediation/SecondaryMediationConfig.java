/*
 * Secondary config with no candidate class names, so its availability mask is 0 and it loads no
 * handler.
 */
package jp.telretec.mediation;

class SecondaryMediationConfig extends MediationConfig {

  final MediationConfigs configs;
  
  SecondaryMediationConfig(MediationConfigs configs) {
    this.configs = configs;
  }
  
  @Override
  public String[] getClassNames() {
    return new String[0];
  }
}
