/**
 * The source the build's first Dagger step compiles (proc:only, so it is never written out): that
 * step processes the compiled modules named in pom.xml and writes the factories that are not
 * checked in.
 */
package com.solrador.app;
