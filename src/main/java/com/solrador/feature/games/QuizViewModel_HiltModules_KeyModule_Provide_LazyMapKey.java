/*
 * Lazy key name for the key-set entry, with a field typed by that class.
 */
package com.solrador.feature.games;

public final class QuizViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static QuizViewModel keepFieldType;

  public static String lazyClassKeyName = "com.solrador.feature.games.QuizViewModel";
}
