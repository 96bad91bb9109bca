/*
 * Holds the DiceRoomViewModel class name as the BindsModule lazy key, plus an unread typed field.
 */
package com.solrador.feature.games;

public final class DiceRoomViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solrador.feature.games.DiceRoomViewModel";

  static DiceRoomViewModel keepFieldType;
}
