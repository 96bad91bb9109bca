/*
 * One-method interface whose implementer is given a FanBetApplication instance to inject into.
 */
package com.solrador.app;

public interface FanBetApplication_GeneratedInjector {
  void injectFanBetApplication(FanBetApplication fanBetApplication);
}
