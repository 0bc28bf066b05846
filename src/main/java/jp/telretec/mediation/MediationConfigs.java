/*
 * Factory for the three mediation configs. Each call builds a new config that keeps a reference
 * back to this factory.
 */
package jp.telretec.mediation;

public class MediationConfigs {
  
  public MediationConfig createPrimary() {
    return new PrimaryMediationConfig(this);
  }
  
  public MediationConfig createSecondary() {
    return new SecondaryMediationConfig(this);
  }
  
  public MediationConfig createTertiary() {
    return new TertiaryMediationConfig(this);
  }
  
}
