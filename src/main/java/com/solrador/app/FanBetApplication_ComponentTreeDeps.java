/*
 * Empty marker class with no members, state or behavior of its own.
 */
package com.solrador.app;

public final class FanBetApplication_ComponentTreeDeps {
}
