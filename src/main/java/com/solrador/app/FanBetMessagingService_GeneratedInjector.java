/*
 * Single method by which ServiceC injects a FanBetMessagingService instance.
 */
package com.solrador.app;

public interface FanBetMessagingService_GeneratedInjector {
  void injectFanBetMessagingService(FanBetMessagingService fanBetMessagingService);
}
