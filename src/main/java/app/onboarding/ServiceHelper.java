package app.onboarding;

import app.extensions.ExtensionFactory;
import app.platform.PlatformExtensionFactory;
import app.screens.FragmentFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceHelper implements FragmentFactory {
  public static final ServiceHelper INSTANCE = new ServiceHelper();

  @Override
  public Object create(Object params) {
    return new AgeFragment();
  }

  /**
   * Returns (f - f2) * f3 + f4. For example, lerp(5, 1, 2, 3) = 4 * 2 + 3 = 11.
   */
  public static float lerp(float f, float f2, float f3, float f4) {
    return ((f - f2) * f3) + f4;
  }

  public static String concat(String str, String str2, String str3) {
    return str + str2 + str3;
  }

  // Fixed list of service implementations.
  public static Iterator loadServices() {
    // Any failure is rethrown as ServiceConfigurationError, the same error type that ServiceLoader
    // uses.
    try {
      return Arrays.asList(new ExtensionFactory[]{new PlatformExtensionFactory()}).iterator();
    } catch (Throwable th) {
      throw new ServiceConfigurationError(th.getMessage(), th);
    }
  }
}
