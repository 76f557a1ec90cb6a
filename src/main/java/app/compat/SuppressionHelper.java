/*
 * Calls Throwable.addSuppressed by reflection and supplies a fallback Random. The method is looked
 * up once, when SuppressedMethodHolder is first used; if no match is found, addSuppressed does
 * nothing.
 */
package app.compat;

import java.lang.reflect.Method;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class SuppressionHelper {
     public void addSuppressed(Throwable cause, Throwable exception) {
          try {
               Method method = SuppressedMethodHolder.addSuppressedMethod;
               if (method != null) {
                    method.invoke(cause, exception);
               }
          } catch (Throwable th) {
               // Anything invoke throws, including an InvocationTargetException wrapping the real
               // error, is rethrown as is without being declared.
               throw sneakyThrow(th);
          }
     }

     // Rethrows any throwable without declaring it.
     private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
          // The cast to T is erased, so no check happens and the original throwable propagates;
          // the return type only lets callers write throw.
          throw (T) exception;
     }

     public Random createDefaultImpl() {
          return new FallbackThreadLocalRandom();
     }

     public static final class SuppressedMethodHolder {
          public static final Method addSuppressedMethod;

          static {
               Method[] methods = Throwable.class.getMethods();
               Method found = null;
               for (Method method : methods) {
                    if ("addSuppressed".equals(method.getName())) {
                         Class<?>[] parameterTypes = method.getParameterTypes();
                         // Only an overload taking exactly one parameter of type Throwable is
                         // accepted.
                         Class<?> onlyType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                         if (Throwable.class.equals(onlyType)) {
                              found = method;
                              break;
                         }
                    }
               }
               addSuppressedMethod = found;
               // getSuppressed is searched for but the result is not kept.
               for (Method method : methods) {
                    if ("getSuppressed".equals(method.getName())) {
                         break;
                    }
               }
          }
     }
}
